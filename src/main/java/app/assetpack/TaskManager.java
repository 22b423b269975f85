package app.assetpack;

/**
 * Held by the local-testing pack service and the extraction side.
 */
public final class TaskManager {
}
