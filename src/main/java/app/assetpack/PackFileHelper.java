package app.assetpack;

import com.google.android.play.core.assetpacks.c_2;

/**
 * Held for the extraction side: the pack storage whose files it names.
 */
public final class PackFileHelper {
    public final c_2 storage;

    public PackFileHelper(c_2 storage) {
        this.storage = storage;
    }
}
