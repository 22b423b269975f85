/*
 * Watches the whole process returning to the foreground, and posts AdTasks.BACK_TO_APP unless an
 * ad was clicked within the last 30 seconds.
 */
package com.torvotia.general.ad;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.OnLifecycleEvent;
import androidx.lifecycle.ProcessLifecycleOwner;

import util.AdLogger;
import util.AppHandler;
import runnables.AdTasks;

public class AppOpenManager implements LifecycleObserver {
    /**
     * Epoch seconds of the last ad click; 0 means no click yet, so the first start always
     * qualifies.
     */
    private static int adClickTime = 0;
    private static boolean isFirst = true;

    /**
     * Observation only begins once an instance is constructed.
     */
    public AppOpenManager() {
        ProcessLifecycleOwner.get().getLifecycle().addObserver(this);
    }

    public static void setAdClickTime()
    {
        adClickTime = (int) (System.currentTimeMillis() / 1000L);
    }

    public static void firstSplash()
    {
        if (isFirst) {
            isFirst = false;
            AdLogger.log("AppOpenManager.Splash");
        }
    }

    /**
     * @noinspection unused
     */
    @OnLifecycleEvent(value = Lifecycle.Event.ON_START)
    public void onStart() {
        try {
            int sinceClick = (int) (System.currentTimeMillis() / 1000) - adClickTime;
            boolean showAppOpen = false;
            // A click at 1000 followed by a return at 1025 gives 25, so nothing is shown; a return
            // at 1031 gives 31, so the task is posted.
            if (sinceClick > 30) {
                showAppOpen = true;
            }
            AdLogger.log("Back to app," + showAppOpen);
            if (showAppOpen) {
                AppHandler.post(AdTasks.BACK_TO_APP);
            }
        } catch (Exception e) {
            AdLogger.warn("AppOpenManager error=" + e);
        }
    }
}
