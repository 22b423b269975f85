/**
 * Stand-in for the Play in-app review client's task (renamed package, not served here): completes
 * once, with a result or a failure, and tells each completion listener.
 */
package m4;

import java.util.ArrayList;
import java.util.List;

public final class Task {

    private final List<CompleteListener> listeners = new ArrayList<>();
    private boolean complete;
    private Object result;
    private Exception exception;

    /** Adds a completion listener; it is told at once when the task has already completed. */
    public void addOnCompleteListener(CompleteListener listener) {
        if (complete) {
            listener.onComplete(this);
        } else {
            listeners.add(listener);
        }
    }

    public boolean isSuccessful() {
        return complete && exception == null;
    }

    public Object getResult() {
        return result;
    }

    /**
     * A second completion overwrites the result here, unlike Play's tasks, which throw.
     */
    void complete(Object result, Exception exception) {
        this.complete = true;
        this.result = result;
        this.exception = exception;
        for (CompleteListener listener : listeners) {
            listener.onComplete(this);
        }
        listeners.clear();
    }
}
