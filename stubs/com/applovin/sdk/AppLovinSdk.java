/**
 * Stand-in for AppLovin's SDK (not served here): it initialises asynchronously, and its static
 * driver calls play the ad network and the user for the MAX stand-ins.
 */
package com.applovin.sdk;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxError;

import java.util.function.Consumer;

public class AppLovinSdk {
    private static final Handler MAIN = new Handler(Looper.getMainLooper());
    private static AppLovinSdk instance;
    private static String loadError;
    /** Set by the MAX stand-ins: the click and the close (watched to end or not) of the full-screen ad on screen. */
    public static Runnable screenClick;
    public static Consumer<Boolean> screenClose;
    /** Set by the MAX stand-ins: the click of the last banner or native ad displayed. */
    public static Runnable viewClick;

    public static AppLovinSdk getInstance(Context context) {
        if (instance == null) {
            instance = new AppLovinSdk();
        }
        return instance;
    }

    public void initializeSdk(SdkInitializationListener listener) {
        // Always succeeds on the next main-looper turn; the real SDK contacts its servers first.
        MAIN.post(() -> listener.onSdkInitialized(new AppLovinSdkConfiguration()));
    }

    /** The network answers a load of unitId on the main looper: a fill, or the failure asked for. */
    public static void load(String unitId, Consumer<MaxAd> onFill, Consumer<MaxError> onFail) {
        String error = unitId.isEmpty() ? "Invalid ad unit id" : loadError;
        loadError = null;
        MAIN.post(() -> {
            if (error != null) {
                onFail.accept(new MaxError(error, unitId + " -> no fill"));
            } else {
                onFill.accept(new MaxAd(unitId, "AppLovin", 0.002));
            }
        });
    }

    /** The next MAX load of any format fails with this message. */
    public static void failNextLoad(String message) {
        loadError = message;
    }

    /** The user clicks the ad on screen: the full-screen ad, else the last banner or native ad displayed. */
    public static void clickAd() {
        Runnable click = screenClick != null ? screenClick : viewClick;
        if (click != null) {
            click.run();
        }
    }

    /** The user closes the full-screen ad on screen. */
    public static void closeAd(boolean watchedToEnd) {
        Consumer<Boolean> close = screenClose;
        screenClick = null;
        screenClose = null;
        if (close != null) {
            close.accept(watchedToEnd);
        }
    }

    public interface SdkInitializationListener {
        void onSdkInitialized(AppLovinSdkConfiguration configuration);
    }
}
