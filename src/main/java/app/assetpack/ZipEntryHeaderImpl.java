/*
 * Concrete ZipEntryHeader that passes every field straight to the base constructor and adds
 * nothing of its own.
 */
package app.assetpack;

public final class ZipEntryHeaderImpl extends ZipEntryHeader {
    public ZipEntryHeaderImpl(String fileName, long compressedSize, int compressionMethod, boolean partial, boolean notLocalHeader, byte[] headerBytes) {
        super(fileName, compressedSize, compressionMethod, partial, notLocalHeader, headerBytes);
    }
}
