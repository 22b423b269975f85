package app.assetpack;

import android.content.Context;

import com.google.android.play.core.assetpacks.LocalTestingPackService;
import com.google.android.play.core.assetpacks.PackFilePreparer;

import common.AppExecutor;
import internal.Lazy;
import internal.LazyProviders;

/**
 * The start of the asset-pack part: builds the graph from the app's Context through the factories
 * and hands out the local-testing pack service (packs under the external files directory's
 * storageDir), the Play Store service client and the chunk file opener, one of each.
 */
public final class AssetPackComponent {
    public final ContextProvider contextProvider;
    public final Lazy packService;
    public final Lazy serviceClient;
    public final Lazy chunkFileOpener;

    /**
     * storageDir is a folder name, handed on as a supplier.
     */
    public AssetPackComponent(Context context, String storageDir) {
        this.contextProvider = new ContextProvider(ContextModule.fromContext(context));
        // One store is shared by the client and its BundleHelperImpl, so the statuses recorded
        // from answers are the ones pack-states requests read.
        PackStatusStore statusStore = new PackStatusStore();
        this.serviceClient = LazyProviders.lazy(() -> new AssetPackServiceImpl(this.contextProvider.getContext(), statusStore, new BundleHelperImpl(statusStore)));
        this.packService = LazyProviders.lazy(new AssetPackFactory(() -> storageDir, AssetUtils::new, TaskManager::new, this.contextProvider,
                new ModuleFactory(this.contextProvider, 4), LazyProviders.lazy(AppExecutor::new), PackFilePreparer::new, 0));
        // The opener is given the service client's Lazy, not a new client.
        this.chunkFileOpener = LazyProviders.lazy(new ModuleFactory(this.serviceClient, 1));
    }

    public LocalTestingPackService packService() {
        return (LocalTestingPackService) this.packService.get();
    }

    public AssetPackServiceImpl serviceClient() {
        return (AssetPackServiceImpl) this.serviceClient.get();
    }

    public ChunkFileOpener chunkFileOpener() {
        return (ChunkFileOpener) this.chunkFileOpener.get();
    }
}
