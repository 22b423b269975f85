package com.google.android.play.core.assetpacks;

/**
 * Stand-in for Play asset delivery's pack storage (not served here): the graph only hands it to the
 * extraction side's parts.
 */
public final class c_2 {
}
