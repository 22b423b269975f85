/*
 * Ad tests extend this base, which boots the app much as a device would and then reads back what
 * the app sent to the game and to analytics. forget() runs before each test and empties the static
 * recorders. start() runs the androidx startup provider and then brings a UnityPlayerActivity up
 * to resumed, filling controller and activity. Tests call start() first. The static helpers
 * advance the main looper and query the messages and events recorded so far.
 */
package com.torvotia.general.ad;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Bundle;
import android.os.Looper;

import androidx.startup.InitializationProvider;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.unity3d.player.UnityPlayer;
import com.unity3d.player.UnityPlayerActivity;

import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;
import java.util.Collections;
import java.util.List;

/**
 * Starts the app as a device would and reads what the game and analytics were told.
 */
abstract class AdTestSupport {
    ActivityController<UnityPlayerActivity> controller;
    Activity activity;

    @Before
    public void forget() {
        // These recorders are static fields. Clearing them keeps counts, lastSent and params from
        // seeing entries left by an earlier test.
        UnityPlayer.messages.clear();
        FirebaseAnalytics.getInstance(null).store.eventNames.clear();
        FirebaseAnalytics.getInstance(null).store.eventParams.clear();
    }

    void start() {
        // Running the startup provider before building the activity lets its initializers run
        // first, as at process start. The string is the provider's authority.
        Robolectric.setupContentProvider(InitializationProvider.class,
                "com.stick.dismount.ragdoll.falling.master.game.androidx-startup");
        // setup() takes the activity through create, start, postCreate, resume and visible.
        controller = Robolectric.buildActivity(UnityPlayerActivity.class).setup();
        activity = controller.get();
    }

    /** Runs what is due now, then moves the main looper's clock on. */
    static void idle(long millis) {
        shadowOf(Looper.getMainLooper()).idle();
        // idle() first runs the tasks due now. idleFor then moves the clock on and runs each
        // delayed task whose time falls inside that span, so idle(0) runs only what is already
        // due.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    static String lastSent() {
        // This throws IndexOutOfBoundsException when no message has been sent yet.
        return UnityPlayer.messages.get(UnityPlayer.messages.size() - 1);
    }

    static int count(String event) {
        return Collections.frequency(FirebaseAnalytics.getInstance(null).store.eventNames, event);
    }

    /** The parameters of the last such event. */
    static Bundle params(String event) {
        List<String> names = FirebaseAnalytics.getInstance(null).store.eventNames;
        // Event names and their parameter bundles sit at the same index in two lists. lastIndexOf
        // gives -1 for an event never logged, and get(-1) then throws.
        return FirebaseAnalytics.getInstance(null).store.eventParams.get(names.lastIndexOf(event));
    }
}
