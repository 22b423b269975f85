/*
 * Keeps a single app-wide native feed ad, gated by two flags: loading blocks overlapping loads and
 * is cleared by either load callback, while loaded marks a fill waiting to be shown and is cleared
 * by NativeFeedAdCallback.onShown. load replaces any existing NativeFeedAd and logs load, fill and
 * failure events, with load time in seconds.
 */
package com.torvotia.general.ad;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.os.Bundle;
import android.widget.FrameLayout;

import util.AdLogger;
import util.AppContext;
import util.AnalyticsTracker;

import java.util.concurrent.atomic.AtomicBoolean;

public class NativeFeedAdHelper {

    @SuppressLint("StaticFieldLeak")
    public static final FrameLayout container = new FrameLayout(AppContext.context);
    public static final AtomicBoolean loading = new AtomicBoolean();
    public static final AtomicBoolean loaded = new AtomicBoolean();
    public static int controlSwitch;
    public static int controlDelay;
    /**
     * With closeMode 0, a click closes the ad only when closeOnClick is set on it; any other value
     * closes it on every click.
     */
    public static int closeMode;
    public static int controlChance;
    @SuppressLint("StaticFieldLeak")
    public static NativeFeedAd currentAd;

    public static boolean isLoaded() {
        // A fill counts as loaded only when both the ad's own flag and this helper's flag are set;
        // clearing either one makes load start over.
        return currentAd != null && currentAd.ad != null && currentAd.loaded.get() && loaded.get();
    }

    public static void load(Activity activity) {
        if (isLoaded()) {
            AdLogger.info("NativeFeedAdHelper.ad is loaded,return");
            return;
        }
        if (loading.getAndSet(true)) {
            AdLogger.info("NativeFeedAdHelper.ad is loading,return");
            return;
        }
        if (currentAd != null) {
            currentAd.destroy();
            currentAd = null;
        }

        AdLogger.info("NativeFeedAdHelper.start load");
        final long startTime = System.currentTimeMillis();
        AnalyticsTracker.logEvent("adFeedLoad", Bundle.EMPTY);
        currentAd = new NativeFeedAd();

        currentAd.load(activity, "YOUR_NATIVE_AD_UNIT_ID", new AdLoadCallback() {
            @Override
            public void onError(String e) {
                AdLogger.info("NativeFeedAdHelper.load error." + e);
                loading.set(false);
                Bundle bundle = new Bundle();
                // Load time is in whole seconds rounded up, so 3,001 ms reports 4.
                int loadTime = (int) Math.ceil((System.currentTimeMillis() - startTime) / 1000.0);
                bundle.putInt("loadTime", loadTime);
                AnalyticsTracker.logEvent("adFeedLoadfailed", bundle);
            }

            @Override
            public void onLoaded() {
                // loading is cleared first inside the try block, so an exception later in the
                // logging cannot leave loads blocked; the catch only logs it.
                try {
                    loading.set(false);
                    loaded.set(true);
                    Bundle bundle = new Bundle();
                    int loadTime = (int) Math.ceil((System.currentTimeMillis() - startTime) / 1000.0);
                    bundle.putInt("loadTime", loadTime);
                    AnalyticsTracker.logEvent("adFeedFill", bundle);
                    AdLogger.info("NativeFeedAdHelper.load success");
                } catch (Exception e) {
                    AdLogger.error("NativeFeedAdHelper.load success,and error." + "e=" + e);
                }
            }
        });
    }
}
