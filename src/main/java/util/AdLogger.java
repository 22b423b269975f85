package util;

import android.os.Vibrator;
import android.util.Log;

/**
 * Writes the ad code's log lines under one tag; also caches the vibrator that PhoneShake uses.
 */
public final class AdLogger {

    public static final String TAG = "AdSDK";
    /**
     * Null until the vibration code assigns it.
     */
    public static Vibrator vibrator;

    public static void log(String msg) {
        Log.d(TAG, msg);
    }

    public static void info(String msg) {
        Log.i(TAG, msg);
    }

    public static void warn(String msg) {
        Log.w(TAG, msg);
    }

    public static void error(String msg) {
        Log.e(TAG, msg);
    }

    /**
     * Same level and tag as error.
     */
    public static void logError(String msg) {
        Log.e(TAG, msg);
    }
}
