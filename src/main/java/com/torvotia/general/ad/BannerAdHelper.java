/*
 * Keeps a single app-wide banner: load creates a BannerAd for the current activity, show attaches
 * its view to a shared FrameLayout laid over the activity's content, and hide tears it down and
 * immediately starts the next load. Two flags gate the flow: loading blocks overlapping loads and
 * is cleared by either load callback, while loaded marks a fill ready to show and is cleared by
 * onShown. show waits for SDK init and for a fill by reposting itself through DelayedAdTask, with
 * retryCount tracking the fill wait.
 */
package com.torvotia.general.ad;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import lifecycle.ActivityTracker;
import sdk.SdkInit;
import util.AdLogger;
import util.AppContext;
import util.AnalyticsTracker;
import util.AppHandler;

import java.util.concurrent.atomic.AtomicBoolean;

public class BannerAdHelper {
    /**
     * One container is reused across activities; show removes it from any earlier parent before
     * adding it again, because a View can have only one parent.
     */
    @SuppressLint("StaticFieldLeak")
    public static final FrameLayout container = new FrameLayout(AppContext.context);
    public static final AtomicBoolean loading = new AtomicBoolean();
    public static final AtomicBoolean loaded = new AtomicBoolean();
    @SuppressLint("StaticFieldLeak")
    public static BannerAd currentAd;
    /**
     * Counts pending show retries; reset to 0 when a show succeeds or a retry sequence ends.
     */
    public static int retryCount = 0;

    /**
     * Called from onClose: drops the current banner and, if an activity is in front, starts
     * loading a replacement; with no activity nothing is reloaded.
     */
    public static void hide() {
        AdLogger.info("BannerAdHelper hide ad");
        if (currentAd != null) {
            currentAd.destroy();
            currentAd = null;
        }

        Activity activity = ActivityTracker.getCurrentActivity();
        if (activity == null) {
            return;
        }
        load(activity);
    }

    public static boolean isLoaded() {
        // loaded means a fill is waiting to be displayed; it is set on load and cleared after
        // display, so a banner already on screen reports false.
        return currentAd != null && currentAd.adView != null && currentAd.loaded.get() && loaded.get();
    }

    public static void load(Activity activity) {
        if (isLoaded()) {
            AdLogger.info("BannerAdHelper is ad loaded,return");
            return;
        }
        // getAndSet tests and claims the loading flag in one step, so a second call before either
        // callback returns early; onError or onLoaded has to run to release it.
        if (loading.getAndSet(true)) {
            AdLogger.info("BannerAdHelper is ad loading,return");
            return;
        }
        // Any earlier banner, including one still on screen, is destroyed before the new one is
        // created.
        if (currentAd != null) {
            currentAd.destroy();
            currentAd = null;
        }

        long startTime = System.currentTimeMillis();
        AnalyticsTracker.logEvent("adBannerLoad", Bundle.EMPTY);
        currentAd = new BannerAd();

        AdLogger.info("BannerAdHelper start load");
        currentAd.load(activity, "YOUR_BANNER_AD_UNIT_ID", new AdLoadCallback() {
            @Override
            public void onError(String e) {
                AdLogger.info("BannerAdHelper load error,e=" + e);
                loading.set(false);
            }

            @Override
            public void onLoaded() {
                AdLogger.info("BannerAdHelper load success");
                loading.set(false);
                loaded.set(true);
                Bundle bundle = new Bundle();
                // Load time is whole seconds rounded up: 1,200 ms gives ceil(1.2) = 2, and 0 ms
                // gives 0.
                int loadTime = (int) Math.ceil((System.currentTimeMillis() - startTime) / 1000.0);
                bundle.putInt("loadTime", loadTime);
                AnalyticsTracker.logEvent("adBannerFill", bundle);
            }
        });
    }

    public static void show(final String position) {
        // Until the SDK is initialized, show reposts itself every two seconds through
        // DelayedAdTask type 4, with no limit on attempts.
        if (!SdkInit.isInit()) {
            AdLogger.info("BannerAdHelper.Show ad,bannerAd Ad sdk not init,try again");
            AppHandler.handler.postDelayed(new DelayedAdTask(position, 4), 2000);
            return;
        }
        Activity activity = ActivityTracker.getCurrentActivity();
        if (activity == null) {
            AdLogger.info("BannerAdHelper currentActivity is null,return");
            return;
        }

        if (!isLoaded()) {
            // Only the first pass of a wait logs the noCache failure and starts a load; later
            // retries just recheck.
            if (retryCount == 0) {
                AdLogger.info("BannerAdHelper is ad not loaded,return");
                Bundle bundle = new Bundle();
                bundle.putString("failureReason", "noCache");
                AnalyticsTracker.logEvent("adBannerShowFailed", bundle);

                load(activity);
            }
            // With retryCount running 0 to 10 this schedules at most 11 rechecks, three seconds
            // apart; after that the sequence ends and the next show starts a new one.
            if (retryCount <= 10) {
                AdLog.appendAndLog(new StringBuilder("BannerAdHelper.check BannerAd is loaded."), retryCount);
                retryCount += 1;
                AppHandler.handler.postDelayed(new DelayedAdTask(position, 5), 3000);
            } else {
                retryCount = 0;
            }
            return;
        }

        retryCount = 0;
        AdLogger.info("BannerAdHelper.Show ad");

        FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // Any position other than exactly "up", including an unknown value, pins the banner to the
        // bottom; a null position throws here.
        if (position.equals("up")) {
            lp.gravity = Gravity.TOP | Gravity.CENTER_HORIZONTAL;
        } else {
            lp.gravity = Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL;
        }

        ViewGroup parent = container;
        if (parent.getParent() != null) {
            AdLogger.info("Banner show ad,clean Container parent child");
            ViewGroup view = (ViewGroup) parent.getParent();
            view.removeView(parent);
        }

        // addContentView places the container over the activity's existing content with the
        // gravity chosen above.
        activity.addContentView(parent, lp);
        AdLogger.info("BannerAdHelper start show");

        // isLoaded has just ensured that currentAd and its adView are non-null, so the setup below
        // can use them directly.
        BannerAd ad = currentAd;
        // BannerAdListener forwards display, click, failure and hide events to this callback once
        // it is stored on the ad.
        AdShowCallback2 showCallback = new AdShowCallback2() {
            @Override
            public void onShown() {
                AdLogger.info("BannerAdHelper show success");
                // Clearing loaded lets isLoaded report false, so the next load call is not skipped
                // as already loaded.
                loaded.set(false);
                AnalyticsTracker.logEvent("adBannerShow", Bundle.EMPTY);
            }

            @Override
            public void onClick() {
                AdLogger.info("BannerAdHelper show click");
            }

            @Override
            public void onRewarded() {
                AdLogger.info("BannerAdHelper show rewarded");
            }

            @Override
            public void onClose() {
                AdLogger.info("BannerAdHelper show close");
                // Closing hides and destroys this banner and starts loading the next one; the
                // shared container stays attached to the activity.
                hide();
            }

            @Override
            public void onError(String e) {
                AdLogger.info("BannerAdHelper error,e=" + e);
                Bundle bundle = new Bundle();
                bundle.putString("failureReason", e);
                AnalyticsTracker.logEvent("adBannerShowFailed", bundle);
            }
        };

        // attach the loaded banner view to the container
        if (!activity.isFinishing() && !activity.isDestroyed()) {
            // If the activity is finishing or destroyed, the container has still been added above,
            // but the ad stays hidden and loaded stays true, so a later show can use it.
            ad.container = parent;
            AdLogger.info("BannerAd parent is " + parent);
            ad.showCallback = showCallback;
            ad.adView.setVisibility(View.VISIBLE);
            ad.adView.startAutoRefresh();
            // removeAllViews clears any earlier banner view before this one is added.
            parent.removeAllViews();
            AdLogger.info("BannerAd add view to show ad");
            parent.addView(ad.adView);
        } else {
            AdLogger.info("BannerAd activity is finishing or destroyed,return");
        }
    }
}
