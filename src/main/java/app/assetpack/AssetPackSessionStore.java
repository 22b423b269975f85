package app.assetpack;

import com.google.android.play.core.assetpacks.PackStorage;

import internal.Lazy;

/**
 * Held for the extraction side: the sessions' state on the pack storage.
 */
public final class AssetPackSessionStore {
    public final PackStorage storage;
    public final Lazy first;
    public final TaskManager taskManager;
    public final Lazy second;

    /**
     * first and second are kept as Lazy and not resolved here.
     */
    public AssetPackSessionStore(PackStorage storage, Lazy first, TaskManager taskManager, Lazy second) {
        this.storage = storage;
        this.first = first;
        this.taskManager = taskManager;
        this.second = second;
    }
}
