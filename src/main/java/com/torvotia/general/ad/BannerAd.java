/*
 * Holds one MAX banner view through loading and teardown. load builds the view, binds a
 * BannerAdListener that sets loaded and fires loadCallback, and requests a fill with the view
 * hidden and auto-refresh stopped. container and showCallback are not set here; the caller that
 * shows adView sets them, makes it visible and adds it to container. destroy detaches the view
 * from container and releases it.
 */
package com.torvotia.general.ad;

import android.app.Activity;
import android.content.res.Resources;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.applovin.mediation.ads.MaxAdView;

import listeners.RevenueListeners;
import sdk.SdkInit;
import task.DeferredLoad;
import util.AdLogger;
import util.AppHandler;

import java.util.concurrent.atomic.AtomicBoolean;

public class BannerAd {

    public final AtomicBoolean loaded = new AtomicBoolean();
    public MaxAdView adView;
    public AdLoadCallback loadCallback;
    public ViewGroup container;
    public AdShowCallback2 showCallback;

    public void destroy() {
        AdLogger.info("BannerAd destroy ad");
        if (adView != null) {
            if (container != null) {
                container.removeView(adView);
            }
            adView.destroy();
            adView = null;
        }
    }

    public void load(Activity activity, String placementId, AdLoadCallback loadCallback) {
        // Before the SDK is initialized, a DeferredLoad carrying the same arguments is posted to
        // run after one second, and nothing else is set up.
        if (!SdkInit.isInit()) {
            AdLogger.info("BannerAd Ad sdk not init");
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

        AdLogger.info("BannerAd start load");

        adView = new MaxAdView(placementId, activity);
        adView.setRevenueListener(RevenueListeners.banner);

        int width = ViewGroup.LayoutParams.MATCH_PARENT;
        // 50dp converted to pixels
        int height = (int) (50.0F * Resources.getSystem().getDisplayMetrics().density + 0.5F);

        // With a density of 2.75 the height is 50 * 2.75 + 0.5 = 138 px; adding 0.5 rounds to the
        // nearest pixel before the int cast truncates.
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(width, height);
        adView.setLayoutParams(layoutParams);

        AdLogger.info("BannerAd bind listener");
        adView.setListener(new BannerAdListener(this));
        this.loadCallback = loadCallback;

        adView.stopAutoRefresh();
        adView.setVisibility(View.GONE);
        adView.loadAd();
    }
}
