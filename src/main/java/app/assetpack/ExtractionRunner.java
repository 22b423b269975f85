package app.assetpack;

import com.google.android.play.core.assetpacks.c_2;
import com.google.android.play.core.assetpacks.j_2;

import common.AppExecutor;
import internal.Lazy;

/**
 * Held for the extraction side: runs the extraction of a session.
 */
public final class ExtractionRunner {
    public final c_2 storage;
    public final Lazy extractService;
    public final AssetPackSessionStore sessionStore;
    public final Lazy benchmark;
    public final TaskManager taskManager;
    public final AppExecutor executor;
    public final j_2 filePreparer;

    public ExtractionRunner(c_2 storage, Lazy extractService, AssetPackSessionStore sessionStore, Lazy benchmark, TaskManager taskManager, AppExecutor executor, j_2 filePreparer) {
        this.storage = storage;
        this.extractService = extractService;
        this.sessionStore = sessionStore;
        this.benchmark = benchmark;
        this.taskManager = taskManager;
        this.executor = executor;
        this.filePreparer = filePreparer;
    }
}
