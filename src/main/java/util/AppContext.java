package util;

import android.content.Context;

/**
 * The application context, set once by the start.
 */
public final class AppContext {
    /**
     * Null until AppLaunch.onCreate assigns it.
     */
    public static Context context;
}
