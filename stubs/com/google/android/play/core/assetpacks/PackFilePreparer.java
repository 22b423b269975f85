/**
 * Stand-in for Play asset delivery's pack file preparer (not served here): the graph only hands it to
 * the pack service and the extraction side.
 */
package com.google.android.play.core.assetpacks;

public final class PackFilePreparer {
}
