package internal;

/**
 * Hands out an object; each factory of the graph is one.
 */
public interface Provider {
    /**
     * Whether each call creates a new object is up to the implementation.
     */
    Object get();
}
