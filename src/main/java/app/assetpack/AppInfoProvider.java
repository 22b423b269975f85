package app.assetpack;

import android.content.Context;

/**
 * Held for the extraction side: the app's Context, for its package information.
 */
public final class AppInfoProvider {
    public final Context context;

    /**
     * Keeps the Context exactly as given.
     */
    public AppInfoProvider(Context context) {
        this.context = context;
    }
}
