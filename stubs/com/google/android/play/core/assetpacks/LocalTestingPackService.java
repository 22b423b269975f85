/**
 * Stand-in for Play asset delivery's local-testing pack service (not served here): each pack is a
 * folder under storageDir, its size that of its files. Pack-states requests and fetches run
 * PackStatesTask on the executor; session updates go out as broadcasts to the app.
 */
package com.google.android.play.core.assetpacks;

import android.content.Context;
import android.content.Intent;

import app.assetpack.AssetUtils;
import app.assetpack.BundleHelper;
import app.assetpack.ExtractorResultProcessor;
import app.assetpack.PackLogger;
import app.assetpack.PackState;
import app.assetpack.PackStatesTask;
import app.assetpack.TaskManager;
import common.PackException;
import internal.Lazy;
import tasks.PendingResult;
import tasks.ResultSource;

import java.io.File;
import java.util.List;
import java.util.concurrent.Executor;
import java.util.concurrent.atomic.AtomicInteger;

public final class LocalTestingPackService {
    public static final String ACTION_SESSION_UPDATE = "app.assetpack.PACK_SESSION_UPDATE";
    public static final AtomicInteger sessionCounter = new AtomicInteger(1);
    public static final PackLogger logger = new PackLogger("AssetPackLocal");

    public final File storageDir;
    public final Context context;
    public final ExtractorResultProcessor appVersion;
    public final Lazy executor;

    public LocalTestingPackService(File storageDir, AssetUtils assetUtils, TaskManager taskManager, Context context, ExtractorResultProcessor appVersion, Lazy executor, PackFilePreparer filePreparer) {
        this.storageDir = storageDir;
        this.context = context;
        this.appVersion = appVersion;
        this.executor = executor;
    }

    /**
     * The pack's state with the given status, sized from its folder; PackException -2 when it has none.
     */
    public PackState packState(String name, int status) {
        File pack = new File(this.storageDir, name);
        if (!pack.isDirectory()) {
            throw new PackException(-2);
        }
        long size = size(pack);
        String version = String.valueOf(this.appVersion.versionCode());
        return (PackState) AssetPackState.create(name, status, 0, size, size, 0.0, 1, version, version);
    }

    /**
     * Publishes a session update for the pack to the app.
     */
    public void publishSessionUpdate(int sessionId, String name, int status) {
        logger.logMessage("session %d: %s status %d", sessionId, name, status);
        Intent intent = new Intent(ACTION_SESSION_UPDATE).setPackage(this.context.getPackageName())
                .putExtra("session_id", sessionId)
                .putExtra("pack_name", name)
                .putExtra("status", status);
        this.context.sendBroadcast(intent);
    }

    /**
     * The packs' states, each status looked up through bundleHelper; a PackStatesResult.
     */
    public PendingResult getPackStates(List packNames, BundleHelper bundleHelper) {
        ResultSource source = new ResultSource();
        ((Executor) this.executor.get()).execute(new PackStatesTask(this, packNames, bundleHelper, source));
        return source.result;
    }

    /**
     * Fetches the packs, a session each, and adds fetchPackNames as completed; a PackStatesResult.
     */
    public PendingResult fetch(List packNames, List fetchPackNames) {
        ResultSource source = new ResultSource();
        ((Executor) this.executor.get()).execute(new PackStatesTask(this, packNames, source, fetchPackNames));
        return source.result;
    }

    private static long size(File file) {
        File[] files = file.listFiles();
        if (files == null) {
            return file.length();
        }
        long size = 0L;
        for (File child : files) {
            size += size(child);
        }
        return size;
    }
}
