/*
 * Adapts MAX interstitial events to the InterstitialAd holder: load results go to its
 * loadCallback, while display, click, failure and hide go to its showCallback. A failed display or
 * a hide destroys the holder's ad before the callback runs, so isReady reports false from then on
 * and a new load is needed.
 */
package com.torvotia.general.ad;

import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxAdListener;
import com.applovin.mediation.MaxError;

import util.AdLogger;

public class InterstitialAdListener implements MaxAdListener {

    public final InterstitialAd interstitial;

    public InterstitialAdListener(InterstitialAd adHolder) {
        this.interstitial = adHolder;
    }

    @Override
    public void onAdClicked(MaxAd maxAd) {
        AdLogger.info("InterstitialAd onAdClicked");
        // lastShownTime is epoch seconds cast to int; for example 1,700,000,000,500 ms becomes
        // 1,700,000,000.
        InterstitialAd.lastShownTime = (int) (System.currentTimeMillis() / 1000);
        AdShowCallback2 callback = interstitial.showCallback;
        if (callback != null) callback.onClick();
    }

    @Override
    public void onAdDisplayFailed(MaxAd maxAd, MaxError maxError) {
        AdLogger.error("InterstitialAd onAdDisplayFailed: " + maxError.getMessage());
        interstitial.destroy();
        AdShowCallback2 callback = interstitial.showCallback;
        if (callback != null) callback.onError(maxError.getMessage());
    }

    @Override
    public void onAdDisplayed(MaxAd maxAd) {
        AdLogger.info("InterstitialAd onAdDisplayed");
        String adSource = maxAd.getNetworkName();
        AdLogger.info("InterstitialAd adSource=" + adSource);
        AdLogger.info("InterstitialAd waterfall=" + maxAd.getWaterfall());
        // Revenue is reported once per display in USD, under the "Inter" format with the network
        // name as source.
        AdManager.trackRevenue(maxAd.getRevenue(), "USD", adSource, "Inter");
        AdShowCallback2 callback = interstitial.showCallback;
        if (callback != null) callback.onShown();
    }

    @Override
    public void onAdHidden(MaxAd maxAd) {
        // Closing also updates lastShownTime, so whichever of click or hide happens last sets it.
        InterstitialAd.lastShownTime = (int) (System.currentTimeMillis() / 1000);
        AdLog.appendAndLog(new StringBuilder("InterstitialAd onAdHidden,"), InterstitialAd.lastShownTime);
        interstitial.destroy();
        AdShowCallback2 callback = interstitial.showCallback;
        if (callback != null) callback.onClose();
    }

    @Override
    public void onAdLoadFailed(String adUnitId, MaxError maxError) {
        AdLogger.error("InterstitialAd onAdLoadFailed: " + maxError.getMessage());
        AdLogger.error("InterstitialAd getWaterfall(): " + maxError.getWaterfall());
        AdLoadCallback callback = interstitial.loadCallback;
        if (callback != null) callback.onError(maxError.getMessage());
    }

    @Override
    public void onAdLoaded(MaxAd maxAd) {
        AdLogger.info("InterstitialAd onAdLoaded");
        // The flag is set before onLoaded so that isReady can return true inside the callback,
        // provided the SDK also reports ready.
        interstitial.loaded.set(true);
        AdLoadCallback callback = interstitial.loadCallback;
        if (callback != null) callback.onLoaded();
    }
}
