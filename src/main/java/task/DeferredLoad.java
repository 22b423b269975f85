/*
 * Captures one ad load request so it can run later, once the ad SDKs may be ready. run picks the
 * load method by the holder's runtime type and passes it the stored activity, unit id and callback
 * unchanged.
 */
package task;

import android.app.Activity;

import com.torvotia.general.ad.AdLoadCallback;
import com.torvotia.general.ad.AppOpenAdHelper;
import com.torvotia.general.ad.BannerAd;
import com.torvotia.general.ad.InterstitialAd;
import com.torvotia.general.ad.NativeFeedAd;
import com.torvotia.general.ad.RewardedAdWrapper;

/**
 * Runs a holder's load again, once the ad SDKs may be ready.
 */
public final class DeferredLoad implements Runnable {
    /**
     * Set only in the constructor; the holder must be one of the five ad types checked in run.
     */
    public final Object holder;
    public final Activity activity;
    public final String unitId;
    public final AdLoadCallback callback;

    public DeferredLoad(Object holder, Activity activity, String unitId, AdLoadCallback callback) {
        this.holder = holder;
        this.activity = activity;
        this.unitId = unitId;
        this.callback = callback;
    }

    @Override
    public void run() {
        // Each of the first four types is tested in turn; any other holder is cast to
        // AppOpenAdHelper, so an object of none of the five types throws ClassCastException when
        // run.
        if (holder instanceof BannerAd) {
            ((BannerAd) holder).load(activity, unitId, callback);
        } else if (holder instanceof InterstitialAd) {
            ((InterstitialAd) holder).load(activity, unitId, callback);
        } else if (holder instanceof NativeFeedAd) {
            ((NativeFeedAd) holder).load(activity, unitId, callback);
        } else if (holder instanceof RewardedAdWrapper) {
            ((RewardedAdWrapper) holder).load(activity, unitId, callback);
        } else {
            ((AppOpenAdHelper) holder).load(activity, unitId, callback);
        }
    }
}
