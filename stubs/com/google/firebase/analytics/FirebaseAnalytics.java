/** Stand-in for Firebase Analytics (not served here): one per process, it hands each event to its store. */
package com.google.firebase.analytics;

import android.content.Context;
import android.os.Bundle;

public final class FirebaseAnalytics {
    private static FirebaseAnalytics instance;
    public final MeasurementStore store = new MeasurementStore();

    public static FirebaseAnalytics getInstance(Context context) {
        if (instance == null) {
            instance = new FirebaseAnalytics();
        }
        return instance;
    }

    public void logEvent(String name, Bundle params) {
        store.logEvent(name, params);
    }

    public void setUserProperty(String name, String value) {
        store.setUserProperty(name, value);
    }
}
