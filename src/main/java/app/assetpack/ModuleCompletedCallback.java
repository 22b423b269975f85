package app.assetpack;

import android.os.Bundle;

import tasks.ResultSource;

/**
 * Completes a module-completed notification once the service has taken it.
 */
public final class ModuleCompletedCallback extends ServiceCallback {
    public final int sessionId;
    public final String moduleName;
    public final int chunkCount;

    public ModuleCompletedCallback(AssetPackServiceImpl session, ResultSource source, int sessionId, String moduleName, int chunkCount) {
        super(session, source, 4);
        this.sessionId = sessionId;
        this.moduleName = moduleName;
        this.chunkCount = chunkCount;
    }

    @Override
    public void onResult(Bundle answer) {
        AssetPackServiceImpl.logger.logMessage("notifyModuleCompleted(session=%d, module=%s, chunks=%d) done", this.sessionId, this.moduleName, this.chunkCount);
        this.source.result.setResult(null);
    }
}
