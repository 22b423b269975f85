/*
 * Holds one MAX interstitial from load to teardown. load creates the ad, binds an
 * InterstitialAdListener that sets loaded and fires loadCallback, and requests a fill; isReady
 * needs the ad object, the SDK's own ready state and that flag. lastShownTime is a static seconds
 * timestamp shared by all instances, written by the listener on click and on hide.
 */
package com.torvotia.general.ad;

import android.app.Activity;

import com.applovin.mediation.ads.MaxInterstitialAd;

import listeners.RevenueListeners;
import sdk.SdkInit;
import task.DeferredLoad;
import util.AdLogger;
import util.AppHandler;

import java.util.concurrent.atomic.AtomicBoolean;

public class InterstitialAd {
    public static int lastShownTime;
    public final AtomicBoolean loaded = new AtomicBoolean();
    public AdLoadCallback loadCallback;
    public AdShowCallback2 showCallback;
    public MaxInterstitialAd ad;

    public boolean isReady() {
        return ad != null && ad.isReady() && loaded.get();
    }

    public void destroy() {
        AdLogger.info("InterstitialAd destroy ad");
        if (ad != null) {
            ad.destroy();
            ad = null;
        }
    }

    public void load(Activity activity, String placementId, AdLoadCallback loadCallback) {
        // Before the SDK is initialized, a DeferredLoad with the same arguments is posted to run
        // after one second and no ad is created.
        if (!SdkInit.isInit()) {
            AdLogger.info("InterstitialAd Ad sdk not init");
            AppHandler.handler.postDelayed(new DeferredLoad(this, activity, placementId, loadCallback),
                    1000L);
            return;
        }
        if (placementId.isEmpty()) {
            if (loadCallback != null) {
                loadCallback.onError("PlacementId is Empty!");
            }
            return;
        }

        AdLogger.info("InterstitialAd start load");
        ad = new MaxInterstitialAd(placementId, activity);
        ad.setRevenueListener(RevenueListeners.interstitial);
        AdLogger.info("InterstitialAd bind listener");
        ad.setListener(new InterstitialAdListener(this));
        this.loadCallback = loadCallback;
        ad.loadAd();
    }
}
