/*
 * Enum constants used as Runnables, each making one ad call when posted.
 */
package runnables;

import com.torvotia.general.ad.AdSDK;
import com.torvotia.general.ad.BannerAdHelper;
import com.torvotia.general.ad.SplashAdHelper;

/**
 * The ad calls that AdSDK and AppOpenManager post to the main thread.
 */
public enum AdTasks implements Runnable {
    SHOW_VIDEO, VIDEO_TIMEOUT, SHOW_BANNER, CLOSE_BANNER, SPLASH, GOOGLE_PLAY_ASSESS, BACK_TO_APP;

    @Override
    public void run() {
        switch (this) {
            case SHOW_VIDEO -> AdSDK.playVideo();
            case VIDEO_TIMEOUT -> AdSDK.showRewardVideoTimeout();
            case SHOW_BANNER -> AdSDK.showBannerAd("bottom");
            case CLOSE_BANNER -> BannerAdHelper.hide();
            case GOOGLE_PLAY_ASSESS -> AdSDK.requestGooglePlayAssess();
            // SPLASH and BACK_TO_APP both fall to the default and show the splash ad.
            default -> SplashAdHelper.showSplash();
        }
    }
}
