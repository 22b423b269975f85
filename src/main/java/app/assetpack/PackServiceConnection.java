/*
 * Serializes tasks around one bind. The first task to arrive while unbound triggers bindService,
 * and later ones wait in order. On connect, the queue is run and emptied. After a disconnect, the
 * next task binds again. Every method is synchronized on the connection, so a task can never run
 * against a half-set service.
 */
package app.assetpack;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.os.IInterface;

import internal.AssetPackServiceProxy;

import java.util.ArrayList;
import java.util.List;

/**
 * The bond to the Play Store's asset-pack service. The first task binds it; tasks run once it is
 * connected, those that came before in order.
 */
public final class PackServiceConnection implements ServiceConnection {
    public final Context context;
    public final Intent intent;
    public final List<Runnable> pending = new ArrayList<>();
    public IInterface service;

    public PackServiceConnection(Context context, Intent intent) {
        this.context = context;
        this.intent = intent;
    }

    public synchronized void run(Runnable task) {
        if (this.service != null) {
            task.run();
            return;
        }
        this.pending.add(task);
        // Only the task that makes the queue non-empty binds; later ones just wait, so one
        // connection serves them all.
        if (this.pending.size() == 1) {
            this.context.bindService(this.intent, this, Context.BIND_AUTO_CREATE);
        }
    }

    @Override
    public synchronized void onServiceConnected(ComponentName name, IBinder binder) {
        // Looks up the interface registered under the proxy's descriptor before running the queued
        // tasks.
        this.service = binder.queryLocalInterface(AssetPackServiceProxy.DESCRIPTOR);
        // Tasks run in arrival order while the lock is held; a run call from another thread waits
        // until the queue is drained.
        for (Runnable task : this.pending) {
            task.run();
        }
        this.pending.clear();
    }

    @Override
    public synchronized void onServiceDisconnected(ComponentName name) {
        // With service null and the queue empty, the next run queues its task as the only entry
        // and binds again.
        this.service = null;
    }
}
