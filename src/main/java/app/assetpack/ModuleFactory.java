/*
 * Builds one of six small helpers from a single delegate provider, chosen by type. Types 0, 2 and
 * 4 need the delegate to be a ContextProvider. Type 1 wraps it lazily for a chunk file opener.
 * Types 3 and 5 resolve it as pack storage for a directory helper and a file helper.
 */
package app.assetpack;

import android.content.Context;

import com.google.android.play.core.assetpacks.PackStorage;

import internal.Lazy;
import internal.LazyProviders;
import internal.Provider;

public final class ModuleFactory implements Provider {
    @Override
    public final Object get() {
        Object provided;
        // Mapping: 0 context module, 1 chunk file opener, 2 app info provider, 3 directory helper,
        // 4 extractor result processor, any other value file helper.
        switch (this.type) {
            case 0:
                provided = ContextModule.fromContext(((ContextProvider) this.delegate).getContext());
                break;
            case 1:
                // Lazy wrapping means the delegate service is resolved only when the opener first
                // opens a chunk.
                Lazy lazyService = LazyProviders.lazy(this.delegate);
                provided = new ChunkFileOpener(lazyService);
                break;
            case 2:
                Context appContext = ((ContextProvider) this.delegate).getContext();
                provided = new AppInfoProvider(appContext);
                break;
            case 3:
                Object directoryStorage = this.delegate.get();
                provided = new PackDirectoryHelper((PackStorage) directoryStorage);
                break;
            case 4:
                Context processorContext = ((ContextProvider) this.delegate).getContext();
                provided = new ExtractorResultProcessor(processorContext);
                break;
            default:
                Object fileStorage = this.delegate.get();
                provided = new PackFileHelper((PackStorage) fileStorage);
        }

        return provided;
    }

    public final Provider delegate;
    public final int type;

    public ModuleFactory(Provider delegate, int type) {
        this.type = type;
        // Every branch stores the same delegate, so the type only matters later in get().
        switch (this.type) {
            case 1:
                this.delegate = delegate;
                break;
            case 2:
                this.delegate = delegate;
                break;
            case 3:
                this.delegate = delegate;
                break;
            case 4:
                this.delegate = delegate;
                break;
            case 5:
                this.delegate = delegate;
                break;
            default:
                this.delegate = delegate;
        }
    }
}
