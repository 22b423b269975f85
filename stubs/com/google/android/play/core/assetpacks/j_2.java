package com.google.android.play.core.assetpacks;

/**
 * Stand-in for Play asset delivery's pack file preparer (not served here): the graph only hands it to
 * the pack service and the extraction side.
 */
public final class j_2 {
}
