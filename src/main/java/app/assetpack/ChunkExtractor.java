package app.assetpack;

import com.google.android.play.core.assetpacks.c_2;

import common.AppExecutor;

/**
 * Held for the extraction side: extracts the chunks the ChunkFileOpener opens.
 */
public final class ChunkExtractor {
    public final AssetPackSessionStore sessionStore;
    public final c_2 storage;
    public final ChunkFileOpener chunkFileOpener;
    public final AppExecutor executor;

    public ChunkExtractor(AssetPackSessionStore sessionStore, c_2 storage, ChunkFileOpener chunkFileOpener, AppExecutor executor) {
        this.sessionStore = sessionStore;
        this.storage = storage;
        this.chunkFileOpener = chunkFileOpener;
        this.executor = executor;
    }
}
