/*
 * Adapts MAX banner events to the BannerAd that owns the view: load results set the holder's
 * loaded flag and go to its loadCallback, while display, click, failure and hide go to its
 * showCallback. Callbacks are read from the holder when each event arrives, so events that come
 * before showCallback is set are only logged.
 */
package com.torvotia.general.ad;

import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxAdViewAdListener;
import com.applovin.mediation.MaxError;

import util.AdLogger;

public class BannerAdListener implements MaxAdViewAdListener {

    public final BannerAd holder;

    public BannerAdListener(BannerAd holder) {
        this.holder = holder;
    }

    @Override
    public void onAdClicked(MaxAd maxAd) {
        AdLogger.info("BannerAd onAdClicked");
        AdShowCallback2 callback = holder.showCallback;
        if (callback != null) callback.onClick();
    }

    @Override
    public void onAdCollapsed(MaxAd maxAd) {
        AdLogger.info("BannerAd onAdCollapsed");
    }

    @Override
    public void onAdDisplayFailed(MaxAd maxAd, MaxError maxError) {
        AdLogger.error("BannerAd onAdDisplayFailed: " + maxError.getMessage());
        AdShowCallback2 callback = holder.showCallback;
        if (callback != null) callback.onError(maxError.getMessage());
    }

    @Override
    public void onAdDisplayed(MaxAd maxAd) {
        AdLogger.info("BannerAd onAdDisplayed");
        String adSource = maxAd.getNetworkName();
        AdLogger.info("BannerAd adSource=" + adSource);
        AdLogger.info("BannerAd waterfall=" + maxAd.getWaterfall());
        // Revenue is reported once per display in USD, with the network name as source and
        // "Banner" as the format.
        AdManager.trackRevenue(maxAd.getRevenue(), "USD", adSource, "Banner");
        AdShowCallback2 callback = holder.showCallback;
        if (callback != null) callback.onShown();
    }

    @Override
    public void onAdExpanded(MaxAd maxAd) {
        AdLogger.info("BannerAd onAdExpanded");
    }

    @Override
    public void onAdHidden(MaxAd maxAd) {
        AdLogger.info("BannerAd onAdHidden");
        // The holder is destroyed before onClose runs, so the close handler finds adView already
        // null and the view removed from its container.
        holder.destroy();
        AdShowCallback2 callback = holder.showCallback;
        if (callback != null) callback.onClose();
    }

    @Override
    public void onAdLoadFailed(String adUnitId, MaxError maxError) {
        AdLogger.error("BannerAd onAdLoadFailed: " + maxError.getMessage());
        AdLogger.error("BannerAd getWaterfall(): " + maxError.getWaterfall());
        AdLoadCallback callback = holder.loadCallback;
        if (callback != null) callback.onError(maxError.getMessage());
    }

    @Override
    public void onAdLoaded(MaxAd maxAd) {
        AdLogger.info("BannerAd onBannerLoaded");
        // The holder flag is set before the callback so that BannerAdHelper.isLoaded, which needs
        // it as well as its own flag, is true once onLoaded returns.
        holder.loaded.set(true);
        AdLoadCallback callback = holder.loadCallback;
        if (callback != null) callback.onLoaded();
    }
}
