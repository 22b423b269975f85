/*
 * Covers the rewarded video through AdSDK. A show before loading answers fail. A video closed
 * after being watched to the end answers success, and one closed early answers fail.
 * ShowVideoUntilTimeout shows a loading dialog in the front activity while it waits, then either
 * shows the video or gives up with a toast.
 */
package com.torvotia.general.ad;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.applovin.sdk.AppLovinSdk;
import com.unity3d.player.UnityPlayerActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class RewardedVideoTest extends AdTestSupport {

    @Test
    public void playsRewardsAndAnswersTheGame() {
        start();
        AdSDK.ShowVideo();
        idle(0);
        // No video is loaded yet, so the game is told fail at once; the load has arrived one
        // second later.
        assertEquals("AfterPlayVideo=fail", lastSent());
        idle(1000);
        assertTrue(AdSDK.isVideoLoaded());

        AdSDK.ShowVideo();
        idle(0);
        assertEquals(1, count("adRVShow"));
        AppLovinSdk.closeAd(true);
        // The answer is checked with no looper run, so it is sent inside the closeAd call itself.
        assertEquals("AfterPlayVideo=success", lastSent());
        // This second lets the reload after the close finish before the next show.
        idle(1000);

        AdSDK.ShowVideo();
        idle(0);
        assertEquals(2, count("adRVShow"));
        AppLovinSdk.failNextLoad("no fill");
        AppLovinSdk.closeAd(false);
        // A close before the end grants no reward and answers fail. The queued failure makes the
        // following reload fail.
        assertEquals("AfterPlayVideo=fail", lastSent());
    }

    @Test
    public void untilTimeoutWaitsWithTheDialogThenShowsOrGivesUp() {
        start();
        AdSDK.ShowVideoUntilTimeout();
        idle(0);
        assertTrue(RewardVideoAdHelper.loadingDialog.isShowing());
        idle(1000);
        // The load arrives within the second, so the dialog is dismissed and the video shown.
        assertFalse(RewardVideoAdHelper.loadingDialog.isShowing());
        assertEquals(1, count("adRVShow"));
        AppLovinSdk.failNextLoad("no fill");
        AppLovinSdk.closeAd(true);
        assertEquals("AfterPlayVideo=success", lastSent());

        // The first activity gone, the dialog shows in the one now in front.
        Activity next = Robolectric.buildActivity(UnityPlayerActivity.class).setup().get();
        controller.pause().stop().destroy();
        AppLovinSdk.failNextLoad("no fill");
        AdSDK.ShowVideoUntilTimeout();
        idle(0);
        assertSame(next, RewardVideoAdHelper.loadingDialog.getOwnerActivity());
        // Every load during the wait fails. After these five seconds the wait has given up: the
        // dialog is closed, fail is answered and a toast tells the user.
        for (int i = 0; i < 4; i++) {
            AppLovinSdk.failNextLoad("no fill");
            idle(1000);
        }
        idle(1000);
        assertFalse(RewardVideoAdHelper.loadingDialog.isShowing());
        assertEquals("AfterPlayVideo=fail", lastSent());
        assertEquals("AD is preparing,Please Try again later!", ShadowToast.getTextOfLatestToast());
    }
}
