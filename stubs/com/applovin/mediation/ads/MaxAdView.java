/**
 * Stand-in for AppLovin MAX's banner view (not served here): loads from the network of
 * AppLovinSdk and reports its display once the filled banner is on screen.
 */
package com.applovin.mediation.ads;

import android.app.Activity;
import android.graphics.Color;
import android.view.View;
import android.widget.FrameLayout;

import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxAdRevenueListener;
import com.applovin.mediation.MaxAdViewAdListener;
import com.applovin.sdk.AppLovinSdk;

public class MaxAdView extends FrameLayout {
    private final String adUnitId;
    private MaxAdViewAdListener listener;
    private MaxAdRevenueListener revenueListener;
    private MaxAd ad;
    private boolean displayed;

    public MaxAdView(String adUnitId, Activity activity) {
        super(activity);
        this.adUnitId = adUnitId;
    }

    public void setListener(MaxAdViewAdListener listener) {
        this.listener = listener;
    }

    public void setRevenueListener(MaxAdRevenueListener revenueListener) {
        this.revenueListener = revenueListener;
    }

    public void loadAd() {
        AppLovinSdk.load(adUnitId, filled -> {
            ad = filled;
            displayed = false;
            setBackgroundColor(Color.DKGRAY);
            listener.onAdLoaded(filled);
            displayIfShown();
        }, error -> listener.onAdLoadFailed(adUnitId, error));
    }

    /** Refresh is not served here: a banner keeps its one fill. */
    public void stopAutoRefresh() {
    }

    public void startAutoRefresh() {
    }

    public void destroy() {
        ad = null;
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        displayIfShown();
    }

    @Override
    protected void onVisibilityChanged(View changedView, int visibility) {
        super.onVisibilityChanged(changedView, visibility);
        displayIfShown();
    }

    /** The filled banner is displayed (and paid for) the first time it is on screen. */
    private void displayIfShown() {
        if (ad == null || displayed || !isShown()) {
            return;
        }
        displayed = true;
        AppLovinSdk.viewClick = () -> {
            if (ad != null) {
                listener.onAdClicked(ad);
            }
        };
        listener.onAdDisplayed(ad);
        revenueListener.onAdRevenuePaid(ad);
    }
}
