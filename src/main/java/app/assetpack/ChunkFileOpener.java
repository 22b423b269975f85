/*
 * Opens one chunk of a pack slice as an input stream, by asking the lazily resolved asset pack
 * service for a file descriptor and blocking until it arrives. Any failure becomes an
 * ExtractorException that carries the session id.
 */
package app.assetpack;

import android.os.ParcelFileDescriptor;

import internal.Lazy;
import tasks.PendingResult;
import tasks.PendingResults;

import java.io.InputStream;
import java.util.concurrent.ExecutionException;

public final class ChunkFileOpener {
    public final InputStream openChunkFile(int sessionId, String packName, String sliceId, int chunkNumber) {
        ParcelFileDescriptor parcelFileDescriptor;
        // The service is resolved from the Lazy on each call; the Lazy controls when the service
        // is created.
        AssetPackService packService = (AssetPackService) this.service.get();
        PendingResult chunk = packService.getChunkFileDescriptor(sessionId, packName, sliceId, chunkNumber);

        try {
            // Blocks the calling thread until the service completes the pending result, so this
            // method must not run on a thread the service needs in order to answer.
            parcelFileDescriptor = (ParcelFileDescriptor) PendingResults.await(chunk);
            if (parcelFileDescriptor != null && parcelFileDescriptor.getFileDescriptor() != null) {
                // The auto-close stream closes the descriptor when the stream is closed, so the
                // caller owns it and must close the returned stream.
                return new ParcelFileDescriptor.AutoCloseInputStream(parcelFileDescriptor);
            } else {
                // A null descriptor, or one without an underlying file descriptor, is treated as
                // corruption instead of producing an unusable stream.
                throw new ExtractorException(String.format("Corrupted ParcelFileDescriptor, session %s packName %s sliceId %s, chunkNumber %s", sessionId, packName, sliceId, chunkNumber), sessionId);
            }
        } catch (ExecutionException e) {
            throw new ExtractorException(String.format("Error opening chunk file, session %s packName %s sliceId %s, chunkNumber %s", sessionId, packName, sliceId, chunkNumber), e, sessionId);
        } catch (InterruptedException e) {
            throw new ExtractorException("Extractor was interrupted while waiting for chunk file.", e, sessionId);
        }
    }

    public ChunkFileOpener(Lazy service) {
        this.service = service;
    }

    public final Lazy service;
}
