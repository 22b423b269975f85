package app.assetpack;

import java.util.Map;

/**
 * The states of a list of packs by name, with their total size in bytes.
 */
public final class PackStatesResult {
    public final long totalBytes;
    /**
     * Raw Map keyed by pack name; readers cast each value themselves.
     */
    public final Map packStates;

    public PackStatesResult(long totalBytes, Map packStates) {
        this.totalBytes = totalBytes;
        this.packStates = packStates;
    }
}
