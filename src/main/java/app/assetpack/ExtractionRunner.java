/*
 * Holds what extracting a session needs: pack storage, session state, the task manager, an
 * executor and the file preparer. Two lazily built helpers, the extract service and the benchmark,
 * are created only when first asked for.
 */
package app.assetpack;

import com.google.android.play.core.assetpacks.PackStorage;
import com.google.android.play.core.assetpacks.PackFilePreparer;

import common.AppExecutor;
import internal.Lazy;

/**
 * Held for the extraction side: runs the extraction of a session.
 */
public final class ExtractionRunner {
    public final PackStorage storage;
    /**
     * Lazy, so the extract service is built only on its first get.
     */
    public final Lazy extractService;
    public final AssetPackSessionStore sessionStore;
    public final Lazy benchmark;
    public final TaskManager taskManager;
    public final AppExecutor executor;
    public final PackFilePreparer filePreparer;

    public ExtractionRunner(PackStorage storage, Lazy extractService, AssetPackSessionStore sessionStore, Lazy benchmark, TaskManager taskManager, AppExecutor executor, PackFilePreparer filePreparer) {
        this.storage = storage;
        this.extractService = extractService;
        this.sessionStore = sessionStore;
        this.benchmark = benchmark;
        this.taskManager = taskManager;
        this.executor = executor;
        this.filePreparer = filePreparer;
    }
}
