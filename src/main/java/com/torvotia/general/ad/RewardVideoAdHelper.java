/*
 * Manages a single static rewarded-video slot: loadAd fills rewardedAd, showAd plays it and
 * reports through the caller's callback whether a reward was earned, and showAdWithRetry polls
 * once a second behind a loading dialog until an ad is ready or retries run out. The flags are
 * shared by all these paths. loading marks a load in flight, loaded marks a filled ad that has not
 * been shown, and rewarded records whether the current show earned a reward. Closing an ad starts
 * the next load. Analytics events record each load, fill, show and failure, with failure reasons.
 */
package com.torvotia.general.ad;

import android.app.Activity;
import android.os.Bundle;
import android.widget.Toast;

import listeners.RevenueListeners;
import util.AdLogger;
import util.AnalyticsTracker;
import util.AppHandler;
import dialog.LoadingDialog;
import lifecycle.ActivityTracker;

import java.util.concurrent.atomic.AtomicBoolean;

public class RewardVideoAdHelper {

    public static RewardedAdWrapper rewardedAd;
    public static LoadingDialog loadingDialog;
    public static final AtomicBoolean loading = new AtomicBoolean();
    public static final AtomicBoolean showing = new AtomicBoolean();
    public static final AtomicBoolean loaded = new AtomicBoolean();
    public static final AtomicBoolean rewarded = new AtomicBoolean();

    /**
     * 广告是否加载成功
     */
    public static boolean isAdReady() {
        // The wrapper's own state and this class's flag must both agree. The flag drops on
        // impression, so an ad that has already been shown is never reused.
        return rewardedAd != null
                && rewardedAd.isLoaded()
                && loaded.get();
    }

    /**
     * 加载广告
     */
    public static void loadAd(Activity activity) {
        // 当前广告已加载完毕，取消加载
        if (isAdReady()) {
            AdLogger.log("RewardVideoAdHelper.is loaded,return");
            return;
        }

        // 当前广告正在加载，取消加载
        if (loading.getAndSet(true)) {
            AdLogger.log("RewardVideoAdHelper.is loading,return");
            return;
        }

        // 释放上次加载的广告
        if (rewardedAd != null) {
            // Drops the previous ad before a new wrapper replaces it.
            rewardedAd.clear();
            rewardedAd = null;
        }

        AdLogger.log("RewardVideoAdHelper.load ad");
        long startTime = System.currentTimeMillis();
        AnalyticsTracker.logEvent("adRVLoad", Bundle.EMPTY);

        rewardedAd = new RewardedAdWrapper();

        rewardedAd.load(activity, "YOUR_REWARDED_AD_UNIT_ID", new AdLoadCallback() {
            @Override
            public void onLoaded() {
                AdLogger.log("RewardVideoAdHelper.load success");
                loading.set(false);
                loaded.set(true);

                Bundle bundle = new Bundle();
                // Load time is rounded up to whole seconds, so 1200 ms becomes 2 and 0 ms becomes
                // 0.
                bundle.putInt("loadTime", (int) Math.ceil((System.currentTimeMillis() - startTime) / 1000.0));
                AnalyticsTracker.logEvent("adRVFill", bundle);
            }

            @Override
            public void onError(String e) {
                AdLogger.log("RewardVideoAdHelper.load error，e=" + e);
                loading.set(false);

                Bundle bundle = new Bundle();
                bundle.putInt("loadTime", (int) Math.ceil((System.currentTimeMillis() - startTime) / 1000.0));
                AnalyticsTracker.logEvent("adRVLoadFailed", bundle);
            }
        });

    }

    /**
     * 展示广告
     */
    public static void showAd(final AdShowCallback callback) {
        AdLogger.log("RewardVideoAdHelper.show");

        Activity activity = ActivityTracker.getCurrentActivity();
        if (activity == null) {
            AdLogger.log("RewardVideoAdHelper.currentActivity is null.return");
            // The callback must actually be a RevenueListeners, because it is cast to that type to
            // report the result.
            if (callback != null) {
                ((RevenueListeners) callback).onResult(false);
            }
            Bundle bundle = new Bundle();
            bundle.putString("failureReason", "currentActivity is null");
            AnalyticsTracker.logEvent("adRVShowFailed", bundle);
            return;
        }

        // With no ready ad, the caller gets false at once, noCache is logged, and a load starts
        // for the next attempt.
        if (!isAdReady()) {
            AdLogger.log("RewardVideoAdHelper.ad not load,goto load.return");
            if (callback != null) {
                ((RevenueListeners) callback).onResult(false);
            }
            Bundle bundle = new Bundle();
            bundle.putString("failureReason", "noCache");
            AnalyticsTracker.logEvent("adRVShowFailed", bundle);

            loadAd(activity);
            return;
        }

        // Cleared before showing so that onClose or onError reports only a reward earned in this
        // show.
        rewarded.set(false);

        AdLogger.log("RewardVideoAdHelper.start show ad");
        // Captured locally so the show below uses this ad even if a later load replaces
        // rewardedAd.
        RewardedAdWrapper ad = rewardedAd;

        AdShowCallback2 showCallback = new AdShowCallback2() {

            @Override
            public void onShown() {
                AdLogger.log("RewardVideoAdHelper.show success");
                loaded.set(false);
                AnalyticsTracker.logEvent("adRVShow", Bundle.EMPTY);
            }

            @Override
            public void onClick() {
                AdLogger.log("RewardVideoAdHelper.show click");
                // Records the click time with AppOpenManager.
                AppOpenManager.setAdClickTime();
            }

            @Override
            public void onRewarded() {
                AdLogger.log("RewardVideoAdHelper.show rewarded");
                rewarded.set(true);
            }

            @Override
            public void onClose() {
                AdLogger.log("RewardVideoAdHelper.show close");
                showing.set(false);

                if (callback != null) {
                    ((RevenueListeners) callback).onResult(rewarded.get());
                }

                loadAd(activity);

                FullScreenAdState.onAdClosed();
            }

            @Override
            public void onError(String e) {
                AdLogger.log("RewardVideoAdHelper.show error，e=" + e);
                showing.set(false);

                if (callback != null) {
                    ((RevenueListeners) callback).onResult(rewarded.get());
                }

                Bundle bundle = new Bundle();
                bundle.putString("failureReason", e);
                AnalyticsTracker.logEvent("adRVShowFailed", bundle);
            }
        };

        if (!ad.isLoaded()) {
            AdLogger.log("RewardVideoAd is not loaded,return");
            return;
        }

        AdLogger.log("RewardVideoAd start show");
        //show ad
        ad.showCallback = showCallback;
        // The wrapper must hold this callback before showAd, so that its events reach the handlers
        // above.
        ad.rewardedAd.showAd();
    }

    /**
     * Each call that finds no ready ad uses up one retry and schedules itself one second later.
     * Example: retryCount 3 checks at about 0, 1, 2 and 3 s. Only the last check, with 0 left,
     * gives up, reports false and shows a toast. Repeated loadAd calls return early while a load
     * is in flight.
     */
    public static void showAdWithRetry(AdShowCallback callback, int retryCount) {

        Activity activity = ActivityTracker.getCurrentActivity();
        if (activity == null) {
            // Without a foreground activity the call ends silently, and the callback is not
            // invoked.
            return;
        }

        // The dialog lives in its activity's window, so another activity in front gets its own.
        if (loadingDialog == null || loadingDialog.getOwnerActivity() != activity) {
            // The old dialog is dismissed only if its owning activity still exists.
            if (loadingDialog != null && !loadingDialog.getOwnerActivity().isDestroyed()) {
                loadingDialog.dismiss();
            }
            loadingDialog = new LoadingDialog(activity);
        }

        //广告准备好了
        if (isAdReady()) {
            // Closes the waiting dialog before the ad takes the screen.
            if (loadingDialog.isShowing()) {
                loadingDialog.dismiss();
            }
            //直接显示激励视频
            showAd(callback);
            return;
        }

        /**
         * 广告没准备好
         */

        //还有retry次数
        if (retryCount > 0) {
            //显示加载框
            if (!loadingDialog.isShowing()) {
                loadingDialog.show();
            }
            //加载
            loadAd(activity);

            //递减retry count
            retryCount -= 1;

            //回调
            int finalRetryCount = retryCount;
            AppHandler.handler.postDelayed(() -> showAdWithRetry(callback, finalRetryCount), 1000);

        }
        //没有retry次数了
        else {
            //关闭dialog
            if (loadingDialog.isShowing()) {
                loadingDialog.dismiss();
            }

            //当做广告关闭，走原正常回调
            if (callback != null) {
                ((RevenueListeners) callback).onResult(false);
            }

            Bundle bundle = new Bundle();
            bundle.putString("failureReason", "noCache");
            AnalyticsTracker.logEvent("adRVShowFailed", bundle);

            //提示AdLoading
            Toast.makeText(activity, "AD is preparing,Please Try again later!", Toast.LENGTH_SHORT).show();
        }

    }

}
