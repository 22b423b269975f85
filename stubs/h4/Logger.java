/**
 * Stand-in for the Play in-app review client's logger (renamed package, not served here): formats
 * each message and writes it to android.util.Log under its tag.
 */
package h4;

import android.util.Log;

public final class Logger {

    public final String tag;

    public Logger(String tag) {
        this.tag = tag;
    }

    /** Logs an information message. */
    public void info(String format, Object... args) {
        Log.i(tag, String.format(format, args));
    }

    /** Logs an error message. */
    public void error(String format, Object... args) {
        Log.e(tag, String.format(format, args));
    }
}
