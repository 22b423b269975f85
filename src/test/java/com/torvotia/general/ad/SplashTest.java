/*
 * Checks the splash ad across the app's lifecycle. It shows about two seconds after start and
 * reloads after being closed. It is skipped when the app returns right after an ad click, yet
 * shows when asked directly. When nothing loads it retries, and with its switch off it fails with
 * notMatch.
 */
package com.torvotia.general.ad;

import static org.junit.Assert.assertEquals;

import com.google.android.gms.ads.MobileAds;

import common.AdConfigManager;
import config.AdConfig;
import util.RemoteConfig;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SplashTest extends AdTestSupport {

    @Test
    public void showsOnStartNotRightAfterAClickAndRetriesAtMostThreeTimes() {
        start();
        idle(2000);
        // Two seconds after start the splash has shown once.
        assertEquals(1, count("adSplashShow"));
        MobileAds.closeAd();
        // Closing it counts one impression and starts a second load.
        assertEquals(1, AdConfigManager.Holder.INSTANCE.counters.get("splashImpCapacity"));
        assertEquals(2, count("adSplashLoad"));

        AdConfig splash = RemoteConfig.configSource.settings.getAdConfig("splash");
        splash.impTime = 0;
        // The click time is set just before the app goes to the background. The return a second
        // later shows no splash, so the count stays 1.
        AppOpenManager.setAdClickTime();
        controller.pause().stop();
        idle(1000);
        controller.start().resume();
        idle(1000);
        assertEquals(1, count("adSplashShow"));
        AdSDK.showSplash();
        idle(0);
        // A direct request still shows a splash.
        assertEquals(2, count("adSplashShow"));

        // Not loaded, retry mode 1: the first try and three retries, one second apart.
        int failed = count("adSplashShowFailed");
        MobileAds.failNextLoad("no fill");
        MobileAds.closeAd();
        MobileAds.failNextLoad("no fill");
        AdSDK.showSplash();
        idle(0);
        for (int i = 0; i < 3; i++) {
            MobileAds.failNextLoad("no fill");
            idle(1000);
        }
        // The extra five seconds prove no fifth attempt follows: exactly four failures are added,
        // and no show.
        idle(5000);
        assertEquals(failed + 4, count("adSplashShowFailed"));
        assertEquals(2, count("adSplashShow"));

        splash.adSwitch = 0;
        AdSDK.showSplash();
        idle(0);
        // With adSwitch 0 the request fails as notMatch.
        assertEquals("notMatch", params("adSplashShowFailed").getString("failureReason"));
    }
}
