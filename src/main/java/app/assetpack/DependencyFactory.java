/*
 * Builds one of three objects from four providers, chosen by type. Type 0 builds a pack manager,
 * type 1 a session store, and any other type a chunk extractor. A second constructor fills the
 * same four fields from a Throwable and a stack trace mapper instead. It stores the message, class
 * name, mapped stack trace and a nested instance for the cause.
 */
package app.assetpack;

import android.content.Context;

import com.google.android.play.core.assetpacks.PackStorage;

import common.AppExecutor;
import crash.StackTraceMapper;
import internal.Lazy;
import internal.LazyProviders;
import internal.Provider;

public class DependencyFactory implements Provider {
    @Override
    public Object get() {
        // The fields are typed Object, so each branch casts them back to Provider; in case 0 the
        // first must be a ContextProvider.
        switch(this.type) {
            case 0: {
                Context context = ((ContextProvider)this.first).getContext();
                PackStorage storage = (PackStorage)((Provider)this.second).get();
                PackVersionHelper versionHelper = (PackVersionHelper)((Provider)this.third).get();
                AppInfoProvider appInfoProvider = (AppInfoProvider)((Provider)this.fourth).get();
                return new PackManager(
                        context,
                        storage,
                        versionHelper,
                        appInfoProvider
                );
            }
            case 1: {
                Object storage = ((Provider)this.first).get();
                // The second and fourth providers are wrapped lazily and are resolved only when
                // the session store uses them.
                Lazy secondProviderLazy = LazyProviders.lazy((Provider) this.second);
                Object taskManager = ((Provider)this.third).get();
                Lazy fourthProviderLazy = LazyProviders.lazy((Provider)this.fourth);
               return new AssetPackSessionStore(
                        (PackStorage) storage,
                        secondProviderLazy,
                        (TaskManager) taskManager,
                        fourthProviderLazy
               );
            }
            default: {
                Object sessionStore = ((Provider)this.first).get();
                Object storage = ((Provider)this.second).get();
                Object chunkFileOpener = ((Provider)this.third).get();
                AppExecutor appExecutor = (AppExecutor)((Provider)this.fourth).get();
                return new ChunkExtractor((AssetPackSessionStore)sessionStore, (PackStorage)storage, (ChunkFileOpener)chunkFileOpener, appExecutor);
            }
        }
    }

    public final int type;

    public final Object first;
    public final Object second;
    public final Object third;
    public final Object fourth;


    /**
     * Sets type 3 and stores the message, exception class name and mapped stack trace in the first
     * three fields.
     */
    public DependencyFactory(Throwable throwable, StackTraceMapper stackTraceMapper) {
        this.type = 3;
        this.first = throwable.getLocalizedMessage();
        this.second = throwable.getClass().getName();

        this.third = stackTraceMapper.map(throwable.getStackTrace());
        Throwable cause = throwable.getCause();
        // Recurses along the cause chain: each cause becomes a nested instance and the chain ends
        // where getCause() returns null. An exception with two nested causes yields three linked
        // instances.
        this.fourth = cause != null ? new DependencyFactory(cause, stackTraceMapper) : null;
    }

    /**
     * Provider constructor; type picks the branch in get().
     */
    public DependencyFactory(Provider module, Provider service, Provider downloadManager, Provider delegate, int type) {
        this.type = type;
        this.first = module;

        this.second = service;
        this.third = downloadManager;
        this.fourth = delegate;
    }
}
