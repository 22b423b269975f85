package common;

import config.AdConfig;
import util.RemoteConfig;

import java.util.HashMap;
import java.util.Map;

/**
 * The ad rules of the settings, with the show counters and times that AdManager.canShowAd reads.
 */
public final class AdConfigManager {
    /**
     * Integer counts and Long times, keyed by location plus a suffix.
     */
    public final Map<String, Object> counters = new HashMap<>();

    public AdConfig getConfig(String type) {
        return RemoteConfig.configSource.settings.getAdConfig(type);
    }

    public static final class Holder {
        /**
         * Created once, when Holder is first used.
         */
        public static final AdConfigManager INSTANCE = new AdConfigManager();
    }
}
