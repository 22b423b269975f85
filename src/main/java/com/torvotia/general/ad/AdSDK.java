/*
 * Serves as the static bridge the game calls for ads, analytics events, payment and config
 * callbacks, vibration and in-app review. Most public calls log, record an analytics request event
 * and post work to AppHandler, so the real work runs later on that handler rather than on the
 * caller's thread. Interstitial and video requests share class-level timing counters that attach
 * seconds-since-launch and seconds-since-last-request to each request event. Results flow back to
 * the game through sendEvent on the PlatformImpl instance. showInterstitialNowImpl checks
 * cooldown, activity and cache in that order, and falls back to a native feed ad when no
 * interstitial is cached.
 */
package com.torvotia.general.ad;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.Vibrator;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.stick.dismount.ragdoll.falling.master.game.R;

import startup.AppLaunch;
import listeners.RevenueListeners;
import util.AdLogger;
import util.AnalyticsTracker;
import util.AppContext;
import util.AppHandler;
import util.RemoteConfig;
import feedback.ReviewCompleteListener;
import runnables.AdTasks;
import bridge.Platform;
import bridge.PlatformImpl;
import config.AdConfig;
import config.ConfigEntry;
import lifecycle.ActivityTracker;

import java.util.Iterator;

import org.json.JSONObject;

/**
 * 提供广告相关的API接口
 */
public class AdSDK {

    private static final int iSuccess = 0;
    private static final int iFail = 1;
    private static final int iError = 2;
    /**
     * isFirstUp and firstTime are set together on the first interstitial request only; every later
     * request reuses that same firstTime.
     */
    private static boolean isFirstUp = true;
    private static int firstTime = 0;
    /**
     * nextTime holds the epoch second of the last interstitial request, with 0 meaning none yet;
     * interTime is the gap to the request before it.
     */
    private static int nextTime = 0, interTime = 0;
    /**
     * Video keeps its own counters, so interstitial and video gaps never mix.
     */
    private static boolean isFirstVideoUp = true;
    private static int videoFirstTime = 0;
    private static int videoNextTime = 0, videoInterTime = 0;
    /**
     * Callbacks cast this field to PlatformImpl to reach sendEvent.
     */
    private static final Platform platform = new PlatformImpl();
    /**
     * 显示插页广告
     */
    public static void ShowInterstitial(String location)
    {
        AdLogger.log("ShowInterstitial: " + (TextUtils.isEmpty(location) ? "normal" : location));
        // Epoch seconds truncated to int; AppLaunch.startTime must use the same unit for the
        // subtraction below to give seconds since launch.
        final int now = (int) (System.currentTimeMillis() / 1000);
        Bundle bundle = new Bundle();

        if (isFirstUp) {
            isFirstUp = false;
            // With launch at 1000 and the first request at 1045, firsttime is 45, and that value
            // is then sent on every later request as well.
            firstTime = now - AppLaunch.startTime;
            AdLogger.log("Interstitial firstTime=" + firstTime);
        }
        bundle.putString("firsttime", firstTime + "");
        // Requests at 1045 and then 1100 report intertime 0 and then 55; nextTime is overwritten
        // after the gap is measured, so each gap spans only consecutive requests.
        if (nextTime == 0) {
            interTime = 0;
        } else {
            interTime = now - nextTime;
        }
        nextTime = now;
        AdLogger.log("Interstitial interTime=" + interTime);
        bundle.putString("intertime", interTime + "");
        AnalyticsTracker.logEvent("adInterRequest", bundle);
        // The integer selects the action inside DelayedAdTask; other callers in this class pass 0,
        // 2 and 3.
        AppHandler.post(new DelayedAdTask(location, 1));
    }

    public static void ShowInterstitial(String location, boolean hasPara, String strPara) {
        AdLogger.log("ShowInterstitial: para=" + hasPara);
        // Expects strPara shaped like CD:30, where strings[1] is the text between the first and
        // second colons, so 30 becomes AdManager.interDefaultCdTime before the request is made. A
        // non-numeric part makes parseInt throw, and the request is then never made. hasPara false
        // or text without CD: leaves the cooldown unchanged.
        if (hasPara && strPara.contains("CD:")) {
            String[] strings = strPara.split(":");
            String cd = strings[1];
            AdLogger.log("cd=" + cd);
            AdManager.interDefaultCdTime = Integer.parseInt(cd);
        }
        ShowInterstitial(location);
    }

    public static boolean isVideoLoaded()
    {
        // The return value is the readiness before any load starts. When no ad is ready and an
        // activity exists, a load begins as a side effect, so a later call can return true.
        boolean isLoaded = RewardVideoAdHelper.isAdReady();
        AdLogger.log("isVideoLoaded: " + isLoaded);
        if (!isLoaded) {
            Activity currentActivity = ActivityTracker.getCurrentActivity();
            if (currentActivity != null) {
                RewardVideoAdHelper.loadAd(currentActivity);
            }
        }
        return isLoaded;
    }
    /**
     * 显示视频广告
     */
    public static void ShowVideo()
    {
        AdLogger.log("ShowVideo");
        // Mirrors ShowInterstitial's timing logic but uses the video counters and the adRVRequest
        // event.
        final int now = (int) (System.currentTimeMillis() / 1000);
        Bundle bundle = new Bundle();

        if (isFirstVideoUp) {
            isFirstVideoUp = false;
            videoFirstTime = now - AppLaunch.startTime;
            AdLogger.log("ShowVideo firstTime=" + videoFirstTime);
        }
        bundle.putString("firsttime", videoFirstTime + "");
        if (videoNextTime == 0) {
            videoInterTime = 0;
        } else {
            videoInterTime = now - videoNextTime;
        }
        videoNextTime = now;
        AdLogger.log("ShowVideo interTime=" + videoInterTime);
        bundle.putString("intertime", videoInterTime + "");
        AnalyticsTracker.logEvent("adRVRequest", bundle);
        AppHandler.post(AdTasks.SHOW_VIDEO);
    }

    public static void ShowVideoUntilTimeout()
    {
        // Sends the request event without firsttime or intertime, and leaves the video counters
        // untouched.
        AnalyticsTracker.logEvent("adRVRequest", Bundle.EMPTY);
        AppHandler.post(AdTasks.VIDEO_TIMEOUT);
    }

    /**
     * 显示运营图
     */
    public static void ShowBanner()
    {
        AdLogger.log("ShowBanner");
        AnalyticsTracker.logEvent("adBannerRequest", Bundle.EMPTY);
        AppHandler.post(AdTasks.SHOW_BANNER);
    }

    public static void ShowBanner(String position)
    {
        AdLogger.log("ShowBanner " + position);
        AnalyticsTracker.logEvent("adBannerRequest", Bundle.EMPTY);
        // Unlike the no-argument overload, the position travels through DelayedAdTask with action
        // code 2 instead of AdTasks.SHOW_BANNER.
        AppHandler.post(new DelayedAdTask(position, 2));
    }
    /**
     * 关闭运营图
     */
    public static void CloseBanner()
    {
        AdLogger.log("CloseBanner");
        AppHandler.post(AdTasks.CLOSE_BANNER);
    }

    /**
     * 显示开屏
     */
    public static void showSplash()
    {
        AdLogger.log("showSplash");
        AnalyticsTracker.logEvent("adSplashRequest", Bundle.EMPTY);
        AppHandler.post(AdTasks.SPLASH);
    }
    public static void AfterPlayInterstitial(String action)
    {
        // The action string is passed to the game unchanged as the event payload.
        AdLogger.log("AfterPlayInterstitial： " + action );
        ((PlatformImpl) platform).sendEvent("AfterPlayInterstitial", action);
    }

    public static void requestGooglePlayAssess()
    {
        requestGooglePlayAssessImpl();
    }

    public static void AfterPlayVideo(boolean success)
    {
        AdLogger.log("AfterPlayVideo");
        if (success) {
            ((PlatformImpl) platform).sendEvent("AfterPlayVideo", "success");
        } else {
            ((PlatformImpl) platform).sendEvent("AfterPlayVideo", "fail");
        }
    }

    //上传游戏数据
    public static void LogEvent(String eventName, String params, int logType)
    {
        AdLogger.log("LogEvent:"+"name="+eventName+","+"param="+params+","+"type="+logType);
        // params is not parsed here; the posted task carries the raw string and logType.
        AppHandler.post(new AnalyticsEventTask(eventName, params, logType));
    }

    public static void LogEvent(String name, String key, String value, int type)
    {
        AdLogger.log("LogEvent:"+"name="+name+","+"key="+key+ "value="+value+",type="+type);
        AppHandler.post(new AdTask(name, key, value, type));
    }

    public static void LogEvent(String eventName)
    {
        AdLogger.log("LogEvent: " + eventName);
        // Action code 0 in DelayedAdTask; no analytics bundle is built at this point.
        AppHandler.post(new DelayedAdTask(eventName, 0));
    }

    //发起支付
    public static void showPay(String goodsId, String OrderId)
    {
        // Only logs; no purchase flow is started and no AfterPay callback is sent.
        AdLogger.log("showPay,goodsId=" + goodsId + ",OrderId=" + OrderId);
    }

    //客户端请求检查支付状态
    public static void checkPayOrder()
    {
        AdLogger.log("checkPayOrder");
    }

    //让手机震动一下
    public static void PhoneShake(final int duration)
    {
        AdLogger.log("PhoneShake: " + duration);
        // The Vibrator is looked up once and cached on AdLogger.vibrator, so later shakes reuse
        // it. The int duration is passed as milliseconds, and devices without a vibrator do
        // nothing.
        AppHandler.post(() -> {
            Context context = AppContext.context;
            if (AdLogger.vibrator == null) {
                AdLogger.vibrator = (Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE);
            }

            Vibrator vibrator = AdLogger.vibrator;
            if (vibrator.hasVibrator()) {
                vibrator.vibrate(duration);
            }
        });
    }

    //客户端主动检查订阅状态
    public static void checkSubscribeState()
    {
        AdLogger.log("checkSubscribeState");
    }

    public static void AfterCheckPayOrder(int POCode, String POMess)
    {
        AdLogger.log("AfterCheckPayOrder,code=" + POCode + ",orderId=" + POMess);
        // Code 0 forwards POMess, the order id, while any other code sends an empty string, so the
        // game can use empty to mean failure.
        if (POCode == 0) {
            ((PlatformImpl) platform).sendEvent("AfterCheckPayOrder", POMess);
        } else {
            ((PlatformImpl) platform).sendEvent("AfterCheckPayOrder", "");
        }
    }

    public static void AfterCheckSubscribeState(int POCode, String POMess)
    {
        AdLogger.log("AfterCheckSubscribeState,code=" + POCode + ",msg=" + POMess);
        // Code 0 maps to success and every other code maps to fail; POMess is only logged.
        if (POCode == 0) {
            ((PlatformImpl) platform).sendEvent("AfterCheckSubscribeState", "success");
        } else {
            ((PlatformImpl) platform).sendEvent("AfterCheckSubscribeState", "fail");
        }
    }

    //支付结束
    public static void AfterPay(int POCode, String POMess)
    {
        AdLogger.log("AfterPay,code=" + POCode + ",state=" + POMess);
        // Same code-to-result mapping as AfterCheckSubscribeState.
        if (POCode == 0) {
            ((PlatformImpl) platform).sendEvent("AfterPay", "success");
        } else {
            ((PlatformImpl) platform).sendEvent("AfterPay", "fail");
        }
    }

    public static void showInterstitialNow(final String location)
    {
        showInterstitialNowImpl(location);
    }

    public static void showGooglePlayAssess()
    {
        AdLogger.log("showGooglePlayAssess");
        AppHandler.post(AdTasks.GOOGLE_PLAY_ASSESS);
    }

    public static void AfterGooglePlayAssess(boolean success)
    {
        AdLogger.log("AfterGooglePlayAssess");
        if (success) {
            ((PlatformImpl) platform).sendEvent("AfterGooglePlayAssess", "success");
        } else {
            ((PlatformImpl) platform).sendEvent("AfterGooglePlayAssess", "fail");
        }
    }

    public static void FetchConfig()
    {
        AdLogger.log("FetchConfig");
        // No fetch happens; AfterFetchConfig fires right away on the calling thread and always
        // reports success.
        AfterFetchConfig();
    }

    public static String GetOnlineValue(String key)
    {
        AdLogger.log("GetOnlineValue: " + key);
        // Linear scan in which the first entry with a matching key wins. An unknown key returns an
        // empty string rather than null.
        for (ConfigEntry keyVal : RemoteConfig.configSource.settings.entries) {
            if (keyVal.key.equals(key)) {
                return keyVal.value;
            }
        }
        return "";
    }

    public static void AfterFetchConfig()
    {
        AdLogger.log("AfterFetchConfig");
        ((PlatformImpl) platform).sendEvent("AfterFetchConfig", "success");
    }

    public static void SetConfigVersion(String version)
    {
        AdLogger.log("SetConfigVersion: " + version);
        AppHandler.post(new DelayedAdTask(version, 3));
    }

    private static void setConfigVersionPropertyImpl(String version)
    {
        // Tags later analytics for this user with the configVersion user property.
        FirebaseAnalytics.getInstance(AppContext.context).setUserProperty("configVersion", version);
    }

    private static void logEventNoParamsImpl(String eventName)
    {
        AnalyticsTracker.logEvent(eventName, Bundle.EMPTY);
    }

    private static void logEventWithJsonParamsImpl(String eventName, String params, int logType)
    {
        try {
            Bundle bundle = new Bundle();
            // Each top-level JSON key becomes a string entry; getString coerces values, so
            // {"level":3,"mode":"hard"} yields level "3" and mode "hard". Malformed JSON is
            // logged, and the event is dropped.
            JSONObject jSONObject = new JSONObject(params);
            Iterator<String> keys = jSONObject.keys();
            while (keys.hasNext()) {
                String next = keys.next();
                bundle.putString(next, jSONObject.getString(next));
            }
            // Posts a second time, so logging runs one handler turn after this method.
            AppHandler.post(new AnalyticsEventTask(logType, eventName, bundle));
        } catch (Exception e) {
            AdLogger.log("LogEvent error,e=" + e);
        }
    }

    private static void showBannerAdImpl(String position)
    {
        BannerAdHelper.show(position);
    }

    private static void logEventWithKeyValueImpl(String eventName, String key, String value, int logType)
    {
        AdLogger.log("LogEvent: " + eventName + ", key: " + key + ",value=" + value);
        // The argument order differs from the public four-argument LogEvent, so this selects a
        // different AdTask constructor.
        AppHandler.post(new AdTask(key, value, logType, eventName));
    }

    private static void showInterstitialNowImpl(String location)
    {
        // An empty or null location is treated as normal, matching the label ShowInterstitial
        // logs.
        if (TextUtils.isEmpty(location)) {
            location = "normal";
        }
        InterstitialAd preloadedAd = InterstitialAdHelper.interstitialAd;
        // Checks run in a fixed order: cooldown, then current activity, then cached ad. Each
        // failure records adInterShowFailed with its own failureReason and calls onShowFailed.
        if (!AdManager.canShowAd(location)) {
            AdLogger.log("InterstitialAdHelper.can not show,ad failed");
            Bundle bundle = new Bundle();
            bundle.putString("failureReason", "interval");
            AnalyticsTracker.logEvent("adInterShowFailed", bundle);
            InterstitialAdHelper.onShowFailed(location);
        } else {
            Activity activity = ActivityTracker.getCurrentActivity();
            if (activity == null) {
                AdLogger.log("InterstitialAdHelper.currentActivity is null,ad failed");
                Bundle bundle = new Bundle();
                bundle.putString("failureReason", "currentActivity is null");
                AnalyticsTracker.logEvent("adInterShowFailed", bundle);
                InterstitialAdHelper.onShowFailed(location);
            } else if (!InterstitialAdHelper.isReady()) {
                AdLogger.log("InterstitialAdHelper.ad is not load,ad failed");
                Bundle bundle = new Bundle();
                bundle.putString("failureReason", "noCache");
                AnalyticsTracker.logEvent("adInterShowFailed", bundle);
                // Starts a load so a later call can find a cached interstitial, then falls through
                // to the feed fallback.
                InterstitialAdHelper.loadAd(activity);
                InterstitialAdHelper.onShowFailed(location);
                // 插页未缓存时改为展示原生信息流广告
                AnalyticsTracker.logEvent("adFeedRequest", Bundle.EMPTY);
                FrameLayout feedContainer = NativeFeedAdHelper.container;
                AdConfig adConfig = RemoteConfig.configSource.settings.getAdConfig("native");
                AdLogger.log("NativeFeedAdHelper.adConfig: " + adConfig);
                // A value of -1 selects a default: switch 1, delay 5 seconds, chance 0, close mode
                // 1. Without a native config, the helper keeps whatever values it already held.
                if (adConfig != null) {
                    int feedSwitch = adConfig.feedSwitch;
                    if (feedSwitch == -1) {
                        NativeFeedAdHelper.controlSwitch = 1;
                    } else {
                        NativeFeedAdHelper.controlSwitch = feedSwitch;
                    }
                    AdLogger.log("NativeFeedAdHelper.feedControlSwitch: " + NativeFeedAdHelper.controlSwitch);
                    int feedDelay = adConfig.feedDelay;
                    if (feedDelay == -1) {
                        NativeFeedAdHelper.controlDelay = 5;
                    } else {
                        NativeFeedAdHelper.controlDelay = feedDelay;
                    }
                    AdLogger.log("NativeFeedAdHelper.feedControlDelay: " + NativeFeedAdHelper.controlDelay);
                    int feedChance = adConfig.feedChance;
                    if (feedChance == -1) {
                        NativeFeedAdHelper.controlChance = 0;
                    } else {
                        NativeFeedAdHelper.controlChance = feedChance;
                    }
                    AdLogger.log("NativeFeedAdHelper.feedControlChance: " + NativeFeedAdHelper.controlChance);
                    int feedClose = adConfig.feedClose;
                    if (feedClose == -1) {
                        NativeFeedAdHelper.closeMode = 1;
                    } else {
                        NativeFeedAdHelper.closeMode = feedClose;
                    }
                    AdLogger.log("NativeFeedAdHelper.feedControlClose: " + NativeFeedAdHelper.closeMode);
                }
                // A switch of 0 turns off the fallback and records notMatch.
                if (NativeFeedAdHelper.controlSwitch == 0) {
                    AdLogger.log("NativeFeedAdHelper.controlSwitch is 0,return");
                    Bundle feedBundle = new Bundle();
                    feedBundle.putString("other", "notMatch");
                    AnalyticsTracker.logEvent("adFeedShowfailed", feedBundle);
                } else {
                    Activity feedActivity = ActivityTracker.getCurrentActivity();
                    if (feedActivity == null) {
                        AdLogger.log("NativeFeedAdHelper.currentActivity is null,return");
                    } else if (!NativeFeedAdHelper.isLoaded()) {
                        AdLogger.log("NativeFeedAdHelper.not load,goto load ad,return");
                        Bundle feedBundle = new Bundle();
                        feedBundle.putString("other", "noCache");
                        AnalyticsTracker.logEvent("adFeedShowfailed", feedBundle);
                        NativeFeedAdHelper.load(feedActivity);
                    } else {
                        AdLogger.log("NativeFeedAdHelper.show");
                        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                                FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT);
                        params.gravity = Gravity.CENTER;
                        FrameLayout container = NativeFeedAdHelper.container;
                        // The shared container is attached to the activity's content only once;
                        // later shows reuse it while it still has a parent.
                        if (container.getParent() == null) {
                            feedActivity.addContentView(container, params);
                        }
                        NativeFeedAd feedAd = NativeFeedAdHelper.currentAd;
                        NativeFeedAdCallback callback = new NativeFeedAdCallback();
                        try {
                            AdLogger.log("NativeFeedAd loadAd,showAd");
                            // Both the ad object and its loaded flag are needed; otherwise nothing
                            // is shown and no revenue is tracked.
                            if (!(feedAd.ad != null && feedAd.loaded.get())) {
                                AdLogger.log("NativeFeedAd loadAd,not load end,return");
                            } else {
                                ImageView closeButton = feedAd.imageView = feedAd.adView.findViewById(R.id.icon_image_close);
                                // The close button stays hidden for controlDelay seconds; a delay
                                // of 5 posts ShowCloseTask after 5000 ms. A delay of 0 or less
                                // leaves the button visible.
                                if (NativeFeedAdHelper.controlDelay > 0) {
                                    // The button also takes no layout space until it is shown.
                                    closeButton.setVisibility(View.GONE);
                                    ShowCloseTask showClose = new ShowCloseTask(feedAd);
                                    long delay = NativeFeedAdHelper.controlDelay * 1000;
                                    AppHandler.handler.postDelayed(showClose, delay);
                                }
                                feedAd.closeOnClick = false;
                                if (NativeFeedAdHelper.controlChance > 0) {
                                    // controlChance is out of 10000. With 2500, randomNum ranges
                                    // from 0 to 9999 and is below 2500 about 25% of the time,
                                    // which sets closeOnClick. In that case the close button is
                                    // made non-clickable instead of getting CloseClickListener.
                                    int randomNum = (int) (Math.random() * 10000.0);
                                    AdLogger.log("NativeFeedAd loadAd,randomNum=" + randomNum);
                                    if (randomNum < NativeFeedAdHelper.controlChance) {
                                        feedAd.closeOnClick = true;
                                    }
                                }
                                if (feedAd.closeOnClick) {
                                    feedAd.imageView.setClickable(false);
                                } else {
                                    feedAd.imageView.setOnClickListener(new CloseClickListener(feedAd, callback));
                                }
                                feedAd.container = container;
                                feedAd.showCallback = callback;
                                // Clearing first keeps only the current ad's view inside the
                                // shared container.
                                container.removeAllViews();
                                container.addView(feedAd.adView);
                                String networkName = feedAd.ad.getNetworkName();
                                AdLogger.log("NativeFeedAd adSource=" + networkName);
                                // Revenue is recorded in USD under Feed at show time, before
                                // onShown runs.
                                AdManager.trackRevenue(feedAd.ad.getRevenue(), "USD", networkName, "Feed");
                                callback.onShown();
                            }
                        } catch (Exception e) {
                            // Any exception while building or showing the feed is logged and
                            // swallowed, so the caller never sees it.
                            AdLogger.log("NativeFeedAd show error,e=" + e);
                        }
                    }
                }
            } else {
                AdLogger.log("InterstitialAdHelper.show");
                InterstitialAd interstitialAd = InterstitialAdHelper.interstitialAd;
                InterstitialShowListener showListener = new InterstitialShowListener(activity, location);
                // The instance is checked again here even after InterstitialAdHelper.isReady
                // passed; when it is not ready, nothing is shown and no failure callback is sent.
                if (!interstitialAd.isReady()) {
                    AdLogger.log("InterstitialAd is not loaded");
                } else {
                    AdLogger.log("InterstitialAd start show");
                    // The listener and showCallback are set before showAd, so the show callbacks
                    // reach this location's InterstitialShowListener.
                    interstitialAd.ad.setListener(new InterstitialAdListener(interstitialAd));
                    interstitialAd.showCallback = showListener;
                    interstitialAd.ad.showAd();
                }
            }
        }
    }

    private static void playVideoImpl()
    {
        RewardVideoAdHelper.showAd(RevenueListeners.VIDEO);
    }

    private static void showRewardVideoTimeoutImpl()
    {
        RewardVideoAdHelper.showAdWithRetry(RevenueListeners.VIDEO_TIMEOUT, 5);
    }

    private static void requestGooglePlayAssessImpl()
    {
        RevenueListeners listener = RevenueListeners.ASSESS;
        AdLogger.warn("Show GooglePlay Assess");
        Activity currentActivity = ActivityTracker.getCurrentActivity();
        if (currentActivity != null) {
            Context applicationContext = currentActivity.getApplicationContext();
            if (applicationContext == null) {
                // Falls back to the activity itself when no application context is returned.
                applicationContext = currentActivity;
            }
            j4.ReviewManager reviewManager = new j4.ReviewManager(new j4.ReviewService(applicationContext));
            j4.ReviewService service = reviewManager.service;
            h4.Logger logger = j4.ReviewService.logger;
            logger.info("requestInAppReview (%s)", service.packageName);
            m4.Task reviewTask;
            // Without a connection, no request is run; both branches end with a task that gets the
            // same completion listener.
            if (service.connection == null) {
                logger.error("Play Store app is either not installed or not the official version");
                reviewTask = m4.Tasks.forException(new e4.ReviewException(-1, 1));
            } else {
                m4.TaskCompletionSource taskCompletionSource = new m4.TaskCompletionSource();
                service.connection.run(new e4.ReviewRequest(service, taskCompletionSource, taskCompletionSource), taskCompletionSource);
                reviewTask = taskCompletionSource.task;
            }
            // The listener receives the activity and the ASSESS listener to act on the task's
            // outcome.
            reviewTask.addOnCompleteListener(new ReviewCompleteListener(reviewManager, currentActivity, listener));
        }
    }

    public static void playVideo()
    {
        // Unlike ShowVideo, this logs no request event, does not touch the counters and is not
        // posted to AppHandler.
        playVideoImpl();
    }

    public static void showBannerAd(String position)
    {
        // Runs on the calling thread, unlike ShowBanner, which posts.
        showBannerAdImpl(position);
    }

    public static void logEventNoParams(String eventName)
    {
        logEventNoParamsImpl(eventName);
    }

    public static void setConfigVersionProperty(String version)
    {
        // Sets the property on the calling thread, unlike SetConfigVersion, which posts through
        // DelayedAdTask.
        setConfigVersionPropertyImpl(version);
    }

    public static void logEventWithKeyValue(String eventName, String key, String value, int logType)
    {
        logEventWithKeyValueImpl(eventName, key, value, logType);
    }

    public static void showRewardVideoTimeout()
    {
        // Unlike ShowVideoUntilTimeout, this records no request event and is not posted.
        showRewardVideoTimeoutImpl();
    }

    public static void logEventWithJsonParams(String eventName, String params, int logType)
    {
        // Parsing happens on the calling thread; only the final event is posted.
        logEventWithJsonParamsImpl(eventName, params, logType);
    }
}
