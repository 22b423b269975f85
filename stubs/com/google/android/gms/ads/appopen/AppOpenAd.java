/**
 * Stand-in for Google Mobile Ads' app-open ad (not served here): loads from the network of
 * MobileAds and stays on screen once shown until the user closes it (MobileAds.closeAd).
 */
package com.google.android.gms.ads.appopen;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdValue;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.OnPaidEventListener;

public class AppOpenAd {
    private OnPaidEventListener paidEventListener;
    private FullScreenContentCallback callback;

    /** The network answers on the main looper: a fill, or the failure asked for. */
    public static void load(Context context, String adUnitId, AdRequest request, int orientation,
                            AppOpenAdLoadCallback loadCallback) {
        String error = adUnitId.isEmpty() ? "Invalid ad unit id" : MobileAds.takeLoadError();
        new Handler(Looper.getMainLooper()).post(() -> {
            if (error != null) {
                loadCallback.onAdFailedToLoad(new LoadAdError(error));
            } else {
                loadCallback.onAdLoaded(new AppOpenAd());
            }
        });
    }

    public void setOnPaidEventListener(OnPaidEventListener paidEventListener) {
        this.paidEventListener = paidEventListener;
    }

    public void setFullScreenContentCallback(FullScreenContentCallback callback) {
        this.callback = callback;
    }

    /** Shows the ad: it is displayed and paid for. */
    public void show(Activity activity) {
        // Throws when no content callback was set, unlike Google's AppOpenAd, which shows without
        // one.
        MobileAds.screenClose = callback::onAdDismissedFullScreenContent;
        callback.onAdShowedFullScreenContent();
        callback.onAdImpression();
        // Every impression pays a fixed 1500 micros in USD, and this throws when no paid listener
        // was set.
        paidEventListener.onPaidEvent(new AdValue(1500, "USD"));
    }

    public abstract static class AppOpenAdLoadCallback {
        public void onAdLoaded(AppOpenAd ad) {
        }

        public void onAdFailedToLoad(LoadAdError error) {
        }
    }
}
