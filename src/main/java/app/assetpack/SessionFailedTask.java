/*
 * Tells the connected asset pack service that a session failed. The session id is sent in a Bundle
 * under "session_id", and the reply is handled by a ServiceCallback of kind 3. A RemoteException
 * is logged and fails the callback.
 */
package app.assetpack;

import android.os.Bundle;
import android.os.RemoteException;

import internal.AssetPackServiceProxy;
import internal.RemoteTask;
import tasks.ResultSource;

public final class SessionFailedTask extends RemoteTask {
    public final AssetPackServiceImpl session;
    public final int sessionId;
    public final ResultSource callback;

    @Override
    public final void execute() {
        try {
            Bundle bundle = new Bundle();
            // The service looks the id up by this key, so it must match the other session bundles.
            bundle.putInt("session_id", this.sessionId);
            ((AssetPackServiceProxy)this.session.connection.service).notifySessionFailed(
                    this.session.packageName,
                    bundle,
                    AssetPackServiceImpl.optionsBundle(),
                    new ServiceCallback(this.session, this.callback, 3)
            );
        } catch (RemoteException remoteException) {
            AssetPackServiceImpl.logger.logError(remoteException, "notifySessionFailed");
            // Wrapping in RuntimeException completes the waiting task with an error instead of
            // leaving it pending.
            this.callback.fail(new RuntimeException(remoteException));
        }
    }

    public SessionFailedTask(AssetPackServiceImpl session, ResultSource firstCallback, int sessionId, ResultSource callback) {
        super(firstCallback);
        this.session = session;
        this.sessionId = sessionId;
        this.callback = callback;
    }
}
