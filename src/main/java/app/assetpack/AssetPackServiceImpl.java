/*
 * Client side of the Play Store asset-pack service. Each request creates a ResultSource and wraps
 * the request in a task. The task goes to PackServiceConnection, which runs it at once if the
 * service is bound or queues it and binds. The source's PendingResult is returned right away and
 * completes when the task's service callback answers. Static helpers build the Bundles the tasks
 * send. Download start and pack states share StartDownloadTask; chunk transfer and chunk
 * descriptor share ChunkTransferTask.
 */
package app.assetpack;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import tasks.PendingResult;
import tasks.ResultSource;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Client of the Play Store's asset-pack service: each method runs one task over the connection and
 * returns its PendingResult.
 */
public final class AssetPackServiceImpl implements AssetPackService {
    /**
     * Static, so every client instance logs under the same tag.
     */
    public static final PackLogger logger = new PackLogger("AssetPackService");

    public final PackServiceConnection connection;
    public final String packageName;
    public final PackStatusStore stateStore;
    public final BundleHelper statusHelper;

    public AssetPackServiceImpl(Context context, PackStatusStore stateStore, BundleHelper statusHelper) {
        // Limiting the intent to the Play Store package means only that app's service can be
        // bound; the example maps this intent to its fake service.
        Intent intent = new Intent("com.google.android.play.core.assetmoduleservice.BIND_ASSET_MODULE_SERVICE").setPackage("com.android.vending");
        this.connection = new PackServiceConnection(context, intent);
        this.packageName = context.getPackageName();
        this.stateStore = stateStore;
        this.statusHelper = statusHelper;
    }

    /**
     * The pack name travels under "module_name"; for example, session 1, "level1", "slice0", chunk
     * 0 gives four entries.
     */
    public static Bundle chunkBundle(int sessionId, String packName, String sliceId, int chunkNumber) {
        Bundle bundle = new Bundle();
        bundle.putInt("session_id", sessionId);
        bundle.putString("module_name", packName);
        bundle.putString("slice_id", sliceId);
        bundle.putInt("chunk_number", chunkNumber);
        return bundle;
    }

    /**
     * The options sent with each call; the client sets none.
     */
    public static Bundle optionsBundle() {
        return new Bundle();
    }

    /**
     * The list is raw, so each element is cast to String; any other type throws
     * ClassCastException. An empty list gives an empty list of Bundles.
     */
    public static ArrayList toModuleBundles(List packNames) {
        ArrayList bundles = new ArrayList();
        for (Object packName : packNames) {
            Bundle bundle = new Bundle();
            bundle.putString("module_name", (String) packName);
            bundles.add(bundle);
        }
        return bundles;
    }

    /**
     * Each installed pack's version (a Long) under its name.
     */
    public static Bundle toVersionsBundle(Map versions) {
        Bundle bundle = new Bundle();
        for (Object entry : versions.entrySet()) {
            bundle.putLong((String) ((Map.Entry) entry).getKey(), (Long) ((Map.Entry) entry).getValue());
        }
        return bundle;
    }

    public PendingResult startDownload(List packNames, Map versions, List fetchPackNames) {
        ResultSource source = new ResultSource();
        // The same source is passed twice; the task completes the PendingResult this method
        // returns.
        this.connection.run(new StartDownloadTask(this, source, packNames, versions, source, fetchPackNames));
        return source.result;
    }

    public PendingResult getPackStates(List packNames, Map versions, BundleHelper bundleHelper) {
        ResultSource source = new ResultSource();
        // Same task class as startDownload, but the last argument is the BundleHelper, not the
        // pack names to fetch.
        this.connection.run(new StartDownloadTask(this, source, packNames, versions, source, bundleHelper));
        return source.result;
    }

    public PendingResult notifyChunkTransferred(int sessionId, String packName, String sliceId, int chunkNumber) {
        ResultSource source = new ResultSource();
        // The final 0 makes ChunkTransferTask send a transfer notice; getChunkFileDescriptor
        // passes 1 instead.
        this.connection.run(new ChunkTransferTask(this, source, sessionId, packName, sliceId, chunkNumber, source, 0));
        return source.result;
    }

    @Override
    public PendingResult getChunkFileDescriptor(int sessionId, String packName, String sliceId, int chunkNumber) {
        ResultSource source = new ResultSource();
        this.connection.run(new ChunkTransferTask(this, source, sessionId, packName, sliceId, chunkNumber, source, 1));
        return source.result;
    }

    public PendingResult notifyModuleCompleted(int sessionId, String moduleName, int chunkCount) {
        ResultSource source = new ResultSource();
        this.connection.run(new ModuleCompletedTask(this, source, sessionId, moduleName, source, chunkCount));
        return source.result;
    }

    public PendingResult notifySessionFailed(int sessionId) {
        ResultSource source = new ResultSource();
        this.connection.run(new SessionFailedTask(this, source, sessionId, source));
        return source.result;
    }
}
