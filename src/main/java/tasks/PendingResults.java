package tasks;

import java.util.concurrent.ExecutionException;

public final class PendingResults {
    /**
     * Blocks until the result is complete; a failure comes back as an ExecutionException around it.
     */
    public static Object await(PendingResult pending) throws ExecutionException, InterruptedException {
        synchronized (pending) {
            // This is a loop rather than an if because wait can return before completion, so
            // complete is checked again.
            while (!pending.complete) {
                pending.wait();
            }
            // If an exception was set, it wins even when a result was also set.
            if (pending.exception != null) {
                throw new ExecutionException(pending.exception);
            }
            return pending.result;
        }
    }
}
