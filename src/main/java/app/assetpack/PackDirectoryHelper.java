package app.assetpack;

import com.google.android.play.core.assetpacks.PackStorage;

/**
 * Held for the extraction side: the pack storage whose folders it names.
 */
public final class PackDirectoryHelper {
    public final PackStorage storage;

    /**
     * Keeps the given storage. No folder is made here.
     */
    public PackDirectoryHelper(PackStorage storage) {
        this.storage = storage;
    }
}
