/*
 * Plays the game side against the app's ad bridge under Robolectric, on a fake main-looper clock.
 * Each call to AdSDK is followed by step, which runs the looper for a given span of fake time.
 * Step then prints only the game messages and analytics event names added since the previous step,
 * using two cursors. Fake ad SDKs are steered by hand: closing, clicking, or failing the next
 * load. An event collector is started first and stopped before the asset-pack run, which reuses
 * the same Application.
 */
package com.torvotia.general.ad;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.pm.PackageInfo;
import android.os.Looper;

import androidx.startup.InitializationProvider;

import com.adjust.sdk.Adjust;
import com.adjust.sdk.AdjustAdRevenue;
import com.applovin.sdk.AppLovinSdk;
import com.google.android.gms.ads.MobileAds;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.unity3d.player.UnityPlayer;
import com.unity3d.player.UnityPlayerActivity;

import app.assetpack.AssetPackExample;
import collector.EventCollector;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.List;

/**
 * The example: plays Unity's part against the app under Robolectric, the Android host here, and
 * prints what the game is answered and what analytics kept. Run it with the README's start command.
 */
@RunWith(RobolectricTestRunner.class)
public class GameExample {
    /**
     * Cursors into UnityPlayer.messages and the analytics event names; step prints each list from
     * its cursor onward, then moves the cursor to the end.
     */
    private int seen;
    private int seenEvents;

    /**
     * The order matters: the collector listens before any upload, and the startup provider runs
     * before the activity is built.
     */
    @Test
    public void play() throws Exception {
        EventCollector collector = EventCollector.start(EventCollector.DEFAULT_PORT);
        // Running the startup provider first runs the app's startup initializers before the
        // activity is created.
        Robolectric.setupContentProvider(InitializationProvider.class,
                "com.stick.dismount.ragdoll.falling.master.game.androidx-startup");
        // setup() takes the activity through create, start and resume.
        Activity activity = Robolectric.buildActivity(UnityPlayerActivity.class).setup().get();
        step("app started, splash shown", 3000);
        MobileAds.closeAd();
        step("splash closed", 0);

        AdSDK.ShowBanner();
        step("ShowBanner(): the banner loads, then shows at the bottom", 5000);
        AdSDK.ShowBanner("up");
        step("ShowBanner(\"up\"): the next banner loads, then shows at the top", 3000);
        AdSDK.CloseBanner();
        step("CloseBanner(): removed, the next one loads", 1000);

        AdSDK.ShowInterstitial("normal");
        step("ShowInterstitial(\"normal\") with nothing cached: the interstitial and the feed load", 1000);
        AdSDK.ShowInterstitial("normal", true, "CD:30");
        step("ShowInterstitial(\"normal\", true, \"CD:30\"): shown", 0);
        AppLovinSdk.clickAd();
        // Set before the close because closing starts the next load, and that load must be the one
        // that fails.
        AppLovinSdk.failNextLoad("no fill");
        AppLovinSdk.closeAd(false);
        step("interstitial clicked and closed; its next load finds no fill", 0);
        AdSDK.ShowInterstitial("interval");
        step("ShowInterstitial(\"interval\"): its first call is refused", 0);
        AdSDK.ShowInterstitial("normal");
        step("ShowInterstitial(\"normal\") with no interstitial cached: the native feed shows", 0);
        // A child count of 1 means the feed view was added to its container.
        System.out.println("  feed in its container: " + (NativeFeedAdHelper.container.getChildCount() == 1)
                + ", close button visible: " + NativeFeedAdHelper.currentAd.imageView.isShown());
        // Moving the clock 5000 ms lets the close button's visibility be compared with the value
        // printed before.
        step("5 seconds later", 5000);
        System.out.println("  close button visible: " + NativeFeedAdHelper.currentAd.imageView.isShown());
        NativeFeedAdHelper.currentAd.imageView.performClick();
        step("feed closed", 1000);

        System.out.println("isVideoLoaded() = " + AdSDK.isVideoLoaded());
        step("isVideoLoaded()", 1000);
        AdSDK.ShowVideo();
        step("ShowVideo()", 0);
        AppLovinSdk.closeAd(true);
        step("video watched to the end and closed", 1000);
        AdSDK.ShowVideo();
        step("ShowVideo()", 0);
        // As with the interstitial, the failure is armed before the close that triggers the
        // reload.
        AppLovinSdk.failNextLoad("no fill");
        AppLovinSdk.closeAd(false);
        step("video closed early; its next load finds no fill", 0);
        AdSDK.ShowVideoUntilTimeout();
        step("ShowVideoUntilTimeout(): loading dialog, then the video", 2000);
        AppLovinSdk.closeAd(true);
        step("video closed", 1000);

        AdSDK.showSplash();
        step("showSplash() within 30 s of the last splash: refused", 1000);

        AdSDK.LogEvent("level_start");
        AdSDK.LogEvent("level_end", "{\"level\":3,\"win\":true}", 0);
        AdSDK.LogEvent("coins", "amount", "120", 2);
        AdSDK.LogEvent("broken", "{not json", 0);
        AdSDK.SetConfigVersion("7");
        step("LogEvent (three forms) and SetConfigVersion(\"7\")", 0);
        // The collector receives uploads on its own, so this waits with a time limit instead of
        // relying on the looper step.
        System.out.println("  collector received: " + collector.awaitEvents(2, 5000));
        AdSDK.FetchConfig();
        step("FetchConfig()", 0);
        // The quotes make an empty answer visible in the output.
        System.out.println("GetOnlineValue(\"configVersion\") = \"" + AdSDK.GetOnlineValue("configVersion") + "\"");
        System.out.println("GetOnlineValue(\"missing\") = \"" + AdSDK.GetOnlineValue("missing") + "\"");
        AdSDK.PhoneShake(200);
        step("PhoneShake(200)", 0);
        // The shadow reports the duration of the vibrator's last vibration.
        System.out.println("  vibrating for " + shadowOf(util.AdLogger.vibrator).getMilliseconds() + " ms");

        AdSDK.showGooglePlayAssess();
        step("showGooglePlayAssess() without the Play Store", 0);
        // getNextStartedActivity removes and returns the intent the app started, here the one
        // opened when the Play Store is absent.
        System.out.println("  opened: " + shadowOf(activity).getNextStartedActivity().getData());
        PackageInfo playStore = new PackageInfo();
        playStore.packageName = "com.android.vending";
        // With the Play Store package installed, the second call can take the other branch.
        shadowOf(activity.getPackageManager()).installPackage(playStore);
        AdSDK.showGooglePlayAssess();
        step("showGooglePlayAssess() with the Play Store", 0);

        AdSDK.showPay("coins_100", "order-1");
        AdSDK.AfterPay(1, "unpaid");
        AdSDK.checkPayOrder();
        AdSDK.AfterCheckPayOrder(1, "order-1");
        AdSDK.checkSubscribeState();
        AdSDK.AfterCheckSubscribeState(1, "expired");
        step("pay, order and subscription answers", 0);

        TemplateView templateView = new TemplateView(activity, null);
        // What LayoutInflater does once it has read a TemplateView's own XML.
        templateView.onFinishInflate();
        // -1 is MATCH_PARENT and -2 is WRAP_CONTENT.
        activity.addContentView(templateView, new android.view.ViewGroup.LayoutParams(-1, -2));
        System.out.println("TemplateView shown with its call to action: " + templateView.callToActionButton.getText());

        System.out.println("Firebase user properties: " + FirebaseAnalytics.getInstance(activity).store.userProperties);
        // Adjust.tracked must hold at least one report by now; an empty list would make get(-1)
        // throw IndexOutOfBoundsException.
        AdjustAdRevenue last = Adjust.tracked.get(Adjust.tracked.size() - 1);
        System.out.println("Adjust revenue reports: " + Adjust.tracked.size() + ", the last " + last.source + " "
                + last.revenue + " " + last.currency);
        collector.stop();

        System.out.println("--- asset packs ---");
        // The Application is passed because AssetPackExample casts its context to Application.
        AssetPackExample.run(RuntimeEnvironment.getApplication());
    }

    /** Moves the main looper on and prints what the game was sent and analytics kept since the last step. */
    private void step(String what, long millis) {
        // idle runs only tasks already due; idleFor then moves the clock. With millis 0, only due
        // work runs.
        shadowOf(Looper.getMainLooper()).idle();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
        List<String> messages = UnityPlayer.messages;
        List<String> events = FirebaseAnalytics.getInstance(RuntimeEnvironment.getApplication()).store.eventNames;
        System.out.println(what + "\n  game <- " + messages.subList(seen, messages.size())
                + "\n  events: " + events.subList(seenEvents, events.size()));
        seen = messages.size();
        seenEvents = events.size();
    }
}
