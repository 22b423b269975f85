package app.assetpack;

/**
 * Held by the local-testing pack service.
 */
public final class AssetUtils {
}
