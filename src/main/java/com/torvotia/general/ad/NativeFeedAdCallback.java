/*
 * Show callback for the native feed ad that keeps NativeFeedAdHelper's state in step with display
 * events. onShown clears the helper's loaded flag, onClose destroys the current ad and starts the
 * next load when an activity is in front, and onError logs the reason as a failed show; click and
 * reward are only logged.
 */
package com.torvotia.general.ad;

import android.app.Activity;
import android.os.Bundle;

import lifecycle.ActivityTracker;
import util.AdLogger;
import util.AnalyticsTracker;

public class NativeFeedAdCallback implements AdShowCallback2 {

    public NativeFeedAdCallback() {

    }

    @Override
    public void onShown() {
        AdLogger.info("NativeFeedAdHelper.show success");
        // Clearing loaded makes isLoaded false so a later load is not skipped.
        NativeFeedAdHelper.loaded.set(false);
        AnalyticsTracker.logEvent("adFeedShow", Bundle.EMPTY);
    }

    @Override
    public void onClick() {
        AdLogger.info("NativeFeedAdHelper.onClick");
    }

    @Override
    public void onRewarded() {
        AdLogger.info("NativeFeedAdHelper.show rewarded");
    }

    @Override
    public void onClose() {
        AdLogger.info("NativeFeedAdHelper.click close");

        if (NativeFeedAdHelper.currentAd != null) {
            NativeFeedAdHelper.currentAd.destroy();
            NativeFeedAdHelper.currentAd = null;
        }

        // With no activity in front nothing is reloaded, so the next load has to come from another
        // call to NativeFeedAdHelper.load.
        Activity activity = ActivityTracker.getCurrentActivity();
        if (activity == null) {
            return;
        }
        NativeFeedAdHelper.load(activity);
    }

    @Override
    public void onError(String e) {
        AdLogger.info("NativeFeedAdHelper.show error,e=" + e);
        Bundle bundle = new Bundle();
        bundle.putString("other", e);
        AnalyticsTracker.logEvent("adFeedShowfailed", bundle);
    }
}
