/*
 * Checks AdSDK.requestGooglePlayAssess in three cases. Without the Play Store installed, it
 * answers the game with fail and opens the app's market page. With com.android.vending installed,
 * it answers success and starts an activity in that package carrying the app's package name. After
 * the activity stops, it neither answers nor starts anything.
 */
package feedback;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageInfo;

import com.torvotia.general.ad.AdSDK;
import com.unity3d.player.UnityPlayer;
import com.unity3d.player.UnityPlayerActivity;
import java.util.Arrays;
import java.util.List;
import java.util.stream.Collectors;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class ReviewTest {

    /**
     * Messages are not cleared between calls, so each call returns every assess answer so far, in
     * order.
     */
    private static List<String> assessAnswers() {
        AdSDK.requestGooglePlayAssess();
        shadowOf(getMainLooper()).idle();
        return UnityPlayer.messages.stream().filter(m -> m.startsWith("AfterGooglePlayAssess"))
                .collect(Collectors.toList());
    }

    @Test
    public void storePageWithoutPlayStoreReviewFlowWithItNothingWithoutActivity() {
        // This class does not extend AdTestSupport, so it clears the recorded messages itself.
        UnityPlayer.messages.clear();
        ActivityController<UnityPlayerActivity> controller = Robolectric.buildActivity(UnityPlayerActivity.class).setup();
        Activity activity = controller.get();

        assertEquals(Arrays.asList("AfterGooglePlayAssess=fail"), assessAnswers());
        Intent page = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, page.getAction());
        assertEquals("market://details?id=" + activity.getPackageName(), page.getDataString());

        PackageInfo playStore = new PackageInfo();
        playStore.packageName = "com.android.vending";
        shadowOf(activity.getPackageManager()).installPackage(playStore);
        // Once the Play Store package is installed, the same call takes the review route and adds
        // a success answer.
        assertEquals(Arrays.asList("AfterGooglePlayAssess=fail", "AfterGooglePlayAssess=success"), assessAnswers());
        Intent review = shadowOf(activity).getNextStartedActivity();
        assertEquals("com.android.vending", review.getPackage());
        assertEquals(activity.getPackageName(), review.getStringExtra("packageName"));

        controller.pause().stop();
        // With the activity stopped, no answer is added and no activity is started.
        assertEquals(2, assessAnswers().size());
        assertNull(shadowOf(activity).getNextStartedActivity());
    }
}
