/**
 * Stand-in for Google Mobile Ads' entry (not served here): it initialises asynchronously, and its
 * static driver calls play the ad network and the user for the app-open ad stand-in.
 */
package com.google.android.gms.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;

public class MobileAds {
    private static String loadError;
    /** Set by the app-open ad stand-in: the close of the ad on screen. */
    public static Runnable screenClose;

    public static void initialize(Context context, OnInitializationCompleteListener listener) {
        // Nothing is initialised; the listener is only posted to the main looper.
        new Handler(Looper.getMainLooper()).post(() -> listener.onInitializationComplete(new InitializationStatus()));
    }

    /** The message the load now starting fails with, or null when it fills. */
    public static String takeLoadError() {
        String error = loadError;
        loadError = null;
        return error;
    }

    /** The next load fails with this message. */
    public static void failNextLoad(String message) {
        loadError = message;
    }

    /** The user closes the ad on screen. */
    public static void closeAd() {
        Runnable close = screenClose;
        screenClose = null;
        if (close != null) {
            close.run();
        }
    }
}
