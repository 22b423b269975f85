package app.assetpack;

import com.google.android.play.core.assetpacks.PackStorage;

/**
 * Held for the extraction side: the pack storage whose files it names.
 */
public final class PackFileHelper {
    public final PackStorage storage;

    /**
     * Keeps the given storage. No file is made here.
     */
    public PackFileHelper(PackStorage storage) {
        this.storage = storage;
    }
}
