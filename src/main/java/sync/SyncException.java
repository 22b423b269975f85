package sync;

/**
 * An upload attempt could not run or its events could not be sent; the attempt is scheduled again.
 */
public class SyncException extends Exception {

    /**
     * Keeps the underlying failure as the cause so callers can inspect it.
     */
    public SyncException(String message, Throwable cause) {
        super(message, cause);
    }
}
