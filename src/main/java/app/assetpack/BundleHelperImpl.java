package app.assetpack;

/**
 * Finds each pack's status in the statuses the Play Store's service reported.
 */
public final class BundleHelperImpl implements BundleHelper {
    public final PackStatusStore statusStore;

    /**
     * Shares the store PackStatesCallback writes into when both are given the same instance.
     */
    public BundleHelperImpl(PackStatusStore statusStore) {
        this.statusStore = statusStore;
    }
}
