/*
 * Session event that stores an int, a long and a string, and passes 0 to the base event as its
 * third argument. The field errorCode is filled from actualCrc32, not from the errorCode argument.
 */
package app.assetpack;

public final class ChunkErrorInfo extends SessionEvent {
    public ChunkErrorInfo(int errorCode, String packName, int actualCrc32, long actualSize, String slice) {
        super(errorCode, packName, 0);
        this.errorCode = actualCrc32;
        this.offset = actualSize;
        this.message = slice;
    }
    public final String message;
    public final int errorCode;
    public final long offset;
}
