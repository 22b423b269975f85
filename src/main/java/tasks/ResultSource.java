package tasks;

/**
 * The side of a task that completes its PendingResult.
 */
public final class ResultSource {
    public final PendingResult result = new PendingResult();

    /**
     * Completes as failed, so awaiters get an ExecutionException wrapping exception.
     */
    public void fail(Exception exception) {
        this.result.setException(exception);
    }
}
