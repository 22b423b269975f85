/**
 * Stand-in for the Play in-app review client's task factory (renamed package, not served here).
 */
package m4;

public final class Tasks {

    /** A task that has already failed with the exception. */
    public static Task forException(Exception exception) {
        TaskCompletionSource source = new TaskCompletionSource();
        source.setException(exception);
        return source.task;
    }
}
