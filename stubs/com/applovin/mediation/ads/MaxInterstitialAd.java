/**
 * Stand-in for AppLovin MAX's interstitial (not served here): loads from the network of
 * AppLovinSdk and stays on screen once shown until the user closes it (AppLovinSdk.closeAd).
 */
package com.applovin.mediation.ads;

import android.app.Activity;

import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxAdListener;
import com.applovin.mediation.MaxAdRevenueListener;
import com.applovin.sdk.AppLovinSdk;

public class MaxInterstitialAd {
    private final String adUnitId;
    protected MaxAdListener listener;
    private MaxAdRevenueListener revenueListener;
    private MaxAd ad;

    public MaxInterstitialAd(String adUnitId, Activity activity) {
        // The activity is ignored; MAX shows the ad over it.
        this.adUnitId = adUnitId;
    }

    public void setListener(MaxAdListener listener) {
        this.listener = listener;
    }

    public void setRevenueListener(MaxAdRevenueListener revenueListener) {
        this.revenueListener = revenueListener;
    }

    public void loadAd() {
        AppLovinSdk.load(adUnitId, filled -> {
            ad = filled;
            listener.onAdLoaded(filled);
        }, error -> listener.onAdLoadFailed(adUnitId, error));
    }

    public boolean isReady() {
        return ad != null;
    }

    /** Shows the filled ad once: it is displayed and paid for. */
    public void showAd() {
        MaxAd shown = ad;
        ad = null;
        AppLovinSdk.screenClick = () -> listener.onAdClicked(shown);
        AppLovinSdk.screenClose = watchedToEnd -> close(shown, watchedToEnd);
        listener.onAdDisplayed(shown);
        revenueListener.onAdRevenuePaid(shown);
    }

    /** The user closed the ad on screen. */
    protected void close(MaxAd shown, boolean watchedToEnd) {
        listener.onAdHidden(shown);
    }

    public void destroy() {
        ad = null;
    }
}
