/*
 * Walks an interstitial through AdSDK.ShowInterstitial("normal"). The test covers a show before
 * any load, a real show and its close, a refusal inside a cool-down, the native feed shown when
 * nothing is cached, and a show with no activity in front. Every outcome, shown or not, answers
 * the game with AfterPlayInterstitial=normal.
 */
package com.torvotia.general.ad;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.ImageView;

import com.applovin.sdk.AppLovinSdk;

import common.AdConfigManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class InterstitialTest extends AdTestSupport {

    @Test
    public void showsCountsAnswersAndFallsBackToTheFeed() {
        start();
        AdSDK.ShowInterstitial("normal");
        idle(1000);
        // The first show comes before any load finished, so it fails with noCache. The second of
        // idling lets the load answer, so the ad is then ready.
        assertEquals("noCache", params("adInterShowFailed").getString("failureReason"));
        assertEquals("AfterPlayInterstitial=normal", lastSent());
        assertTrue(InterstitialAdHelper.isReady());

        AdSDK.ShowInterstitial("normal");
        idle(0);
        assertEquals(1, count("adInterShow"));
        AppLovinSdk.failNextLoad("no fill");
        // closeAd(false) hides the shown ad. The reload that follows gets the queued failure,
        // logged once as adInterLoadFailed.
        AppLovinSdk.closeAd(false);
        idle(0);
        // Two answers so far: one for the noCache failure and one for the close.
        assertEquals(2, com.unity3d.player.UnityPlayer.messages.size());
        assertEquals("AfterPlayInterstitial=normal", lastSent());
        // The single shown interstitial adds 1 to normalImpCapacity.
        assertEquals(1, AdConfigManager.Holder.INSTANCE.counters.get("normalImpCapacity"));
        assertEquals(1, count("adInterLoadFailed"));

        // Ten seconds after the last show, a cool-down of 30 refuses it.
        InterstitialAd.lastShownTime -= 10;
        int answers = com.unity3d.player.UnityPlayer.messages.size();
        AdSDK.ShowInterstitial("normal", true, "CD:30");
        idle(0);
        assertEquals("interval", params("adInterShowFailed").getString("failureReason"));
        // The refusal still sends the game exactly one answer.
        assertEquals(answers + 1, com.unity3d.player.UnityPlayer.messages.size());

        // No interstitial cached: the feed shows, its close button hidden for the configured 5 s.
        AdSDK.ShowInterstitial("normal");
        idle(0);
        // The feed's view sits in a container attached to the activity's window.
        NativeFeedAd feed = NativeFeedAdHelper.currentAd;
        assertSame(feed.adView, NativeFeedAdHelper.container.getChildAt(0));
        assertSame(activity.getWindow().getDecorView(), NativeFeedAdHelper.container.getRootView());
        assertEquals(1, count("adFeedShow"));
        ImageView close = feed.imageView;
        assertEquals(View.GONE, close.getVisibility());
        idle(5000);
        assertEquals(View.VISIBLE, close.getVisibility());
        // A click on the close button removes the feed from its container.
        close.performClick();
        assertEquals(0, NativeFeedAdHelper.container.getChildCount());

        // After pause and stop no activity is in front, so the show fails with that reason and
        // still answers the game.
        controller.pause().stop();
        AdSDK.ShowInterstitial("normal");
        idle(0);
        assertEquals("currentActivity is null", params("adInterShowFailed").getString("failureReason"));
        assertEquals("AfterPlayInterstitial=normal", lastSent());
    }
}
