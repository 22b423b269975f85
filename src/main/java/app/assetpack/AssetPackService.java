package app.assetpack;

import tasks.PendingResult;

/**
 * Opens chunks of pack slices; the result holds the chunk's ParcelFileDescriptor.
 */
public interface AssetPackService {
    /**
     * Identifies a chunk by session, pack, slice and chunk number, the same keys chunkBundle
     * sends.
     */
    PendingResult getChunkFileDescriptor(int sessionId, String packName, String sliceId, int chunkNumber);
}
