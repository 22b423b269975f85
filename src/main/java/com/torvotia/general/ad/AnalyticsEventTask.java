/*
 * Wraps one analytics event as a Runnable so it can be logged whenever a handler runs it. The
 * constructor chosen fixes type: 0 sends the name, JSON string and log type to AdSDK, and 1 routes
 * a Bundle by log type. The payload is kept as Object and cast back in run, so its class has to
 * match type.
 */
package com.torvotia.general.ad;

import android.os.Bundle;

import com.google.firebase.analytics.FirebaseAnalytics;

import analytics.EventLogger;
import util.AppContext;

public final class AnalyticsEventTask implements Runnable {

    public final int type;
    public final String name;
    public final Object payload;
    public final int intValue;

    public AnalyticsEventTask(String name, String params, int logType) {
        this.name = name;
        this.payload = params;
        this.intValue = logType;
        this.type = 0;
    }

    /**
     * The log type is stored in intValue and used as the routing priority in run.
     */
    public AnalyticsEventTask(int logType, String name, Bundle bundle) {
        this.type = 1;
        this.intValue = logType;
        this.name = name;
        this.payload = bundle;
    }

    @Override
    public final void run() {
        switch (type) {
            case 0 -> AdSDK.logEventWithJsonParams(this.name, (String) this.payload, this.intValue);
            default -> {
                int priority = this.intValue;
                String eventName = this.name;
                Bundle bundle = (Bundle) this.payload;
                // Log type 1 reaches only Firebase Analytics and 2 only EventLogger; any other
                // value, such as 0 or 3, falls to the last branch and logs to both.
                if (priority == 1) {
                    FirebaseAnalytics.getInstance(AppContext.context).logEvent(eventName, bundle);
                } else if (priority == 2) {
                    EventLogger.logEvent(eventName, bundle);
                } else {
                    FirebaseAnalytics.getInstance(AppContext.context).logEvent(eventName, bundle);
                    EventLogger.logEvent(eventName, bundle);
                }
            }
        }
    }
}
