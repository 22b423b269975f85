package app.assetpack;

import com.google.android.play.core.assetpacks.c_2;

import internal.Lazy;

/**
 * Held for the extraction side: the sessions' state on the pack storage.
 */
public final class AssetPackSessionStore {
    public final c_2 storage;
    public final Lazy first;
    public final TaskManager taskManager;
    public final Lazy second;

    public AssetPackSessionStore(c_2 storage, Lazy first, TaskManager taskManager, Lazy second) {
        this.storage = storage;
        this.first = first;
        this.taskManager = taskManager;
        this.second = second;
    }
}
