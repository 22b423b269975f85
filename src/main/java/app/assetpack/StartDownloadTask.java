/*
 * Remote call, run as a RemoteTask, that either starts downloading packs or asks for their states,
 * depending on which constructor built it. Both paths turn the pack names into module bundles and
 * the state map into a versions bundle. They call the connected service proxy with the session's
 * package name. They reply through a PackStatesCallback built from the session's state store and
 * status helper. A RemoteException is logged with the pack names and fails the callback.
 */
package app.assetpack;

import android.os.RemoteException;

import internal.AssetPackServiceProxy;
import internal.RemoteTask;
import tasks.ResultSource;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public final class StartDownloadTask extends RemoteTask {
    @Override
    public final void execute() {
        // 0 calls startDownload; any other value calls getPackStates.
        switch (this.type) {
            case 0: {
                // Pack names are converted before the remote call, so a failure in the conversion
                // is not caught by the RemoteException handler.
                ArrayList packNamesBundle = AssetPackServiceImpl.toModuleBundles(this.packNames);

                try {
                    ((AssetPackServiceProxy)this.session.connection.service).startDownload(
                            this.session.packageName,
                            packNamesBundle,
                            AssetPackServiceImpl.toVersionsBundle(this.packStates),
                            new PackStatesCallback(this.session, this.callback, this.session.stateStore, this.session.statusHelper, (List) this.input)
                    );
                } catch (RemoteException remoteException) {
                    AssetPackServiceImpl.logger.logError(remoteException, "startDownload(%s)", this.packNames);
                    // The error is wrapped so the waiting task completes instead of hanging.
                    this.callback.fail(new RuntimeException(remoteException));
                }
                break;
            }
            default: {
                ArrayList packNamesLocal = AssetPackServiceImpl.toModuleBundles(this.packNames);

                try {
                    ((AssetPackServiceProxy) this.session.connection.service).getPackStates(
                            this.session.packageName, packNamesLocal,
                            AssetPackServiceImpl.toVersionsBundle(this.packStates),
                            new PackStatesCallback(this.session, this.callback, this.session.stateStore, this.session.statusHelper, (BundleHelper) this.input)
                    );
                } catch (RemoteException remoteException) {
                    AssetPackServiceImpl.logger.logError(remoteException, "getPackStates(%s)", this.packNames);
                    this.callback.fail(new RuntimeException(remoteException));
                }
                break;
            }
        }
    }

    public final List packNames;
    /**
     * Either a List or a BundleHelper; the type field records which, and execute() casts it back.
     */
    public final Object input;
    public final int type;
    public final AssetPackServiceImpl session;
    public final ResultSource callback;
    public final Map packStates;

    /**
     * List input gives type 0, the startDownload call.
     */
    public StartDownloadTask(AssetPackServiceImpl session, ResultSource firstCallback, List packNames, Map packStates, ResultSource callback, List input) {
        super(firstCallback);
        this.type = 0;
        this.session = session;
        this.packNames = packNames;
        this.packStates = packStates;
        this.callback = callback;
        this.input = input;
    }

    /**
     * BundleHelper input gives type 1, the getPackStates call.
     */
    public StartDownloadTask(AssetPackServiceImpl session, ResultSource firstCallback, List packNames, Map packStates, ResultSource callback, BundleHelper input) {
        super(firstCallback);
        this.type = 1;
        this.session = session;
        this.packNames = packNames;
        this.packStates = packStates;
        this.callback = callback;
        this.input = input;
    }
}
