package util;

import android.os.Bundle;

import com.google.firebase.analytics.FirebaseAnalytics;

/**
 * Sends the ad code's events to Firebase Analytics.
 */
public final class AnalyticsTracker {

    public static void logEvent(String name, Bundle params) {
        // Needs AppContext.context, which AppLaunch.onCreate sets first.
        FirebaseAnalytics.getInstance(AppContext.context).logEvent(name, params);
    }
}
