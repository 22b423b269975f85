/*
 * Builds the local-testing pack service through AssetPackComponent over a packs folder in external
 * storage holding two packs, then checks getPackStates and fetch. PendingResults.await blocks on
 * each returned result, so a failed request shows up as an ExecutionException around its cause.
 * The fetch test also reads the session-update broadcasts the service sends.
 */
package app.assetpack;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;

import com.google.android.play.core.assetpacks.LocalTestingPackService;

import common.PackException;
import tasks.PendingResults;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.ExecutionException;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The local-testing pack service built from the app's Context: pack states and fetch. */
@RunWith(RobolectricTestRunner.class)
public class PackServiceTest {
    private Application app;
    private LocalTestingPackService service;
    private final PackStatusStore store = new PackStatusStore();

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        // level1 holds 10 + 5 = 15 bytes in a.bin and slice0/0, and level2 holds 7, which gives
        // the 22 expected in totalBytes.
        File packs = new File(app.getExternalFilesDir(null), "packs");
        new File(packs, "level1/slice0").mkdirs();
        new File(packs, "level2").mkdirs();
        Files.write(new File(packs, "level1/a.bin").toPath(), new byte[10]);
        Files.write(new File(packs, "level1/slice0/0").toPath(), new byte[5]);
        Files.write(new File(packs, "level2/b.bin").toPath(), new byte[7]);
        service = new AssetPackComponent(app, "packs").packService();
    }

    @Test
    public void packStatesWithSizesAndUnknownPackFails() throws Exception {
        // The status stored for level1 is reported back as is; level2, with nothing stored,
        // reports 8.
        store.putStatus("level1", 4);
        PackStatesResult result = (PackStatesResult) PendingResults.await(
                service.getPackStates(Arrays.asList("level1", "level2"), new BundleHelperImpl(store)));
        PackState level1 = (PackState) result.packStates.get("level1");
        PackState level2 = (PackState) result.packStates.get("level2");
        assertEquals(22L, result.totalBytes);
        assertEquals(4, level1.status);
        assertEquals(8, level2.status);
        try {
            // A single unknown name fails the whole request with PackException code -2 instead of
            // giving a partial map.
            PendingResults.await(service.getPackStates(Arrays.asList("level1", "nope"), new BundleHelperImpl(store)));
            throw new AssertionError("unknown pack gave states");
        } catch (ExecutionException e) {
            assertEquals(-2, ((PackException) e.getCause()).errorCode);
        }
    }

    @Test
    public void fetchPublishesSessionUpdatesAndAddsFetchListAsCompleted() throws Exception {
        // The second list names "base", which has no folder: it is still added with status 4 and 0
        // bytes, so the total stays 22.
        PackStatesResult result = (PackStatesResult) PendingResults.await(
                service.fetch(Arrays.asList("level1", "level2"), Arrays.asList("base")));
        assertEquals(22L, result.totalBytes);
        assertEquals(1, ((PackState) result.packStates.get("level1")).status);
        PackState base = (PackState) result.packStates.get("base");
        assertEquals(4, base.status);
        assertEquals(0L, base.totalBytes);
        List<String> updates = new ArrayList<>();
        List<Integer> sessions = new ArrayList<>();
        // Keeps only session-update broadcasts, in the order they were sent, as "pack:status"
        // strings with their session ids.
        for (Intent intent : shadowOf(app).getBroadcastIntents()) {
            if (LocalTestingPackService.ACTION_SESSION_UPDATE.equals(intent.getAction())) {
                updates.add(intent.getStringExtra("pack_name") + ":" + intent.getIntExtra("status", 0));
                sessions.add(intent.getIntExtra("session_id", 0));
            }
        }
        // Each fetched pack goes through statuses 1, 2 and 3 before the next pack starts, in
        // request order; "base" sends no updates.
        assertEquals(Arrays.asList("level1:1", "level1:2", "level1:3", "level2:1", "level2:2", "level2:3"), updates);
        int first = sessions.get(0);
        // Each pack has its own session id, and the ids are consecutive: level1 uses n for all
        // three updates and level2 uses n + 1.
        assertEquals(Arrays.asList(first, first, first, first + 1, first + 1, first + 1), sessions);
    }
}
