/*
 * Turns a service answer Bundle into a PackStatesResult. It reads the pack names, then each pack's
 * fields under keys suffixed with ":" and the name. Each status is stored in the shared
 * PackStatusStore before the pending result is completed. That store is the one BundleHelperImpl
 * reads.
 */
package app.assetpack;

import android.os.Bundle;

import com.google.android.play.core.assetpacks.AssetPackState;

import tasks.ResultSource;

import java.util.HashMap;

/**
 * Completes a download start or a pack-states request with the PackStatesResult the service
 * answered, and records each pack's status in stateStore.
 */
public final class PackStatesCallback extends ServiceCallback {
    public final PackStatusStore stateStore;

    /**
     * Passes 1 to ServiceCallback, where ModuleCompletedCallback passes 4.
     */
    public PackStatesCallback(AssetPackServiceImpl session, ResultSource source, PackStatusStore stateStore, BundleHelper statusHelper, Object input) {
        super(session, source, 1);
        this.stateStore = stateStore;
    }

    @Override
    public void onResult(Bundle answer) {
        HashMap packStates = new HashMap();
        // The answer must carry "pack_names"; for "level1", the status is read from
        // "status:level1", and likewise for the other fields.
        for (String name : answer.getStringArrayList("pack_names")) {
            int status = answer.getInt("status:" + name);
            // Stored first, so the shared status store is updated before anyone is woken by the
            // result below.
            this.stateStore.putStatus(name, status);
            // Progress, update availability and both version tags are fixed at 0.0, 1, null and
            // null, not taken from the answer.
            packStates.put(name, AssetPackState.create(name, status, answer.getInt("error_code:" + name),
                    answer.getLong("bytes_downloaded:" + name), answer.getLong("total_bytes_to_download:" + name),
                    0.0, 1, null, null));
        }
        // The total comes from the unsuffixed key; Bundle.getLong returns 0 when it is absent.
        this.source.result.setResult(new PackStatesResult(answer.getLong("total_bytes_to_download"), packStates));
    }
}
