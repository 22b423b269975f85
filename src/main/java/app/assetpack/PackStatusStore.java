package app.assetpack;

import java.util.HashMap;
import java.util.Map;

/**
 * Each pack's last status as the Play Store's service reported it.
 */
public final class PackStatusStore {
    /**
     * Guarded by this object's lock; go through putStatus and lookupStatus.
     */
    public final Map<String, Integer> statuses = new HashMap<>();

    public synchronized void putStatus(String packName, int status) {
        this.statuses.put(packName, status);
    }

    /**
     * The pack's recorded status, or defaultStatus when none was reported.
     */
    public synchronized int lookupStatus(int defaultStatus, String packName) {
        Integer status = this.statuses.get(packName);
        // A stored status of 0 is returned as is; only a missing name falls back.
        return status != null ? status : defaultStatus;
    }
}
