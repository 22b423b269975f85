package internal;

import tasks.ResultSource;

/**
 * A call to the Play Store's service. When execute() throws, the task's ResultSource fails with it.
 */
public abstract class RemoteTask implements Runnable {
    public final ResultSource source;

    public RemoteTask(ResultSource source) {
        this.source = source;
    }

    public abstract void execute();

    @Override
    public final void run() {
        // Only a RuntimeException fails the source; an Error goes on to the running thread.
        try {
            this.execute();
        } catch (RuntimeException e) {
            this.source.fail(e);
        }
    }
}
