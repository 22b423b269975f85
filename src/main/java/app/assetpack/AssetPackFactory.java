/*
 * Two object factories for asset-pack services, chosen by the type given at construction. Type 0
 * resolves storage, task, context, processor and file-preparer dependencies and builds a local
 * testing pack service rooted in the app's external files directory. Any other type builds an
 * extraction runner from the same seven provider slots, cast to different types. Some slots are
 * passed on as lazy wrappers rather than being resolved at once.
 */
package app.assetpack;

import android.content.Context;

import com.google.android.play.core.assetpacks.PackStorage;
import com.google.android.play.core.assetpacks.LocalTestingPackService;
import com.google.android.play.core.assetpacks.PackFilePreparer;

import common.AppExecutor;
import internal.Lazy;
import internal.LazyProviders;
import internal.Provider;

import java.io.File;

/**
 * Type 0 builds a LocalTestingPackService, and any other type builds an ExtractionRunner. Every get()
 * builds a new instance from its providers.
 */
public final class AssetPackFactory implements Provider {
    @Override
    public final Object get() {
        // The seven provider slots are read in a different order and cast to different types in
        // each branch, so a caller must fill them to match the type it passes.
        switch (this.type) {
            case 0:
                String assetPackStorageDir = (String)this.first.get();
                AssetUtils assetUtils = (AssetUtils)this.second.get();
                TaskManager taskManager = (TaskManager)this.third.get();
                // The fourth slot must be a ContextProvider, because it is cast directly rather
                // than resolved through get().
                Context context = ((ContextProvider)this.fourth).getContext();
                ExtractorResultProcessor extractorResultProcessor = (ExtractorResultProcessor)this.fifth.get();
                // Wrapped lazily, so the sixth provider is resolved only when the service first
                // needs it.
                Lazy executorService = LazyProviders.lazy(this.sixth);
                PackFilePreparer assetPackFilePreparer = (PackFilePreparer)this.seventh.get();
                File assetPackStorageDirFile;
                // With a subdirectory name such as "packs", storage goes to <external files
                // dir>/packs; with null, the external files directory itself is used.
                if (assetPackStorageDir != null) {
                    assetPackStorageDirFile = new File(context.getExternalFilesDir(null), assetPackStorageDir);
                } else {
                   assetPackStorageDirFile = context.getExternalFilesDir(null);
                }

                LocalTestingPackService manager = new LocalTestingPackService(
                        assetPackStorageDirFile,
                        assetUtils,
                        taskManager,
                        context,
                        extractorResultProcessor,
                        executorService,
                        assetPackFilePreparer
                );
                return manager;
            default:
                Object extractControllerProvider = this.first.get();
                // The second and fourth providers are handed over lazily, while the others are
                // resolved now, in slot order.
                Lazy extractService = LazyProviders.lazy(this.second);
                Object benchmarkWrapper = this.third.get();
                Lazy benchmark = LazyProviders.lazy(this.fourth);
                Object errorHandler = this.fifth.get();
                AppExecutor appExecutorProvider = (AppExecutor)this.sixth.get();
                Object miscProvider = this.seventh.get();
                // Each get() resolves the providers again, so two calls yield two separate
                // runners.
                ExtractionRunner result = new ExtractionRunner((PackStorage)extractControllerProvider,
                        extractService, 
                        (AssetPackSessionStore)benchmarkWrapper, 
                        benchmark, 
                        (TaskManager)errorHandler, 
                        appExecutorProvider,
                        (PackFilePreparer)miscProvider
                );
                return result;
        }

    }
    public final Provider third;
    public final Provider sixth;

    public final Provider seventh;
    public final Provider first;
    public final Provider second;
    public final Provider fourth;
    public final Provider fifth;
    /**
     * 0 selects the local testing service and any other value selects the extraction runner.
     */
    public final int type;

    public AssetPackFactory(Provider firstProvider, Provider secondProvider, Provider thirdProvider, Provider fourthProvider, Provider fifthProvider, Provider sixthProvider, Provider seventhProvider, int type) {
        this.type = type;
        this.first = firstProvider;
        this.second = secondProvider;
        this.third = thirdProvider;
        this.fourth = fourthProvider;
        this.fifth = fifthProvider;
        this.sixth = sixthProvider;
        this.seventh = seventhProvider;
    }
}
