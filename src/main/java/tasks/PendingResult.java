package tasks;

/**
 * The outcome of a task, set by its ResultSource; PendingResults.await waits for it.
 */
public final class PendingResult {
    /**
     * These fields are written under this object's lock, and await reads them under the same lock.
     */
    public boolean complete;
    public Object result;
    public Exception exception;

    /**
     * Marks the result complete and wakes every thread blocked in PendingResults.await.
     */
    public synchronized void setResult(Object result) {
        this.result = result;
        this.complete = true;
        this.notifyAll();
    }

    public synchronized void setException(Exception exception) {
        this.exception = exception;
        this.complete = true;
        this.notifyAll();
    }
}
