/*
 * Wraps one MAX rewarded ad per instance and acts as its listener. load defers itself by one
 * second while the SDK is not initialised and rejects an empty placement id. Otherwise it creates
 * the ad, sets revenue reporting and starts loading. MAX's callbacks then flow to the stored load
 * callback or, during a show, to showCallback. The ad is destroyed when hidden or when display
 * fails, so each show needs a new load.
 */
package com.torvotia.general.ad;

import android.app.Activity;

import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxError;
import com.applovin.mediation.MaxReward;
import com.applovin.mediation.MaxRewardedAdListener;
import com.applovin.mediation.ads.MaxRewardedAd;

import listeners.RevenueListeners;
import sdk.SdkInit;
import task.DeferredLoad;
import util.AdLogger;
import util.AppHandler;

import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Holds one MAX rewarded ad and forwards its events to the load and show callbacks.
 */
public class RewardedAdWrapper implements MaxRewardedAdListener {
    /**
     * Set on load success and never cleared here, so isLoaded relies on clear nulling rewardedAd.
     */
    public final AtomicBoolean loaded = new AtomicBoolean();
    public AdLoadCallback loadCallback;
    /**
     * Set by the caller before showing; while it is null, show events are only logged.
     */
    public AdShowCallback2 showCallback;
    public MaxRewardedAd rewardedAd;

    public boolean isLoaded() {
        return rewardedAd != null && rewardedAd.isReady() && loaded.get();
    }

    public void clear() {
        AdLogger.info("RewardedAd destroy ad");
        if (rewardedAd != null) {
            rewardedAd.destroy();
            rewardedAd = null;
        }
    }

    public void load(Activity activity, String placementId, AdLoadCallback loadCallback) {
        if (!SdkInit.isInit()) {
            AdLogger.info("RewardedAd Ad sdk not init");
            // Posts a DeferredLoad with the same arguments to the app handler, to run in one
            // second, instead of loading now.
            AppHandler.handler.postDelayed(new DeferredLoad(this, activity, placementId, loadCallback), 1000L);
            return;
        }
        // An empty placement fails at once through the callback, without creating an ad.
        if (placementId.isEmpty()) {
            if (loadCallback != null) {
                loadCallback.onError("PlacementId is Empty!");
            }
            return;
        }

        AdLogger.info("RewardedAd start load");
        // The listener is set before loadAd so that load callbacks reach this wrapper; revenue
        // goes to RevenueListeners.interstitial, which reports it to Adjust.
        rewardedAd = MaxRewardedAd.getInstance(placementId, activity);
        rewardedAd.setRevenueListener(RevenueListeners.interstitial);
        rewardedAd.setListener(this);
        // Replaces any earlier load callback, so only the latest caller hears load results.
        this.loadCallback = loadCallback;
        rewardedAd.loadAd();
    }

    @Override
    public void onAdLoaded(MaxAd maxAd) {
        AdLogger.info("RewardedAd onAdLoaded");
        loaded.set(true);
        if (loadCallback != null) loadCallback.onLoaded();
    }

    @Override
    public void onAdLoadFailed(String adUnitId, MaxError maxError) {
        AdLogger.error("RewardedAd onAdLoadFailed: " + maxError.getMessage());
        if (loadCallback != null) loadCallback.onError(maxError.getMessage());
    }

    @Override
    public void onAdDisplayed(MaxAd maxAd) {
        AdLogger.info("RewardedAd onAdDisplayed");
        // Revenue is recorded at display time, with MAX's value in USD under the Reward label.
        AdManager.trackRevenue(maxAd.getRevenue(), "USD", maxAd.getNetworkName(), "Reward");
        if (showCallback != null) showCallback.onShown();
    }

    @Override
    public void onAdDisplayFailed(MaxAd maxAd, MaxError maxError) {
        AdLogger.error("RewardedAd onAdDisplayFailed: " + maxError.getMessage());
        // A failed show destroys the ad before the caller hears, so isLoaded is already false when
        // onError runs.
        clear();
        if (showCallback != null) showCallback.onError(maxError.getMessage());
    }

    @Override
    public void onAdClicked(MaxAd maxAd) {
        AdLogger.info("RewardedAd onAdClicked");
        if (showCallback != null) showCallback.onClick();
    }

    @Override
    public void onUserRewarded(MaxAd maxAd, MaxReward maxReward) {
        AdLogger.info("RewardedAd onUserRewarded");
        if (showCallback != null) showCallback.onRewarded();
    }

    @Override
    public void onAdHidden(MaxAd maxAd) {
        AdLogger.info("RewardedAd onAdHidden");
        // The ad is destroyed before onClose, so a reload started from the close callback builds a
        // new ad.
        clear();
        if (showCallback != null) showCallback.onClose();
    }
}
