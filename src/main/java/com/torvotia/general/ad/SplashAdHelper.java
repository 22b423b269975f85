/*
 * Manages the static app-open (splash) ad. loadSplash fills splashAd through AppOpenAdHelper.
 * showSplash checks the switch, the foreground activity, readiness and
 * AdManager.canShowAd("splash"), then attaches splashContainer to the current activity and shows
 * the ad through a SplashFullScreenCallback. splashShown is set when a load succeeds and cleared
 * on impression, so it marks an ad that has not been shown yet. When no ad is ready and retry mode
 * is 1, showSplash posts AdTasks.SPLASH one second later, at most three times until a ready ad
 * resets the count. On close, the splash impression count and show time are written to the shared
 * counters that AdManager's cap and timer gates read.
 */
package com.torvotia.general.ad;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.os.Bundle;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import common.AdConfigManager;
import util.AdLogger;
import util.AnalyticsTracker;
import util.AppContext;
import util.AppHandler;
import common.Prefs;
import config.AdConfig;
import lifecycle.ActivityTracker;
import runnables.AdTasks;

import java.util.Map;
import java.util.concurrent.atomic.AtomicBoolean;

public class SplashAdHelper {

    @SuppressLint("StaticFieldLeak")
    public static AppOpenAdHelper splashAd;

    @SuppressLint("StaticFieldLeak")
    public static final FrameLayout splashContainer = new FrameLayout(AppContext.context);
    public static final AtomicBoolean splashLoading = new AtomicBoolean();
    public static final AtomicBoolean splashShown = new AtomicBoolean();
    /**
     * Number of delayed retries posted since the last time a ready splash was found. It is capped
     * at 3.
     */
    public static int splashRetryCount = 0;

    /**
     * Needs a helper, its ad, its loaded flag and an unshown marker all at once.
     */
    public static boolean isSplashReady() {
        return splashAd != null
                && (splashAd.appOpenAd != null && splashAd.loaded.get())
                && splashShown.get();
    }

    public static void loadSplash(Activity currentActivity) {

        AdLogger.log("SplashAdHelper,load");

        // Do not load ad if there is an unused ad.
        if (isSplashReady()) {
            AdLogger.log("SplashAdHelper, is loaded,return");
            return;
        }

        // Only load ad if there is not already an ad loaded or loading.
        if (splashLoading.getAndSet(true)) {
            AdLogger.log("SplashAdHelper, is loading,return");
            return;
        }

        // Release last splashAd.
        if (splashAd != null) {
            splashAd.clear();
            splashAd = null;
        }

        long startTime = System.currentTimeMillis();
        AnalyticsTracker.logEvent("adSplashLoad", Bundle.EMPTY);

        //欢迎广告
        splashAd = new AppOpenAdHelper();
        AdLogger.log("SplashAdHelper, start load");
        splashAd.load(currentActivity, "YOUR_APP_OPEN_AD_UNIT_ID", new AdLoadCallback() {
            @Override
            public void onLoaded() {
                AdLogger.log("SplashAdHelper, load success");
                splashLoading.set(false);
                // Marks the freshly loaded ad as not yet shown.
                splashShown.set(true);

                Bundle bundle = new Bundle();
                bundle.putInt("loadTime", (int) Math.ceil((System.currentTimeMillis() - startTime) / 1000.0));
                AnalyticsTracker.logEvent("adSplashFill", bundle);
            }

            @Override
            public void onError(String e) {
                AdLogger.log("SplashAdHelper, load error");
                splashLoading.set(false);

                Bundle bundle = new Bundle();
                bundle.putInt("loadTime", (int) Math.ceil((System.currentTimeMillis() - startTime) / 1000.0));
                AnalyticsTracker.logEvent("adSplashLoadFailed", bundle);
            }
        });
    }

    public static void showSplash() {

        AdConfigManager configManager = AdConfigManager.Holder.INSTANCE;
        AdConfig adConfig = configManager.getConfig("splash");

        AdLogger.log("adConfig: " + adConfig);
        int splashSwi;
        // Without a config, the switch comes from Prefs, which AdManager.canShowAd fills on calls
        // that had a config. The default 0 means off.
        if (adConfig == null) {
            splashSwi = Prefs.getInt("splash_swi", 0);
            AdLogger.log("SplashAdHelper.splashSwi is " + splashSwi);
        } else {
            splashSwi = adConfig.adSwitch;
        }

        AdLogger.log("switch: " + splashSwi);
        if (splashSwi == 0) {
            AdLogger.log("SplashAdHelper.Not open splash.return");

            Bundle bundle = new Bundle();
            bundle.putString("failureReason", "notMatch");
            AnalyticsTracker.logEvent("adSplashShowFailed", bundle);
            return;
        }

        Activity currentActivity = ActivityTracker.getCurrentActivity();
        if (currentActivity == null) {
            AdLogger.log("SplashAdHelper.currentActivity is null");

            Bundle bundle = new Bundle();
            bundle.putString("failureReason", "currentActivity is null");
            AnalyticsTracker.logEvent("adSplashShowFailed", bundle);
            return;
        }

        if (!isSplashReady()) {
            AdLogger.log("SplashAdHelper.Show Splash Ad,not loaded." + splashRetryCount);
            Bundle bundle = new Bundle();
            bundle.putString("failureReason", "noCache");
            AnalyticsTracker.logEvent("adSplashShowFailed", bundle);

            loadSplash(currentActivity);

            //检测重试模式
            AdConfig config_mode = configManager.getConfig("splash");
            AdLogger.log("adConfig: " + config_mode);

            int mode;
            if (config_mode == null) {
                mode = Prefs.getInt("splash_mode", 0);
                AdLogger.log("SplashAdHelper.splashMode is " + mode);
            } else {
                mode = config_mode.splashMode;
            }

            AdLogger.log("mode: " + mode);
            //开启重试模式且小于3次
            if (mode == 1) {
                // Example in mode 1: three calls with no ready ad raise the count to 3 and post
                // three retries. No more are posted until a ready splash resets the count to 0.
                if (splashRetryCount < 3) {
                    splashRetryCount += 1;
                    AdTasks retryTask = AdTasks.SPLASH;
                    AppHandler.handler.postDelayed(retryTask, 1000);
                }
            }

            return;
        }

        splashRetryCount = 0;

        //两次启动间隔时间未到
        if (!AdManager.canShowAd("splash")) {
            AdLogger.log("SplashAdHelper.Not open splash.return");
            Bundle bundle = new Bundle();
            bundle.putString("failureReason", "interval");
            AnalyticsTracker.logEvent("adSplashShowFailed", bundle);
            return;
        }

        // Full width, wrapping its content's height, anchored to the bottom center.
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.WRAP_CONTENT);
        params.gravity = Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL;

        // A view has only one parent, so the container leaves an earlier activity before joining
        // the one in front.
        if (splashContainer.getParent() != null) {
            ((ViewGroup) splashContainer.getParent()).removeView(splashContainer);
        }
        // The container now joins the activity in front.
        currentActivity.addContentView(splashContainer, params);

        AdLogger.log("Show Splash Ad");
        // Show the ad.
        AppOpenAdHelper ad = splashAd;

        // ad holds the helper that was current when showing began. The handlers below act on the
        // shared static state.
        AdShowCallback2 showCallback = new AdShowCallback2() {
            @Override
            public void onShown() {
                AdLogger.log("Show Splash Ad,onShown");
                // Clearing the unshown marker makes isSplashReady false, so this ad cannot be
                // shown a second time.
                splashShown.set(false);
                AnalyticsTracker.logEvent("adSplashShow", Bundle.EMPTY);
            }

            @Override
            public void onClick() {

            }

            @Override
            public void onRewarded() {
                AdLogger.log("Show Splash Ad,onRewarded");
            }

            @Override
            public void onClose() {
                AdLogger.log("Show Splash Ad,onClose");

                // Clean up the adView.
                if (splashAd != null) {
                    splashAd.clear();
                    splashAd = null;
                }

                //加载下个欢屏
                Activity currentActivity = ActivityTracker.getCurrentActivity();
                if (currentActivity != null) {
                    loadSplash(currentActivity);
                }

                //拿manager添加
                AdConfigManager manager = AdConfigManager.Holder.INSTANCE;
                final Map<String, Object> configMap = manager.counters;
                int currentImpCapacity = 0;
                if (configMap.get("splashImpCapacity") != null) {
                    currentImpCapacity = (int) configMap.get("splashImpCapacity");
                }
                currentImpCapacity += 1;

                configMap.put("splashImpCapacity", currentImpCapacity);
                configMap.put("splashShowMillis", System.currentTimeMillis());
            }

            @Override
            public void onError(String e) {
                AdLogger.log("Show Splash Ad,onError,e=" + e);

                Bundle bundle = new Bundle();
                bundle.putString("failureReason", e);
                AnalyticsTracker.logEvent("adSplashShowFailed", bundle);
            }
        };

        // An ad that is missing or not loaded is silently not shown, although the container has
        // already been attached.
        if (ad.appOpenAd == null || !ad.loaded.get()) {
            return;
        }

        // The callback must be set before show so that the ad's events reach showCallback.
        ad.appOpenAd.setFullScreenContentCallback(
                new SplashFullScreenCallback(ad, showCallback));

        ad.appOpenAd.show(currentActivity);
    }
}
