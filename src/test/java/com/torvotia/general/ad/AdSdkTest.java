/*
 * Checks AdSDK's bridge to the game: results sent back as UnityPlayer messages in success or fail
 * form, online values read from the settings, the vibration length of PhoneShake, and the
 * firsttime and intertime seconds on rewarded-video requests.
 */
package com.torvotia.general.ad;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import com.unity3d.player.UnityPlayer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Field;
import java.util.Arrays;

import startup.AppLaunch;
import util.AdLogger;

@RunWith(RobolectricTestRunner.class)
public class AdSdkTest extends AdTestSupport {

    @Test
    public void answersTheGameAndReadsOnlineValues() {
        // Per the expected messages, code 0 means success and any other code fail;
        // AfterCheckPayOrder sends the order id on 0 and an empty text otherwise.
        AdSDK.FetchConfig();
        AdSDK.AfterPay(0, "paid");
        AdSDK.AfterPay(1, "paid");
        AdSDK.AfterCheckPayOrder(0, "order-1");
        AdSDK.AfterCheckPayOrder(2, "order-2");
        AdSDK.AfterCheckSubscribeState(0, "");
        AdSDK.AfterCheckSubscribeState(1, "");
        AdSDK.AfterPlayInterstitial("normal");
        AdSDK.AfterPlayVideo(true);
        AdSDK.AfterGooglePlayAssess(false);
        assertEquals(Arrays.asList("AfterFetchConfig=success", "AfterPay=success", "AfterPay=fail",
                "AfterCheckPayOrder=order-1", "AfterCheckPayOrder=", "AfterCheckSubscribeState=success",
                "AfterCheckSubscribeState=fail", "AfterPlayInterstitial=normal", "AfterPlayVideo=success",
                "AfterGooglePlayAssess=fail"), UnityPlayer.messages);
        assertEquals("1", AdSDK.GetOnlineValue("configVersion"));
        // A key with no entry gives an empty string rather than null.
        assertEquals("", AdSDK.GetOnlineValue("missing"));
    }

    @Test
    public void phoneShakeVibratesForTheDuration() {
        AdSDK.PhoneShake(300);
        idle(0);
        assertEquals(300, shadowOf(AdLogger.vibrator).getMilliseconds());
    }

    @Test
    public void requestsReportSecondsSinceLaunch() throws Exception {
        // A launch 100 s ago makes firsttime 100, or 101 if a second boundary passes during the
        // test.
        AppLaunch.startTime = (int) (System.currentTimeMillis() / 1000) - 100;
        AdSDK.ShowVideo();
        Field lastRequest = AdSDK.class.getDeclaredField("videoNextTime");
        lastRequest.setAccessible(true);
        // Taking 50 from the private videoNextTime field makes the second request report an
        // intertime of 50 or 51 seconds.
        lastRequest.setInt(null, lastRequest.getInt(null) - 50);
        AdSDK.ShowVideo();
        int firstTime = Integer.parseInt(params("adRVRequest").getString("firsttime"));
        assertTrue(firstTime >= 100 && firstTime <= 101);
        int interTime = Integer.parseInt(params("adRVRequest").getString("intertime"));
        assertTrue(interTime >= 50 && interTime <= 51);
    }
}
