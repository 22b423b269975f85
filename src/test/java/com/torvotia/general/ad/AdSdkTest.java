package com.torvotia.general.ad;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import com.unity3d.player.UnityPlayer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;

import startup.AppLaunch;
import util.AdLogger;

@RunWith(RobolectricTestRunner.class)
public class AdSdkTest extends AdTestSupport {

    @Test
    public void answersTheGameAndReadsOnlineValues() {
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
        assertEquals("", AdSDK.GetOnlineValue("missing"));
    }

    @Test
    public void phoneShakeVibratesForTheDuration() {
        AdSDK.PhoneShake(300);
        idle(0);
        assertEquals(300, shadowOf(AdLogger.vibrator).getMilliseconds());
    }

    @Test
    public void requestsReportSecondsSinceLaunch() {
        AppLaunch.startTime = (int) (System.currentTimeMillis() / 1000) - 100;
        AdSDK.ShowVideo();
        AdSDK.ShowVideo();
        int firstTime = Integer.parseInt(params("adRVRequest").getString("firsttime"));
        assertTrue(firstTime >= 100 && firstTime <= 101);
        assertEquals("0", params("adRVRequest").getString("intertime"));
    }
}
