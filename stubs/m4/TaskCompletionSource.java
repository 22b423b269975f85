/**
 * Stand-in for the Play in-app review client's task completion source (renamed package, not served
 * here): completes its task.
 */
package m4;

public final class TaskCompletionSource {

    public final Task task = new Task();

    public void setResult(Object result) {
        task.complete(result, null);
    }

    public void setException(Exception exception) {
        task.complete(null, exception);
    }
}
