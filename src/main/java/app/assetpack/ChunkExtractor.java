/*
 * Holds what chunk extraction needs: the session store, the pack storage, the chunk file opener it
 * extracts from and the executor it runs on.
 */
package app.assetpack;

import com.google.android.play.core.assetpacks.PackStorage;

import common.AppExecutor;

/**
 * Held for the extraction side: extracts the chunks the ChunkFileOpener opens.
 */
public final class ChunkExtractor {
    /**
     * The sessions' state, shared with ExtractionRunner, which holds the same type.
     */
    public final AssetPackSessionStore sessionStore;
    public final PackStorage storage;
    public final ChunkFileOpener chunkFileOpener;
    public final AppExecutor executor;

    public ChunkExtractor(AssetPackSessionStore sessionStore, PackStorage storage, ChunkFileOpener chunkFileOpener, AppExecutor executor) {
        this.sessionStore = sessionStore;
        this.storage = storage;
        this.chunkFileOpener = chunkFileOpener;
        this.executor = executor;
    }
}
