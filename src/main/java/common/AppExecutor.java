/*
 * Funnels submitted work to a single daemon thread named asset-packs, so tasks run one after
 * another in submission order.
 */
package common;

import java.util.concurrent.Executor;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Runs the asset-pack work in order on one background thread.
 */
public final class AppExecutor implements Executor {
    /**
     * Daemon, so this thread never keeps the process alive on its own.
     */
    public final ExecutorService executor = Executors.newSingleThreadExecutor(runnable -> {
        Thread thread = new Thread(runnable, "asset-packs");
        thread.setDaemon(true);
        return thread;
    });

    @Override
    public void execute(Runnable runnable) {
        this.executor.execute(runnable);
    }
}
