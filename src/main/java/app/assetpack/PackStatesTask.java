/*
 * Runnable that gathers asset pack states from a local testing pack service and completes a result
 * with the combined byte total and a name-to-state map. Mode 0 looks up each pack's status through
 * a BundleHelper and queries the state with it. Mode 1 queries each pack with status 1 and
 * publishes session updates 1, 2 and 3 under a new session id per pack. It then adds a placeholder
 * state for each name in a second list. On the first PackException the result is failed and no
 * states are returned.
 */
package app.assetpack;

import com.google.android.play.core.assetpacks.AssetPackState;
import com.google.android.play.core.assetpacks.LocalTestingPackService;

import common.PackException;
import tasks.ResultSource;

import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Objects;

public final class PackStatesTask implements Runnable {
    @Override
    public final void run() {
        // 0 is set by the BundleHelper constructor and 1 by the fetch-list constructor; extra
        // holds the matching input for each.
        switch(this.mode) {
            case 0: {
                LocalTestingPackService manager = this.assetPackManager;
                List packNames = this.packNames;
                BundleHelper bundleHelper = (BundleHelper)this.extra;
                ResultSource callback = this.callback;
                // A null manager throws here, before any pack is queried and without completing
                // the callback.
                Objects.requireNonNull(manager);

                long totalBytes = 0L;
                HashMap packStates = new HashMap();
                Iterator iterator = packNames.iterator();

                while(iterator.hasNext()) {
                    String packName = (String)iterator.next();
                    BundleHelperImpl bundleHelperImpl = (BundleHelperImpl)bundleHelper;
                    // The looked-up status is passed to manager.packState as its second argument.
                    int status = bundleHelperImpl.statusStore.lookupStatus(8, packName);
                    AssetPackState packState;

                    try {

                        packState = manager.packState(packName, status);

                    } catch (PackException assetPackException) {
                        // Stopping at the first failing pack discards states already gathered; the
                        // caller sees only the exception.
                        callback.result.setException(assetPackException);
                        return;
                    }

                    PackState impl = (PackState)packState;

                    // Assumes manager.packState returns a PackState. A duplicate pack name
                    // overwrites its map entry but adds its bytes again.
                    totalBytes += impl.totalBytes;
                    packStates.put(packName, packState);
                }

                // Example: packs of 100 and 250 total bytes yield a total of 350 and a map with
                // two entries.
                PackStatesResult result = new PackStatesResult(totalBytes, packStates);
                callback.result.setResult(result);
                break;
            }
            default: {
                LocalTestingPackService manager = this.assetPackManager;
                List packNames = this.packNames;
                ResultSource callback = this.callback;
                List fetchPackNames = (List)this.extra;
                Objects.requireNonNull(manager);

                long totalBytes = 0L;
                HashMap packStates = new HashMap();
                Iterator packNameIterator = packNames.iterator();

                // The outer loop runs once; the return at its end leaves after all three passes.
                while(true) {
                    while(packNameIterator.hasNext()) {
                        String packName = (String)packNameIterator.next();
                        AssetPackState packState;

                        try {

                            packState = manager.packState(packName, 1);

                        } catch (PackException assetPackException) {
                            callback.result.setException(assetPackException);
                            return;
                        }

                        // As in mode 0, the returned state must be a PackState for its totalBytes
                        // to be read.
                        PackState impl = (PackState)packState;
                        totalBytes += impl.totalBytes;
                        packStates.put(packName, packState);
                    }

                    // States are all gathered before any session update is published, so a failing
                    // state query stops the task before any session starts.
                    Iterator sessionPackNameIterator = packNames.iterator();

                    while(sessionPackNameIterator.hasNext()) {
                        String packName = (String)sessionPackNameIterator.next();

                        try {

                            // Each pack takes the next value of the shared static counter, so
                            // session ids are unique across tasks and packs.
                            int activeSessionId = LocalTestingPackService.sessionCounter.getAndIncrement();
                            // Updates 1, 2 and 3 are sent in this order for the same session.
                            manager.publishSessionUpdate(activeSessionId, packName, 1);
                            manager.publishSessionUpdate(activeSessionId, packName, 2);
                            manager.publishSessionUpdate(activeSessionId, packName, 3);

                        } catch (PackException assetPackException) {
                            callback.result.setException(assetPackException);
                            return;
                        }
                    }

                    // The fetch names are handled after the first two passes, and their states are
                    // not added to totalBytes.
                    Iterator fetchPackNameIterator = fetchPackNames.iterator();

                    while(fetchPackNameIterator.hasNext()) {
                        String fetchPackName = (String)fetchPackNameIterator.next();
                        // Placeholder state: status 4, zero for the next int and both byte counts,
                        // 0.0 progress, 1 for the following int, and the app's version code as
                        // both version strings.
                        AssetPackState packState = AssetPackState.create(
                                fetchPackName,
                                4,
                                0,
                                0L,
                                0L,
                                0.0,
                                1,
                                String.valueOf(manager.appVersion.versionCode()),
                                String.valueOf(manager.appVersion.versionCode())
                        );

                        // A fetch name that also appears in packNames replaces the queried state
                        // in the map, but that pack's bytes stay in totalBytes.
                        packStates.put(fetchPackName, packState);
                    }

                    PackStatesResult result = new PackStatesResult(totalBytes, packStates);
                    callback.result.setResult(result);
                    return;
                }
            }
        }
    }

    /**
     * Mode 1: fetchPackNames goes into extra and gets placeholder states.
     */
    public PackStatesTask(LocalTestingPackService manager, List packNames, ResultSource callback, List fetchPackNames) {
        this.mode = 1;
        this.assetPackManager = manager;
        this.packNames = packNames;
        this.callback = callback;
        this.extra = fetchPackNames;
    }

    /**
     * Mode 0: bundleHelper goes into extra; run() expects it to be a BundleHelperImpl.
     */
    public PackStatesTask(LocalTestingPackService manager, List packNames, BundleHelper bundleHelper, ResultSource callback) {
        this.mode = 0;
        this.assetPackManager = manager;
        this.packNames = packNames;
        this.extra = bundleHelper;
        this.callback = callback;
    }

    public final int mode;
    public final ResultSource callback;
    public final List packNames;
    public final Object extra;
    public final LocalTestingPackService assetPackManager;
}
