/*
 * Calls AdManager.canShowAd with per-type rules put at the front of the shared adConfigs list and
 * counters set in AdConfigManager's shared map. It covers the switch, the impression cap, the
 * start and repeat intervals, the time gaps since launch and since the last show, the interstitial
 * cool-down and what happens when no rule exists.
 */
package com.torvotia.general.ad;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import common.AdConfigManager;
import common.Prefs;
import config.AdConfig;
import util.RemoteConfig;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class AdManagerTest {
    private final Map<String, Object> counters = AdConfigManager.Holder.INSTANCE.counters;

    /**
     * Inserted at index 0 so that getAdConfig, which returns the first match, finds this rule
     * before any of the same type left by other tests or the settings file.
     */
    private static AdConfig config(String type) {
        AdConfig adConfig = new AdConfig();
        adConfig.type = type;
        adConfig.adSwitch = 1;
        adConfig.impCapacity = 2;
        adConfig.startInterval = 2;
        adConfig.impInterval = 1;
        adConfig.startTime = 30;
        adConfig.impTime = 60;
        RemoteConfig.configSource.settings.adConfigs.add(0, adConfig);
        return adConfig;
    }

    @Test
    public void checksSwitchCapIntervalAndTimersInOrder() {
        AdConfig adConfig = config("level");
        long now = System.currentTimeMillis();
        // A launch 31 s ago is past startTime 30, so the launch gap blocks none of the early
        // checks.
        counters.put("launchMillis", now - 31_000);
        adConfig.adSwitch = 0;
        assertFalse(AdManager.canShowAd("level"));
        adConfig.adSwitch = 1;
        // A count of 3 against impCapacity 2 is refused, while a count of 2 is let through.
        counters.put("levelImpCapacity", 3);
        assertFalse(AdManager.canShowAd("level"));
        counters.put("levelImpCapacity", 2);
        // startInterval 2, impInterval 1: the 2nd and 4th calls pass, the 1st and 3rd do not.
        assertFalse(AdManager.canShowAd("level"));
        assertTrue(AdManager.canShowAd("level"));
        assertFalse(AdManager.canShowAd("level"));
        assertTrue(AdManager.canShowAd("level"));
        // The last show 59 s ago is inside impTime 60, so the call is refused.
        counters.put("levelShowMillis", now - 59_000);
        counters.put("levelInterval", 1);
        assertFalse(AdManager.canShowAd("level"));
        counters.put("levelShowMillis", now - 61_000);
        // 61 s since the last show clears impTime, but a launch 29 s ago is under startTime 30, so
        // the call is still refused.
        counters.put("launchMillis", now - 29_000);
        counters.put("levelInterval", 1);
        assertFalse(AdManager.canShowAd("level"));
        // A config seen saves its switch for a later launch without one.
        assertEquals(1, Prefs.getInt("splash_swi", -1));
    }

    @Test
    public void coolDownAloneDecidesInterstitialsOnce() {
        // Shown 10 s ago against a 30 s cool-down is refused, and afterwards interDefaultCdTime
        // reads -1; shown 31 s ago passes once, and the next call is refused.
        config("time").adSwitch = 0;
        int now = (int) (System.currentTimeMillis() / 1000);
        InterstitialAd.lastShownTime = now - 10;
        AdManager.interDefaultCdTime = 30;
        assertFalse(AdManager.canShowAd("time"));
        assertEquals(-1, AdManager.interDefaultCdTime);
        InterstitialAd.lastShownTime = now - 31;
        AdManager.interDefaultCdTime = 30;
        assertTrue(AdManager.canShowAd("time"));
        assertFalse(AdManager.canShowAd("time"));
    }

    @Test
    public void withoutConfigOnlyInterstitialsAndASavedSplashSwitchPass() {
        // With no rules at all, splash follows the saved splash_swi value, "interval" passes and
        // "banner" is refused.
        RemoteConfig.configSource.settings.adConfigs.clear();
        Prefs.putInt("splash_swi", 0);
        assertFalse(AdManager.canShowAd("splash"));
        Prefs.putInt("splash_swi", 1);
        assertTrue(AdManager.canShowAd("splash"));
        assertTrue(AdManager.canShowAd("interval"));
        assertFalse(AdManager.canShowAd("banner"));
    }
}
