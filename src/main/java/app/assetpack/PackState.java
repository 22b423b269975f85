/*
 * A value object for one pack's state, with name, status, error code, byte counts, progress,
 * update availability and version tags. toString prints a short subset for logs.
 */
package app.assetpack;

import com.google.android.play.core.assetpacks.AssetPackState;

/**
 * One pack's state, as AssetPackState.create builds it.
 */
public final class PackState extends AssetPackState {
    public final String name;
    public final int status;
    public final int errorCode;
    public final long bytesDownloaded;
    public final long totalBytes;
    /**
     * Fraction of the transfer done; PackStatesCallback always sets 0.0.
     */
    public final double transferProgress;
    public final int updateAvailability;
    public final String versionTag;
    public final String installedVersionTag;

    public PackState(String name, int status, int errorCode, long bytesDownloaded, long totalBytes, double transferProgress, int updateAvailability, String versionTag, String installedVersionTag) {
        this.name = name;
        this.status = status;
        this.errorCode = errorCode;
        this.bytesDownloaded = bytesDownloaded;
        this.totalBytes = totalBytes;
        this.transferProgress = transferProgress;
        this.updateAvailability = updateAvailability;
        this.versionTag = versionTag;
        this.installedVersionTag = installedVersionTag;
    }

    @Override
    public String toString() {
        // Leaves out progress, update availability and the installed tag; for example, it gives
        // "level1{status=2, error=0, bytes=21/121, version=null}".
        return this.name + "{status=" + this.status + ", error=" + this.errorCode + ", bytes=" + this.bytesDownloaded + "/" + this.totalBytes + ", version=" + this.versionTag + "}";
    }
}
