package app.assetpack;

/**
 * A ZIP local file header as ZipHeaderParser read it. partial: more bytes are needed; notLocalHeader:
 * the bytes did not start with a local header's signature.
 */
public abstract class ZipEntryHeader {
    public final String fileName;
    /**
     * A long, so sizes beyond Integer.MAX_VALUE fit.
     */
    public final long compressedSize;
    public final int compressionMethod;
    public final boolean partial;
    public final boolean notLocalHeader;
    /**
     * Held by reference, so changing the array later changes this header too.
     */
    public final byte[] headerBytes;

    public ZipEntryHeader(String fileName, long compressedSize, int compressionMethod, boolean partial, boolean notLocalHeader, byte[] headerBytes) {
        this.fileName = fileName;
        this.compressedSize = compressedSize;
        this.compressionMethod = compressionMethod;
        this.partial = partial;
        this.notLocalHeader = notLocalHeader;
        this.headerBytes = headerBytes;
    }
}
