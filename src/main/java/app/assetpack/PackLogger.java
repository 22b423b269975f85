/*
 * Writes the asset-pack part's info and error lines to the Android log under one tag, formatting
 * the message first.
 */
package app.assetpack;

import android.util.Log;

import java.util.Locale;

/**
 * Logs the asset-pack part's messages under one tag.
 */
public final class PackLogger {
    public final String tag;

    public PackLogger(String tag) {
        this.tag = tag;
    }

    public void logMessage(String format, Object... args) {
        // Locale.US keeps numbers formatted the same on every device locale.
        Log.i(this.tag, String.format(Locale.US, format, args));
    }

    public void logError(Throwable error, String format, Object... args) {
        Log.e(this.tag, String.format(Locale.US, format, args), error);
    }
}
