/*
 * Carries the session, module name and chunk count of a module-completed notice. The
 * ServiceCallback base completes the source once the service has taken the notice.
 */
package app.assetpack;

import tasks.ResultSource;

/**
 * Completes a module-completed notification once the service has taken it.
 */
public final class ModuleCompletedCallback extends ServiceCallback {
    public final int sessionId;
    public final String moduleName;
    public final int chunkCount;

    public ModuleCompletedCallback(AssetPackServiceImpl session, ResultSource source, int sessionId, String moduleName, int chunkCount) {
        // Passes 4 to ServiceCallback, in the slot where PackStatesCallback passes 1.
        super(session, source, 4);
        this.sessionId = sessionId;
        this.moduleName = moduleName;
        this.chunkCount = chunkCount;
    }
}
