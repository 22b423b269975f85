/*
 * Adapts Google Mobile Ads full-screen events for an app-open ad to AdShowCallback2. An impression
 * maps to onShown, dismissal clears the owning helper and then calls onClose, and a failure to
 * show passes its message to onError. Clicks and the showed event are only logged. The callback
 * may be null, in which case only logging happens.
 */
package com.torvotia.general.ad;

import androidx.annotation.NonNull;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.FullScreenContentCallback;

import util.AdLogger;

public class SplashFullScreenCallback extends FullScreenContentCallback {

    public final AppOpenAdHelper owner;
    public final AdShowCallback2 callback;

    @Override
    public void onAdClicked() {
        super.onAdClicked();
        AdLogger.log("SplashAd onAdClicked");
    }

    @Override
    public void onAdDismissedFullScreenContent() {
        super.onAdDismissedFullScreenContent();
        AdLogger.log("SplashAd onAdDismissedFullScreenContent");
        // The owner drops its ad before onClose runs, so the close handler sees a cleared helper.
        owner.clear();

        if (callback != null) {
            callback.onClose();
        }
    }

    @Override
    public void onAdFailedToShowFullScreenContent(@NonNull AdError e) {
        super.onAdFailedToShowFullScreenContent(e);
        String errorMessage = e.getMessage();
        AdLogger.logError("SplashAd onAdFailedToShowFullScreenContent: " + errorMessage);

        if (callback != null) {
            callback.onError(errorMessage);
        }
    }

    /**
     * onShown is driven by the impression event, not by the showed event below.
     */
    @Override
    public void onAdImpression() {
        super.onAdImpression();
        AdLogger.log("SplashAd onAdImpression");
        if (callback != null) {
            callback.onShown();
        }
    }

    @Override
    public void onAdShowedFullScreenContent() {
        super.onAdShowedFullScreenContent();
        AdLogger.log("SplashAd onAdShowedFullScreenContent");
    }

    public SplashFullScreenCallback(AppOpenAdHelper owner, AdShowCallback2 callback) {
        this.owner = owner;
        this.callback = callback;
    }
}
