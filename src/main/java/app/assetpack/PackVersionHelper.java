package app.assetpack;

/**
 * Held for the extraction side: the versions of installed packs.
 */
public final class PackVersionHelper {
}
