/*
 * Keeps a single interstitial for the whole process in static fields and loads it on demand.
 * loadAd skips the load when an ad is ready or a load is already running, destroys any stale ad,
 * then starts a new load. The load callback clears the loading flag and, on success, sets loaded.
 * InterstitialShowListener clears loaded on show and calls loadAd again on close, so a fresh ad is
 * fetched after each show. Each load logs analytics events with its duration.
 */
package com.torvotia.general.ad;

import android.app.Activity;
import android.os.Bundle;

import util.AdLogger;
import util.AnalyticsTracker;

import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Process-wide holder for one interstitial, built like RewardVideoAdHelper.
 */
public class InterstitialAdHelper {

    public static InterstitialAd interstitialAd;
    public static final AtomicBoolean loading = new AtomicBoolean();
    /**
     * Set on load success and cleared once the ad is shown.
     */
    public static final AtomicBoolean loaded = new AtomicBoolean();

    public static boolean isReady() {
        // All three must hold; loaded is cleared on show, so an ad the SDK still reports ready
        // counts as not ready once shown.
        return interstitialAd != null && interstitialAd.isReady() && loaded.get();
    }

    public static void loadAd(Activity activity) {
        if (isReady()) {
            AdLogger.log("InterstitialAdHelper.is loaded,return");
            return;
        }
        // getAndSet claims the loading flag atomically, so two concurrent calls cannot both start
        // a load; only the load callbacks release the flag.
        if (loading.getAndSet(true)) {
            AdLogger.log("InterstitialAdHelper.is loading,return");
            return;
        }
        // An ad that exists but is not ready, or was already shown, is destroyed before a
        // replacement is made.
        if (interstitialAd != null) {
            interstitialAd.destroy();
            interstitialAd = null;
        }

        AdLogger.log("InterstitialAdHelper.load ad");
        long startTime = System.currentTimeMillis();
        AnalyticsTracker.logEvent("adInterLoad", Bundle.EMPTY);
        interstitialAd = new InterstitialAd();
        interstitialAd.load(activity, "YOUR_INTERSTITIAL_AD_UNIT_ID", new AdLoadCallback() {
            @Override
            public void onLoaded() {
                AdLogger.log("InterstitialAdHelper.load success");
                loading.set(false);
                loaded.set(true);
                Bundle bundle = new Bundle();
                // Elapsed time is rounded up to whole seconds: 1200 ms gives ceil(1.2) = 2, and 0
                // ms gives 0.
                bundle.putInt("loadTime", (int) Math.ceil((System.currentTimeMillis() - startTime) / 1000.0));
                AnalyticsTracker.logEvent("adInterFill", bundle);
            }

            @Override
            public void onError(String e) {
                AdLogger.log("InterstitialAdHelper.load error,e=" + e);
                loading.set(false);
                Bundle bundle = new Bundle();
                bundle.putInt("loadTime", (int) Math.ceil((System.currentTimeMillis() - startTime) / 1000.0));
                AnalyticsTracker.logEvent("adInterLoadFailed", bundle);
            }
        });
    }

    /**
     * A show that could not happen still answers the game.
     */
    public static void onShowFailed(String location) {
        // Tells the game the interstitial step is over even though nothing was shown, so it does
        // not wait for a close.
        AdSDK.AfterPlayInterstitial(location);
    }
}
