/**
 * Stand-in for AppLovin MAX's rewarded ad (not served here): an interstitial that rewards the user
 * who watched it to the end before it hides.
 */
package com.applovin.mediation.ads;

import android.app.Activity;

import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxReward;
import com.applovin.mediation.MaxRewardedAdListener;

public class MaxRewardedAd extends MaxInterstitialAd {

    private MaxRewardedAd(String adUnitId, Activity activity) {
        super(adUnitId, activity);
    }

    /** A new rewarded ad for the unit (each caller here keeps its own). */
    public static MaxRewardedAd getInstance(String adUnitId, Activity activity) {
        // MAX returns one shared instance per ad unit.
        return new MaxRewardedAd(adUnitId, activity);
    }

    @Override
    protected void close(MaxAd shown, boolean watchedToEnd) {
        if (watchedToEnd) {
            ((MaxRewardedAdListener) listener).onUserRewarded(shown, new MaxReward());
        }
        super.close(shown, watchedToEnd);
    }
}
