/*
 * Reads the app's own version code from the package manager, for tagging pack versions.
 */
package app.assetpack;

import android.content.Context;
import android.content.pm.PackageManager;

/**
 * Gives the app's version code, which tags the packs' versions.
 */
public final class ExtractorResultProcessor {
    public final Context context;

    public ExtractorResultProcessor(Context context) {
        this.context = context;
    }

    /**
     * Looks up the app's own package, so a NameNotFoundException would mean the package manager
     * does not know the running app.
     */
    public final int versionCode() {
        try {
            return this.context.getPackageManager().getPackageInfo(this.context.getPackageName(), 0).versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            // The checked exception is rethrown unchecked, so callers need no throws clause.
            throw new IllegalStateException(e);
        }
    }
}
