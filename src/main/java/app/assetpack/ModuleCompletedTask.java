/*
 * Reports to the connected asset pack service that a module finished within a session. The session
 * id and module name are packed into a Bundle and sent with the session's package name. The reply
 * is handled by a ModuleCompletedCallback.
 */
package app.assetpack;

import android.os.Bundle;
import android.os.RemoteException;

import internal.AssetPackServiceProxy;
import internal.RemoteTask;
import tasks.ResultSource;

public final class ModuleCompletedTask extends RemoteTask {
    public final AssetPackServiceImpl session;
    public final int chunkCount;
    public final int sessionId;
    public final ResultSource callback;
    public final String moduleName;

    @Override
    public final void execute() {
        try {
            // The service reads the keys "session_id" and "module_name", so they must stay as
            // written.
            Bundle bundle = new Bundle();
            bundle.putInt("session_id", this.sessionId);
            bundle.putString("module_name", this.moduleName);
            ((AssetPackServiceProxy)this.session.connection.service).notifyModuleCompleted(
                    this.session.packageName,
                    bundle,
                    AssetPackServiceImpl.optionsBundle(),
                    new ModuleCompletedCallback(this.session, this.callback, this.sessionId, this.moduleName, this.chunkCount)
            );
        } catch (RemoteException remoteException) {
            AssetPackServiceImpl.logger.logError(remoteException, "notifyModuleCompleted");
            // On RemoteException the failure is logged and the callback fails with a wrapped
            // RuntimeException, so waiting callers still see an end.
            this.callback.fail(new RuntimeException(remoteException));
        }
    }

    public ModuleCompletedTask(AssetPackServiceImpl session, ResultSource firstCallback, int sessionId, String moduleName, ResultSource callback, int chunkCount) {
        super(firstCallback);
        this.session = session;
        this.sessionId = sessionId;
        this.moduleName = moduleName;
        this.callback = callback;
        this.chunkCount = chunkCount;
    }
}
