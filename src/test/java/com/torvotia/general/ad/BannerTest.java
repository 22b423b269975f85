/*
 * Drives the banner through AdSDK on a started activity. A first show waits for a load, then
 * attaches the banner view to a container in the activity's window at the bottom. "up" moves it to
 * the top, and CloseBanner empties the container. After a retry sequence that loads nothing, a new
 * show still displays.
 */
package com.torvotia.general.ad;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import android.view.Gravity;
import android.widget.FrameLayout;

import com.applovin.sdk.AppLovinSdk;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class BannerTest extends AdTestSupport {

    private static int gravity() {
        // The container's layout params are FrameLayout.LayoutParams, and their gravity is where
        // the banner sits in the window.
        return ((FrameLayout.LayoutParams) BannerAdHelper.container.getLayoutParams()).gravity;
    }

    @Test
    public void showsAtTheBottomOrTopAndCloses() {
        start();
        AdSDK.ShowBanner();
        idle(0);
        assertEquals(0, BannerAdHelper.container.getChildCount());
        // Not loaded yet: BannerAdHelper checks again three seconds later.
        idle(3000);
        assertSame(BannerAdHelper.currentAd.adView, BannerAdHelper.container.getChildAt(0));
        // The container's root is the window's decor view, so it hangs in the activity's own
        // window.
        assertSame(activity.getWindow().getDecorView(), BannerAdHelper.container.getRootView());
        assertEquals(Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, gravity());
        // The banner's paid impression is logged as adRevenue with adType "Banner".
        assertEquals("Banner", params("adRevenue").getString("adType"));

        AdSDK.ShowBanner("up");
        idle(3000);
        assertEquals(Gravity.TOP | Gravity.CENTER_HORIZONTAL, gravity());
        // Moving the banner to the top is counted as a second adBannerShow.
        assertEquals(2, count("adBannerShow"));

        // The load started after the close gets this failure. By then three banner loads have been
        // logged.
        AppLovinSdk.failNextLoad("no fill");
        AdSDK.CloseBanner();
        idle(0);
        assertEquals(0, BannerAdHelper.container.getChildCount());
        assertEquals(3, count("adBannerLoad"));

        // Nothing loads during a whole retry sequence; the next show starts a new one.
        AppLovinSdk.failNextLoad("no fill");
        AdSDK.ShowBanner();
        idle(36000);
        AdSDK.ShowBanner();
        idle(3000);
        // Only one further adBannerShow appears, from the show made after the failed sequence.
        assertEquals(3, count("adBannerShow"));
    }
}
