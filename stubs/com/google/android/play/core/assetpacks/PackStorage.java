/**
 * Stand-in for Play asset delivery's pack storage (not served here): the graph only hands it to the
 * extraction side's parts.
 */
package com.google.android.play.core.assetpacks;

public final class PackStorage {
}
