package app.assetpack;

import com.google.android.play.core.assetpacks.c_2;

/**
 * Held for the extraction side: the pack storage whose folders it names.
 */
public final class PackDirectoryHelper {
    public final c_2 storage;

    public PackDirectoryHelper(c_2 storage) {
        this.storage = storage;
    }
}
