package internal;

/**
 * A provider that creates its object on the first get() and then keeps it.
 */
public interface Lazy extends Provider {
    /**
     * Repeated calls return the same object once it has been created.
     */
    @Override
    Object get();
}
