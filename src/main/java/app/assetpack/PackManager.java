/*
 * Groups what manages installed packs: the app's Context, the pack storage, the version helper and
 * the app-info provider.
 */
package app.assetpack;

import android.content.Context;

import com.google.android.play.core.assetpacks.PackStorage;

/**
 * Held for the extraction side: the parts that manage installed packs.
 */
public final class PackManager {
    public final Context context;
    public final PackStorage storage;
    /**
     * Pack versions are worked out through this helper.
     */
    public final PackVersionHelper versionHelper;
    public final AppInfoProvider appInfoProvider;

    public PackManager(Context context, PackStorage storage, PackVersionHelper versionHelper, AppInfoProvider appInfoProvider) {
        this.context = context;
        this.storage = storage;
        this.versionHelper = versionHelper;
        this.appInfoProvider = appInfoProvider;
    }
}
