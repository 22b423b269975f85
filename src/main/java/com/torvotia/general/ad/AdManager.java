/*
 * Decides whether an ad of a given type may be shown by running it through a fixed chain of gates:
 * a fallback when no config exists, a one-shot interstitial cooldown, the on/off switch, an
 * impression cap, a call-count interval, and minimum times since launch and since the last show.
 * The first gate that decides returns at once, so later gates never see that call. Static fields
 * and the config manager's shared counters map carry state between calls. Whenever a config
 * exists, its switch and splash mode are also saved to Prefs, which later calls read when no
 * config is present. The file also forwards ad revenue to an analytics event and to Adjust.
 */
package com.torvotia.general.ad;

import android.os.Bundle;

import com.adjust.sdk.Adjust;
import com.adjust.sdk.AdjustAdRevenue;
import com.google.android.gms.ads.AdValue;

import common.AdConfigManager;
import util.AdLogger;
import util.AnalyticsTracker;
import common.Prefs;
import config.AdConfig;

import java.util.Map;

public class AdManager {

    /**
     * Seconds since InterstitialAd.lastShownTime, recomputed only while the cooldown gate runs; it
     * is 0 when lastShownTime is 0.
     */
    public static int interTime;
    /**
     * Pending cooldown in seconds. The sentinel -1 disables the cooldown gate, and canShowAd
     * consumes any other value once and then puts -1 back.
     */
    public static int interDefaultCdTime = -1;

    public static boolean canShowAd(String type) {

        boolean canShow = true;

        AdConfigManager configManager = AdConfigManager.Holder.INSTANCE;
        AdConfig adConfig = configManager.getConfig(type);
        AdLogger.log("AdManager.adConfig: " + adConfig);

        // Without a config, splash is allowed only if the last saved switch is 1. Normal, time and
        // interval types are always allowed, and any other type is refused.
        if (adConfig == null) {

            AdLogger.log("AdManager.adConfig is null");

            if ("splash".equals(type)) {
                // Defaults to 0 (refuse) until some call with a config has stored a switch below.
                int splashSwi = Prefs.getInt("splash_swi", 0);
                AdLogger.log("AdManager.splashSwi is " + splashSwi);
                canShow = splashSwi == 1;
            }

            else if ("normal".equals(type) ||
                    "time".equals(type) ||
                    "interval".equals(type)) {
                canShow = true;
            }

            else {
                canShow = false;
            }

            return canShow;
        }

        //保存开关
        Prefs.putInt("splash_swi", adConfig.adSwitch);
        //保存启动方式
        Prefs.putInt("splash_mode", adConfig.splashMode);

        //优先走interInterval逻辑
        int specialShowResult = 0;

        // The cooldown gate applies only to normal, time and interval types and only while a
        // cooldown is pending. Its verdict returns directly, bypassing every later gate.
        if (
                ("normal".equals(type) ||
                        "time".equals(type) ||
                        "interval".equals(type))
                        && interDefaultCdTime != -1) {
            AdLogger.log("AdManager.specialCanShowAd");

            //当前时间
            int now = (int) (System.currentTimeMillis() / 1000);

            //已关闭重置状态
            if (InterstitialAd.lastShownTime == 0) {
                interTime = 0;
            } else {
                interTime = now - InterstitialAd.lastShownTime;
            }

            StringBuilder sb = new StringBuilder();
            sb.append("AdManager.interDefaultCdTime is ").append(interDefaultCdTime)
                    .append(",interTime is ").append(interTime)
                    .append(",interCloseTime=");
            AdLog.appendAndLog(sb, InterstitialAd.lastShownTime);

            // Example: cooldown 30 with the last show 40 s ago gives interTime 40, and 40-30>0
            // allows the ad. If the last show was 20 s ago, the ad is refused. An interTime
            // exactly equal to the cooldown is refused. Either way, the cooldown is reset to -1
            // right after.
            if (interTime - interDefaultCdTime > 0 || interTime == 0) {
                specialShowResult = 1;
            } else {
                specialShowResult = 2;
            }

            //reset
            interDefaultCdTime = -1;
        }

        // This pair of branches only logs; the next pair performs the matching returns.
        if (specialShowResult == 1) {
            AdLogger.log("AdManager.specialCanShowAd return true");
        } else if (specialShowResult == 2) {
            AdLogger.log("AdManager.specialCanShowAd return false");
        }

        if (specialShowResult == 1) {
            AdLogger.log("AdManager.specialCanShowAd return true," + type);
            return true;
        } else if (specialShowResult == 2) {
            AdLogger.log("AdManager.specialCanShowAd return false," + type);
            return false;
        }

        // These counters are keyed by config type plus a suffix and are shared with
        // SplashAdHelper, which increments the splash capacity and show-time entries when a splash
        // closes.
        final Map<String, Object> configMap = configManager.counters;

        //1.AdSwitch

        AdLog.appendAndLog(new StringBuilder("AdManager.switch: "), adConfig.adSwitch);

        if (adConfig.adSwitch == 0) {
            AdLogger.log("AdManager.canShowAd.switch return false");
            canShow = false;
            return canShow;
        }

        AdLogger.log("AdManager.type: " + type);
        //2.IsNormal
        if ("normal".equals(type)) {
            // A normal ad only has to pass the cooldown and switch gates.
            return true;
        }

        //3.ImpCapacity

        int currentImpCapacity = 0;
        // A missing count is treated as 0 impressions.
        if (configMap.get(adConfig.type + "ImpCapacity") != null) {
            currentImpCapacity = (int) configMap.get(adConfig.type + "ImpCapacity");
        }

        AdLogger.log(new StringBuilder("AdManager.impCapacity: ").append(adConfig.impCapacity)
                .append(", currentImpCapacity: ").append(currentImpCapacity).toString());
        // A cap of 0 means unlimited. Because the comparison is strict, a cap of 3 still allows
        // the ad at a count of 3 and refuses it at 4.
        if (adConfig.impCapacity != 0 && currentImpCapacity > adConfig.impCapacity) {
            AdLogger.log("AdManager.canShowAd.impCapacity return false");
            canShow = false;
            return canShow;
        }

        //4.Interval
        int interval = 0;
        // The counter is incremented and stored before the test, so refused calls also advance it.
        if (configMap.get(adConfig.type + "Interval") != null) {
            interval = (int) configMap.get(adConfig.type + "Interval");
        }
        //递增
        interval += 1;
        //更新
        configMap.put(adConfig.type + "Interval", interval);

        AdLogger.log("AdManager.startInterval: " + adConfig.startInterval + ", impInterval: "
                + adConfig.impInterval + ", currentInterval: " + interval);
        // Example: startInterval 2 and impInterval 1 refuse call 1 (below start), allow call 2
        // (2%2==0), refuse call 3, and allow call 4.
        if (interval < adConfig.startInterval || interval % (adConfig.impInterval + 1) != 0) {
            AdLogger.log("AdManager.canShowAd.impInterval return false");
            canShow = false;
            return canShow;
        }

        //5.Timer
        long currentTimeMillis = System.currentTimeMillis();

        // A missing last-show time or launch time stays 0, which makes the matching time gate
        // pass.
        long currentImpTime = 0;
        if (configMap.get(adConfig.type + "ShowMillis") != null) {
            currentImpTime = (long) configMap.get(adConfig.type + "ShowMillis");
        }

        long launchMillis = 0;
        if (configMap.get("launchMillis") != null) {
            launchMillis = (long) configMap.get("launchMillis");
        }

        AdLogger.log(new StringBuilder("AdManager.startTime: ").append(adConfig.startTime)
                .append(", impTime: ").append(adConfig.impTime)
                .append(", StartTimeInterval: ").append((currentTimeMillis / 1000) - (launchMillis / 1000))
                .append(", impTimeInterval: ").append((currentTimeMillis / 1000) - (currentImpTime / 1000))
                .toString());
        // Configured times are in seconds and are scaled to milliseconds as long values. Example:
        // startTime 10 with launch 6 s ago refuses the ad.
        if (
                (currentTimeMillis - launchMillis < adConfig.startTime * 1000L)
                        || (currentTimeMillis - currentImpTime < adConfig.impTime * 1000L)) {
            AdLogger.log("AdManager.canShowAd.TimeInterval return false");
            canShow = false;
            return canShow;
        }

        canShow = true;
        return canShow;
    }

    /**
     * The ad source is added only when networkName is non-null and longer than one character.
     * networkType must not be null, because its length is read directly.
     */
    public static void trackRevenue(double amount, String currencyCode, String networkName, String networkType) {
        Bundle bundle = new Bundle();
        bundle.putDouble("revenue", amount);
        bundle.putString("currency", currencyCode);
        if (networkName != null && networkName.length() > 1) {
            bundle.putString("adSource", networkName);
        }
        if (networkType.length() > 1) {
            bundle.putString("adType", networkType);
        }
        AnalyticsTracker.logEvent("adRevenue", bundle);
    }

    /**
     * AdMob reports micros, so 2500 micros becomes 0.0025 in the given currency. "admob_sdk" is
     * the source string passed to Adjust.
     */
    public static void trackAdMobRevenue(AdValue adValue) {
        // AdMob官方id
        AdjustAdRevenue adjustAdRevenue = new AdjustAdRevenue("admob_sdk");
        adjustAdRevenue.setRevenue(adValue.getValueMicros() / 1000000.0, adValue.getCurrencyCode());
        Adjust.trackAdRevenue(adjustAdRevenue);
    }
}
