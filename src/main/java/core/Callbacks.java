package core;

/**
 * Holder of the callback types; EmptyCallback stands in for a callback with nothing to say.
 */
public final class Callbacks {

    /**
     * Declares no methods.
     */
    public interface Callback<T> {
    }
}
