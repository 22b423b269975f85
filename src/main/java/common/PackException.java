package common;

/**
 * An asset-pack failure with its error code (-2: the pack is not there).
 */
public final class PackException extends RuntimeException {
    public final int errorCode;

    public PackException(int errorCode) {
        // The message carries the code, e.g. "Asset pack error -2".
        super("Asset pack error " + errorCode);
        this.errorCode = errorCode;
    }
}
