/**
 * Stand-in for AppLovin MAX's native ad loader (not served here): loads native ads from the network
 * of AppLovinSdk into the caller's view; a click (AppLovinSdk.clickAd) reaches the last ad loaded.
 */
package com.applovin.mediation.nativeAds;

import android.content.Context;

import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxAdRevenueListener;
import com.applovin.sdk.AppLovinSdk;

public class MaxNativeAdLoader {
    private final String adUnitId;
    private MaxAdRevenueListener revenueListener;
    private MaxNativeAdListener listener;
    private MaxAd ad;

    public MaxNativeAdLoader(String adUnitId, Context context) {
        this.adUnitId = adUnitId;
    }

    public void setRevenueListener(MaxAdRevenueListener revenueListener) {
        this.revenueListener = revenueListener;
    }

    public void setNativeAdListener(MaxNativeAdListener listener) {
        this.listener = listener;
    }

    public void loadAd(MaxNativeAdView view) {
        AppLovinSdk.load(adUnitId, filled -> {
            ad = filled;
            AppLovinSdk.viewClick = () -> {
                if (ad == filled) {
                    listener.onNativeAdClicked(filled);
                }
            };
            // Nothing is bound into the view; MAX fills its text, icon and media.
            listener.onNativeAdLoaded(view, filled);
            revenueListener.onAdRevenuePaid(filled);
        }, error -> listener.onNativeAdLoadFailed(adUnitId, error));
    }

    /** Frees one loaded ad: it takes no more clicks. */
    public void destroy(MaxAd loaded) {
        if (ad == loaded) {
            ad = null;
        }
    }

    public void destroy() {
        ad = null;
    }
}
