/**
 * Stand-in for the Play in-app review client's task completion listener (renamed package, not
 * served here).
 */
package m4;

public interface CompleteListener {

    /** The task has completed, with a result or a failure. */
    void onComplete(Task task);
}
