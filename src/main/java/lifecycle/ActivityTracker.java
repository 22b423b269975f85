/*
 * Tracks the foreground activity in a static field through application lifecycle callbacks.
 * Starting or resuming makes an activity current. Stopping clears the field only when the stopping
 * activity is still the current one. Other events are ignored.
 */
package lifecycle;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

/**
 * Keeps the activity in front (started and not yet stopped); registered by the start.
 */
public final class ActivityTracker implements Application.ActivityLifecycleCallbacks {
    /**
     * Null whenever no started activity is tracked, so callers must handle null.
     */
    public static Activity currentActivity;

    public static Activity getCurrentActivity() {
        return currentActivity;
    }

    @Override
    public void onActivityStarted(Activity activity) {
        currentActivity = activity;
    }

    @Override
    public void onActivityStopped(Activity activity) {
        // The identity check keeps a late stop of activity A from clearing B when B started before
        // A stopped.
        if (currentActivity == activity) {
            currentActivity = null;
        }
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
    }

    @Override
    public void onActivityResumed(Activity activity) {
        currentActivity = activity;
    }

    @Override
    public void onActivityPaused(Activity activity) {
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
    }
}
