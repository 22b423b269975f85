/**
 * Stand-in for Play asset delivery's AssetPackState (not served here): one pack's state; create
 * builds it as an app.assetpack.PackState.
 */
package com.google.android.play.core.assetpacks;

import app.assetpack.PackState;

public abstract class AssetPackState {
    public static AssetPackState create(String name, int status, int errorCode, long bytesDownloaded, long totalBytes, double transferProgress, int updateAvailability, String versionTag, String installedVersionTag) {
        return new PackState(name, status, errorCode, bytesDownloaded, totalBytes, transferProgress, updateAvailability, versionTag, installedVersionTag);
    }
}
