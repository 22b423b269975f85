/*
 * Checks the forms of AdSDK.LogEvent end to end under Robolectric, with a local EventCollector
 * receiving the uploads. Before each test the upload URL in the shared settings entries is pointed
 * at the collector, and a fresh UploadScheduler is put on EventLogger. One test checks which calls
 * reach Firebase, which reach the collector and that malformed JSON is logged. The other captures
 * the attempt number each failed upload is scheduled again with.
 */
package analytics;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;
import android.os.Bundle;

import collector.EventCollector;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.firebase.analytics.MeasurementStore;
import com.torvotia.general.ad.AdSDK;
import config.ConfigEntry;
import java.util.List;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;
import scheduling.UploadScheduler;
import util.RemoteConfig;

@RunWith(RobolectricTestRunner.class)
public class EventUploadTest {
    private final Context context = RuntimeEnvironment.getApplication();
    private EventCollector collector;

    @Before
    public void setUp() throws Exception {
        // The URL below is built from port() rather than a fixed number, so it follows whichever
        // port the collector bound.
        collector = EventCollector.start(0);
        List<ConfigEntry> entries = RemoteConfig.configSource.settings.entries;
        // Any earlier eventUploadUrl entry is removed first, so the shared list holds only this
        // test's address.
        entries.removeIf(e -> e.key.equals("eventUploadUrl"));
        entries.add(new ConfigEntry("eventUploadUrl", "http://127.0.0.1:" + collector.port() + "/events"));
        EventLogger.scheduler = new UploadScheduler(context);
    }

    @After
    public void tearDown() {
        collector.stop();
    }

    @Test
    public void eachFormReachesFirebaseTheEventLogOrBoth() throws Exception {
        MeasurementStore firebase = FirebaseAnalytics.getInstance(context).store;
        // The last argument chooses the destination, as the assertions show: 1 sends to Firebase
        // only, 2 only to the collector, 0 to both.
        AdSDK.LogEvent("level", "{\"n\":5,\"ok\":true}", 1);
        AdSDK.LogEvent("shop", "{\"item\":\"axe\"}", 2);
        AdSDK.LogEvent("both", "k", "v", 0);
        // Unparsable JSON reaches neither destination; a log line starting with "LogEvent error"
        // is written instead.
        AdSDK.LogEvent("bad", "{oops", 0);
        AdSDK.LogEvent("plain");
        AdSDK.SetConfigVersion("7");
        // Runs the work the calls posted to the main thread before anything is checked.
        shadowOf(getMainLooper()).idle();

        List<String> names = firebase.eventNames;
        assertTrue(names.contains("plain") && !names.contains("shop") && !names.contains("bad"));
        // eventParams runs parallel to eventNames, so a name's index selects its Bundle; the JSON
        // number and boolean come back as the strings "5" and "true".
        Bundle level = firebase.eventParams.get(names.lastIndexOf("level"));
        assertEquals("5", level.getString("n"));
        assertEquals("true", level.getString("ok"));
        assertEquals("v", firebase.eventParams.get(names.lastIndexOf("both")).getString("k"));
        assertEquals("7", firebase.userProperties.get("configVersion"));
        assertTrue(ShadowLog.getLogs().stream().anyMatch(l -> l.msg.startsWith("LogEvent error")));

        // Waits up to 5000 ms for two uploads, which arrive in call order: shop, then both.
        List<String> received = collector.awaitEvents(2, 5000);
        assertEquals(2, received.size());
        JSONObject shop = new JSONObject(received.get(0));
        assertEquals("shop", shop.getString("name"));
        assertEquals("axe", shop.getJSONObject("params").getString("item"));
        JSONObject both = new JSONObject(received.get(1));
        assertEquals("both", both.getString("name"));
        assertEquals("v", both.getJSONObject("params").getString("k"));
    }

    @Test
    public void failedSendRetriesAtNextAttemptAndOfflineAtSame() throws Exception {
        LinkedBlockingQueue<Integer> attempts = new LinkedBlockingQueue<>();
        // Records each scheduled attempt number in the queue instead of running the upload.
        EventLogger.scheduler.workScheduler = (target, attempt) -> attempts.add(attempt);
        // A refused send is scheduled again with the attempt number raised from 0 to 1.
        collector.refuse = true;
        AdSDK.LogEvent("refused", "{}", 2);
        shadowOf(getMainLooper()).idle();
        assertEquals(1, (int) attempts.poll(5, TimeUnit.SECONDS));

        // With no active network the upload is scheduled again at the same attempt, 0, rather than
        // counting as a failure.
        shadowOf((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        AdSDK.LogEvent("offline", "{}", 2);
        shadowOf(getMainLooper()).idle();
        assertEquals(0, (int) attempts.poll(5, TimeUnit.SECONDS));
    }
}
