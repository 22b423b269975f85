/*
 * Reads and writes ints in the private ad_prefs SharedPreferences file, reached through the
 * application context in AppContext.
 */
package common;

import android.content.Context;
import android.content.SharedPreferences;

import util.AppContext;

/**
 * The ad settings saved between launches.
 */
public final class Prefs {

    /**
     * Looked up on each call, so AppContext.context must be set before any read or write.
     */
    private static SharedPreferences prefs() {
        return AppContext.context.getSharedPreferences("ad_prefs", Context.MODE_PRIVATE);
    }

    public static int getInt(String key, int defValue) {
        return prefs().getInt(key, defValue);
    }

    public static void putInt(String key, int value) {
        // apply writes to disk in the background, so the call returns before the value reaches
        // disk.
        prefs().edit().putInt(key, value).apply();
    }
}
