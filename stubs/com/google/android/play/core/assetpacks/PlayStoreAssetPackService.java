/**
 * Stand-in for the Play Store's asset-pack service (not served here), bound in-process: serves the
 * packs laid out in folder as folder/pack/slice/chunkNumber. A download start makes a session and
 * marks its packs pending (1), a completed module is completed (4), others are not installed (8).
 * It keeps each notification it takes in received; failing makes every call throw RemoteException.
 */
package com.google.android.play.core.assetpacks;

import android.os.Binder;
import android.os.Bundle;
import android.os.IBinder;
import android.os.ParcelFileDescriptor;
import android.os.RemoteException;

import internal.AssetPackServiceProxy;

import java.io.File;
import java.io.FileNotFoundException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;

public final class PlayStoreAssetPackService extends Binder implements AssetPackServiceProxy {
    public final File folder;
    public final Map<String, Integer> statuses = new HashMap<>();
    public final List<String> received = new ArrayList<>();
    public final AtomicInteger sessions = new AtomicInteger(1);
    public boolean failing;

    public PlayStoreAssetPackService(File folder) {
        this.folder = folder;
        this.attachInterface(this, DESCRIPTOR);
    }

    @Override
    public IBinder asBinder() {
        return this;
    }

    @Override
    public void startDownload(String packageName, List<Bundle> modules, Bundle options, Callback callback) throws RemoteException {
        this.check();
        for (Bundle module : modules) {
            // Packs jump straight to pending (1); the Play Store also reports downloading (2) and
            // transferring (3), which this stub never does.
            this.statuses.put(module.getString("module_name"), 1);
        }
        Bundle answer = this.packStates(modules, callback);
        if (answer != null) {
            answer.putInt("session_id", this.sessions.getAndIncrement());
            callback.onResult(answer);
        }
    }

    @Override
    public void getPackStates(String packageName, List<Bundle> modules, Bundle options, Callback callback) throws RemoteException {
        this.check();
        Bundle answer = this.packStates(modules, callback);
        if (answer != null) {
            callback.onResult(answer);
        }
    }

    @Override
    public void notifyChunkTransferred(String packageName, Bundle chunk, Bundle options, Callback callback) throws RemoteException {
        this.take("notifyChunkTransferred", chunk, callback);
    }

    @Override
    public void getChunkFileDescriptor(String packageName, Bundle chunk, Bundle options, Callback callback) throws RemoteException {
        this.check();
        File file = new File(this.folder, chunk.getString("module_name") + "/" + chunk.getString("slice_id") + "/" + chunk.getInt("chunk_number"));
        try {
            Bundle answer = new Bundle();
            answer.putParcelable("chunk_file_descriptor", ParcelFileDescriptor.open(file, ParcelFileDescriptor.MODE_READ_ONLY));
            callback.onResult(answer);
        } catch (FileNotFoundException e) {
            callback.onError(error(-2));
        }
    }

    @Override
    public void notifyModuleCompleted(String packageName, Bundle module, Bundle options, Callback callback) throws RemoteException {
        this.statuses.put(module.getString("module_name"), 4);
        this.take("notifyModuleCompleted", module, callback);
    }

    @Override
    public void notifySessionFailed(String packageName, Bundle session, Bundle options, Callback callback) throws RemoteException {
        this.take("notifySessionFailed", session, callback);
    }

    private void check() throws RemoteException {
        if (this.failing) {
            throw new RemoteException("service failing");
        }
    }

    private void take(String call, Bundle bundle, Callback callback) throws RemoteException {
        this.check();
        this.received.add(call + " " + bundle);
        callback.onResult(new Bundle());
    }

    /**
     * Each pack's status and sizes, or null after answering error -2 for a pack it does not hold.
     */
    private Bundle packStates(List<Bundle> modules, Callback callback) {
        Bundle answer = new Bundle();
        ArrayList<String> names = new ArrayList<>();
        long total = 0L;
        for (Bundle module : modules) {
            String name = module.getString("module_name");
            File[] files = new File(this.folder, name).listFiles();
            if (files == null) {
                callback.onError(error(-2));
                return null;
            }
            long size = 0L;
            for (File slice : files) {
                for (File chunk : slice.listFiles()) {
                    size += chunk.length();
                }
            }
            int status = this.statuses.getOrDefault(name, 8);
            names.add(name);
            answer.putInt("status:" + name, status);
            // No partial progress: nothing counts as downloaded until the module is completed,
            // then the whole size does.
            answer.putLong("bytes_downloaded:" + name, status == 4 ? size : 0L);
            answer.putLong("total_bytes_to_download:" + name, size);
            total += size;
        }
        answer.putStringArrayList("pack_names", names);
        answer.putLong("total_bytes_to_download", total);
        return answer;
    }

    private static Bundle error(int errorCode) {
        Bundle error = new Bundle();
        error.putInt("error_code", errorCode);
        return error;
    }
}
