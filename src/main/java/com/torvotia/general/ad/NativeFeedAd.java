/*
 * Loads one MAX native ad into a custom layout and tracks it until destroyed. load binds the
 * layout's views to ad assets, creates the MaxNativeAdView the loader renders into, and attaches a
 * listener that stores the returned MaxAd, sets loaded and fires the load callback. container and
 * showCallback are not set here; the caller that shows adView sets them. A click can close the ad
 * through showCallback, depending on NativeFeedAdHelper.closeMode and closeOnClick.
 */
package com.torvotia.general.ad;

import android.app.Activity;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxError;
import com.applovin.mediation.nativeAds.MaxNativeAdListener;
import com.applovin.mediation.nativeAds.MaxNativeAdLoader;
import com.applovin.mediation.nativeAds.MaxNativeAdView;
import com.applovin.mediation.nativeAds.MaxNativeAdViewBinder;
import com.stick.dismount.ragdoll.falling.master.game.R;

import listeners.RevenueListeners;
import sdk.SdkInit;
import task.DeferredLoad;
import util.AdLogger;
import util.AppHandler;

import java.util.concurrent.atomic.AtomicBoolean;

public class NativeFeedAd {

    public final AtomicBoolean loaded = new AtomicBoolean();
    public MaxNativeAdLoader loader;
    public MaxNativeAdView adView;
    public MaxAd ad;
    /**
     * When true, a click on the ad closes it even if NativeFeedAdHelper.closeMode is 0.
     */
    public boolean closeOnClick = false;
    public ViewGroup container;
    public ImageView imageView;
    public AdShowCallback2 showCallback;

    /**
     * Frees the loader first, then removes adView from container when one was set; ad and loaded
     * are left as they are.
     */
    public void destroy() {
        AdLogger.info("NativeFeedAd destroy ad");
        if (loader != null) {
            loader.destroy();
            loader = null;
        }

        if (adView != null) {
            if (container != null) {
                container.removeView(adView);
            }
            adView = null;
        }
    }

    public void load(Activity activity, String placementId, final AdLoadCallback loadCallback) {
        AdLogger.info("NativeFeedAd loadAd.");
        // Before the SDK is initialized, a DeferredLoad with the same arguments is posted for one
        // second later and nothing is built.
        if (!SdkInit.isInit()) {
            AdLogger.info("NativeFeedAd loadAd.Ad sdk not init");
            AppHandler.handler.postDelayed(new DeferredLoad(this, activity, placementId, loadCallback),
                    1000L);
            return;
        }
        if (placementId.isEmpty()) {
            AdLogger.info("NativeFeedAd loadAd.placementId is null");
            if (loadCallback != null) {
                loadCallback.onError("PlacementId is Empty!");
            }
            return;
        }

        AdLogger.info("NativeFeedAd loadAd,binder");
        // The binder maps the title, body, advertiser, icon, media, options and call-to-action
        // views of general_native_custom_ad_view to the ad's assets, so each id has to exist in
        // that layout.
        MaxNativeAdViewBinder binder = new MaxNativeAdViewBinder
                .Builder(R.layout.general_native_custom_ad_view)
                .setTitleTextViewId(R.id.title_text_view)
                .setBodyTextViewId(R.id.body_text_view)
                .setAdvertiserTextViewId(R.id.advertiser_textView)
                .setIconImageViewId(R.id.icon_image_view)
                .setMediaContentViewGroupId(R.id.media_view_container)
                .setOptionsContentViewGroupId(R.id.ad_options_view)
                .setCallToActionButtonId(R.id.cta_button)
                .build();

        // The view is created before the loader so that loadAd can render the fill straight into
        // it.
        adView = new MaxNativeAdView(binder, activity);

        AdLogger.info("NativeFeedAd loadAd,loading");
        loader = new MaxNativeAdLoader(placementId, activity);
        AdLogger.info("NativeFeedAd loadAd,setRevenueListener");
        loader.setRevenueListener(RevenueListeners.nativeFeed);
        AdLogger.info("NativeFeedAd loadAd,setNativeAdListener");
        loader.setNativeAdListener(new MaxNativeAdListener() {
            @Override
            public void onNativeAdClicked(MaxAd maxAd) {
                AdLogger.info("NativeFeedAd loadAd,onNativeAdClicked,ad=" + maxAd);
                // A click closes the ad unless closeMode is 0 and closeOnClick is false; for
                // example, closeMode 1 closes on every click, while closeMode 0 closes only when
                // closeOnClick was set.
                if (NativeFeedAdHelper.closeMode == 0 && !closeOnClick) {
                    AdLogger.info("NativeFeedAd loadAd,onNativeAdClicked,unNeed close");
                    return;
                }
                AdShowCallback2 callback = showCallback;
                if (callback != null) callback.onClose();
            }

            @Override
            public void onNativeAdLoadFailed(final String adUnitId, final MaxError error) {
                AdLogger.info("NativeFeedAd loadAd,NativeAdLoadFailed," +
                        "adUnitId=" + adUnitId + "\nerror=" + error);
                AdLoadCallback callback = loadCallback;
                if (callback != null) callback.onError(error.getMessage());
            }

            @Override
            public void onNativeAdLoaded(final MaxNativeAdView nativeAdView, final MaxAd maxAd) {
                AdLogger.info("NativeFeedAd loadAd,NativeAdLoaded," +
                        "nativeAdView=" + nativeAdView + "\nad=" + maxAd);
                // A previous MaxAd from this loader is released with loader.destroy(ad) before the
                // new one replaces it, so only the newest fill is kept.
                if (ad != null) {
                    loader.destroy(ad);
                }
                ad = maxAd;

                loaded.set(true);
                AdLoadCallback callback = loadCallback;
                if (callback != null) callback.onLoaded();
            }
        });
        loader.loadAd(adView);
    }
}
