/*
 * Loads one app-open ad through Google Mobile Ads and keeps it in appOpenAd, setting loaded on
 * success. If the SDK is not yet initialized, load hands its own arguments to a DeferredLoad
 * posted to run one second later and returns. Callers read appOpenAd and loaded directly to decide
 * whether an ad can be shown. clear drops the ad.
 */
package com.torvotia.general.ad;

import android.app.Activity;

import androidx.annotation.NonNull;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.appopen.AppOpenAd;

import listeners.RevenueListeners;
import util.AdLogger;
import util.AppHandler;
import task.DeferredLoad;
import sdk.SdkInit;

import java.util.concurrent.atomic.AtomicBoolean;

public class AppOpenAdHelper {

    /**
     * Set true on a successful load and never reset in this class, so callers check it together
     * with appOpenAd.
     */
    public final AtomicBoolean loaded = new AtomicBoolean();
    public AppOpenAd appOpenAd;

    /**
     * Only drops the ad reference and leaves the loaded flag untouched.
     */
    public void clear() {
        if (appOpenAd != null) {
            appOpenAd = null;
        }
    }

    public void load(Activity activity, String adUnitId, AdLoadCallback callback) {

        //逻辑sdk准备好前，则延时执行本业务
        if (!SdkInit.isInit()) {
            DeferredLoad deferredLoad = new DeferredLoad(AppOpenAdHelper.this, activity, adUnitId, callback);
            AppHandler.handler.postDelayed(deferredLoad, 1000);
            return;
        }

        //正式load
        if (adUnitId.isEmpty()) {
            if (callback != null) {
                callback.onError("PlacementId is Empty!");
            }
            return;
        }

        AdRequest request = new AdRequest.Builder().build();

        AppOpenAd.AppOpenAdLoadCallback admobCallback = new AppOpenAd.AppOpenAdLoadCallback() {
            @Override
            public void onAdLoaded(@NonNull AppOpenAd ad) {
                AdLogger.log("SplashAd onAdLoaded");

                appOpenAd = ad;
                appOpenAd.setOnPaidEventListener(RevenueListeners.paidEventListener);
                appOpenAd.setOnPaidEventListener(RevenueListeners.revenuePaidListener);

                loaded.set(true);

                if (callback != null) {
                    callback.onLoaded();
                }
            }

            @Override
            public void onAdFailedToLoad(@NonNull LoadAdError e) {
                String error = e.getMessage();
                AdLogger.logError("SplashAd onAdFailedToLoad: " + error);

                if (callback != null) {
                    callback.onError(error);
                }
            }
        };

        // The request uses the orientation of the given activity's current configuration.
        AppOpenAd.load(activity, adUnitId, request,
                activity.getResources().getConfiguration().orientation, admobCallback);

    }

}
