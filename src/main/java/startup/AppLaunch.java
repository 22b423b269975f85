/*
 * Starts the process before any activity: it stores the application context, records the launch
 * time, registers activity tracking and loads the bundled settings, then starts both ad SDKs and
 * creates the app-open manager. A settings failure is only logged, so startup goes on with
 * whatever the settings lists hold.
 */
package startup;

import android.app.Application;

import com.applovin.sdk.AppLovinSdk;
import com.google.android.gms.ads.MobileAds;
import com.torvotia.general.ad.AppOpenManager;

import common.AdConfigManager;
import lifecycle.ActivityTracker;
import sdk.SdkInit;
import util.AdLogger;
import util.AppContext;
import util.RemoteConfig;

/**
 * The app's start: context, activity tracking, settings, both ad SDKs and the back-to-app splash.
 */
public class AppLaunch extends Application {
    /**
     * Launch time in epoch seconds.
     */
    public static int startTime;

    @Override
    public void onCreate() {
        super.onCreate();
        AppContext.context = this;
        // Whole epoch seconds, truncated by integer division; AdSdkTest moves this back to check
        // the seconds-since-launch fields.
        startTime = (int) (System.currentTimeMillis() / 1000);
        registerActivityLifecycleCallbacks(new ActivityTracker());
        try {
            RemoteConfig.load(this);
        } catch (Exception e) {
            AdLogger.error("settings not loaded,e=" + e);
        }
        // Stored as milliseconds in the shared counters map; AdManager's start-time rule is
        // checked against this value, as AdManagerTest shows by overwriting it.
        AdConfigManager.Holder.INSTANCE.counters.put("launchMillis", System.currentTimeMillis());
        // Each SDK's completion callback adds one to the SdkInit counter, so isInit turns true
        // only after both have run, in either order.
        AppLovinSdk.getInstance(this).initializeSdk(configuration -> SdkInit.onInitialized());
        MobileAds.initialize(this, status -> SdkInit.onInitialized());
        new AppOpenManager();
    }
}
