/*
 * Parses assets/settings.json into one shared Settings object that holds key/value entries and
 * per-type ad rules. load empties both lists before parsing, so each call replaces the earlier
 * contents rather than adding to them. getAdConfig finds a rule by its type string, and other code
 * and tests read or change these lists directly.
 */
package util;

import android.content.Context;

import config.AdConfig;
import config.ConfigEntry;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

/**
 * The settings shipped in assets/settings.json: the online values and the rules of each ad type.
 */
public final class RemoteConfig {
    /**
     * The single shared instance; load always fills this one's settings.
     */
    public static final RemoteConfig configSource = new RemoteConfig();
    public final Settings settings = new Settings();

    public static final class Settings {
        public final List<ConfigEntry> entries = new ArrayList<>();
        public final List<AdConfig> adConfigs = new ArrayList<>();

        /**
         * Linear scan that returns the first rule whose type matches exactly, so with duplicates
         * the earliest wins; null means there is no rule for that type.
         */
        public AdConfig getAdConfig(String type) {
            for (AdConfig adConfig : adConfigs) {
                if (adConfig.type.equals(type)) {
                    return adConfig;
                }
            }
            return null;
        }
    }

    public static void load(Context context) throws Exception {
        Settings settings = configSource.settings;
        // Cleared first, so if the file is missing or malformed the lists are left empty or partly
        // filled and the exception goes to the caller.
        settings.entries.clear();
        settings.adConfigs.clear();
        try (InputStream in = context.getAssets().open("settings.json")) {
            JSONObject json = new JSONObject(new String(in.readAllBytes(), StandardCharsets.UTF_8));
            // getJSONArray and getString throw JSONException when a key is absent, so entries,
            // adConfigs and each item's key, value and type are required.
            JSONArray entries = json.getJSONArray("entries");
            for (int i = 0; i < entries.length(); i++) {
                JSONObject entry = entries.getJSONObject(i);
                settings.entries.add(new ConfigEntry(entry.getString("key"), entry.getString("value")));
            }
            JSONArray adConfigs = json.getJSONArray("adConfigs");
            for (int i = 0; i < adConfigs.length(); i++) {
                JSONObject item = adConfigs.getJSONObject(i);
                AdConfig adConfig = new AdConfig();
                adConfig.type = item.getString("type");
                // Every numeric rule is optional: optInt gives -1 when the field is absent or not
                // a number.
                adConfig.adSwitch = item.optInt("adSwitch", -1);
                adConfig.splashMode = item.optInt("splashMode", -1);
                adConfig.impCapacity = item.optInt("impCapacity", -1);
                adConfig.startInterval = item.optInt("startInterval", -1);
                adConfig.impInterval = item.optInt("impInterval", -1);
                adConfig.startTime = item.optInt("startTime", -1);
                adConfig.impTime = item.optInt("impTime", -1);
                adConfig.feedSwitch = item.optInt("feedSwitch", -1);
                adConfig.feedDelay = item.optInt("feedDelay", -1);
                adConfig.feedChance = item.optInt("feedChance", -1);
                adConfig.feedClose = item.optInt("feedClose", -1);
                settings.adConfigs.add(adConfig);
            }
        }
    }
}
