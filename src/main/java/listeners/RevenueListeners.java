/*
 * One class serves as show callback, MAX revenue listener and AdMob paid-event listener, with a
 * fixed set of static instances told apart by type. onResult answers the game with the review
 * result for type 2 and with the video result otherwise. onPaidEvent sends type 6 to AdManager's
 * AdMob tracking and reports the others as Splash revenue. onAdRevenuePaid reports MAX revenue to
 * Adjust for any type.
 */
package listeners;

import com.adjust.sdk.Adjust;
import com.adjust.sdk.AdjustAdRevenue;
import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxAdRevenueListener;
import com.google.android.gms.ads.AdValue;
import com.google.android.gms.ads.OnPaidEventListener;
import com.torvotia.general.ad.AdManager;
import com.torvotia.general.ad.AdSDK;
import com.torvotia.general.ad.AdShowCallback;

/**
 * The shared listeners: the game's answers for video and review, and the ad revenue reports.
 */
public final class RevenueListeners implements AdShowCallback, MaxAdRevenueListener, OnPaidEventListener {
    /**
     * Types run from 0 to 7; only 2 and 6 change behaviour, and the rest differ only by name.
     */
    public static final RevenueListeners VIDEO = new RevenueListeners(0);
    public static final RevenueListeners VIDEO_TIMEOUT = new RevenueListeners(1);
    public static final RevenueListeners ASSESS = new RevenueListeners(2);
    public static final RevenueListeners banner = new RevenueListeners(3);
    public static final RevenueListeners interstitial = new RevenueListeners(4);
    public static final RevenueListeners nativeFeed = new RevenueListeners(5);
    public static final RevenueListeners paidEventListener = new RevenueListeners(6);
    public static final RevenueListeners revenuePaidListener = new RevenueListeners(7);

    public final int type;

    public RevenueListeners(int type) {
        this.type = type;
    }

    public void onResult(boolean success) {
        if (type == 2) {
            AdSDK.AfterGooglePlayAssess(success);
        } else {
            AdSDK.AfterPlayVideo(success);
        }
    }

    @Override
    public void onAdRevenuePaid(MaxAd ad) {
        // The source label marks the revenue as coming from AppLovin MAX, and the amount is taken
        // as USD.
        AdjustAdRevenue adjustAdRevenue = new AdjustAdRevenue("applovin_max_sdk");
        adjustAdRevenue.setRevenue(ad.getRevenue(), "USD");
        Adjust.trackAdRevenue(adjustAdRevenue);
    }

    @Override
    public void onPaidEvent(AdValue adValue) {
        if (type == 6) {
            AdManager.trackAdMobRevenue(adValue);
        } else {
            // AdMob reports micros: 1,500,000 micros becomes 1.5 in the given currency.
            AdManager.trackRevenue(adValue.getValueMicros() / 1000000.0, adValue.getCurrencyCode(), "AdMob", "Splash");
        }
    }
}
