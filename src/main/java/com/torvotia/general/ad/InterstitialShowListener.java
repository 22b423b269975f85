/*
 * Receives the show events of one interstitial for a given location. On close it bumps that
 * location's show count and last show time in AdConfigManager's shared counters, tells the game,
 * starts the next load and marks the close for AppOpenManager. A show error also tells the game,
 * so a show that ends by close or by error is answered with AfterPlayInterstitial.
 */
package com.torvotia.general.ad;

import android.app.Activity;
import android.os.Bundle;

import common.AdConfigManager;
import util.AdLogger;
import util.AnalyticsTracker;

import java.util.Map;

/**
 * Show callback of an interstitial: counts the show for AdManager.canShowAd and answers the game.
 */
public class InterstitialShowListener implements AdShowCallback2 {
    public final Activity activity;
    public final String location;

    public InterstitialShowListener(Activity activity, String location) {
        this.activity = activity;
        this.location = location;
    }

    @Override
    public void onShown() {
        AdLogger.log("InterstitialAdHelper.show success");
        // Clearing loaded makes isReady false, so the shown ad cannot be reused and the next
        // loadAd replaces it.
        InterstitialAdHelper.loaded.set(false);
        AnalyticsTracker.logEvent("adInterShow", Bundle.EMPTY);
    }

    @Override
    public void onClick() {
        AdLogger.log("InterstitialAdHelper.show click");
        // Records the click time so that returning from the clicked ad shows no app-open ad.
        AppOpenManager.setAdClickTime();
    }

    @Override
    public void onRewarded() {
        AdLogger.log("InterstitialAdHelper.show rewarded");
    }

    @Override
    public void onClose() {
        AdLogger.log("InterstitialAdHelper.show close");
        Map<String, Object> configMap = AdConfigManager.Holder.INSTANCE.counters;
        int currentImpCapacity = 0;
        if (configMap.get(location + "ImpCapacity") != null) {
            // Counter keys are the location plus a suffix, and the first close starts from 0; for
            // location "x", xImpCapacity becomes 1.
            currentImpCapacity = (int) configMap.get(location + "ImpCapacity");
        }
        configMap.put(location + "ImpCapacity", currentImpCapacity + 1);
        configMap.put(location + "ShowMillis", System.currentTimeMillis());

        // The game is answered before the reload begins.
        AdSDK.AfterPlayInterstitial(location);
        InterstitialAdHelper.loadAd(activity);
        FullScreenAdState.onAdClosed();
    }

    @Override
    public void onError(String e) {
        AdLogger.log("InterstitialAdHelper.show error,e=" + e);
        Bundle bundle = new Bundle();
        bundle.putString("failureReason", e);
        AnalyticsTracker.logEvent("adInterShowFailed", bundle);
        AdSDK.AfterPlayInterstitial(location);
    }
}
