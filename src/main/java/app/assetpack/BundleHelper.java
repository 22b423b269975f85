package app.assetpack;

/**
 * Where a pack-states request finds each pack's status.
 */
public interface BundleHelper {
}
