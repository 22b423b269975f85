/*
 * Binds the client that AssetPackComponent builds to a PlayStoreAssetPackService over a store
 * folder holding one chunk, using Robolectric's bindService shadow. It checks that download start,
 * pack states, chunk opening and the three notifications reach the service and return its answers.
 * A flag makes every service call throw, and the last test checks how that RemoteException is
 * wrapped on each path.
 */
package app.assetpack;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.os.RemoteException;

import com.google.android.play.core.assetpacks.PlayStoreAssetPackService;

import tasks.PendingResult;
import tasks.PendingResults;

import java.io.File;
import java.io.InputStream;
import java.nio.file.Files;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.ExecutionException;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowApplication;

/** The Play Store service client and the chunk file opener, bound to the service stand-in. */
@RunWith(RobolectricTestRunner.class)
public class ServiceClientTest {
    /**
     * "chunk-bytes" is 11 bytes, which is where the 11L totals and bytesDownloaded below come
     * from.
     */
    private final byte[] chunk = "chunk-bytes".getBytes();
    private PlayStoreAssetPackService store;
    private AssetPackServiceImpl client;
    private ChunkFileOpener opener;

    @Before
    public void setUp() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        File folder = new File(app.getFilesDir(), "store");
        new File(folder, "level1/slice0").mkdirs();
        Files.write(new File(folder, "level1/slice0/0").toPath(), chunk);
        store = new PlayStoreAssetPackService(folder);
        AssetPackComponent component = new AssetPackComponent(app, "packs");
        client = component.serviceClient();
        opener = component.chunkFileOpener();
        ShadowApplication shadow = shadowOf(app);
        // Binding the client's own connection intent yields this service, and onServiceConnected
        // runs during bindService, so requests are answered with no looper idling.
        shadow.setComponentNameAndServiceForBindServiceForIntent(client.connection.intent, new ComponentName("com.android.vending", "AssetModuleService"), store);
        shadow.setBindServiceCallsOnServiceConnectedDirectly(true);
    }

    /**
     * Awaits a result that must fail and returns the cause taken out of its ExecutionException; a
     * result that succeeds fails the test.
     */
    private static Throwable failure(PendingResult result) throws InterruptedException {
        try {
            PendingResults.await(result);
            throw new AssertionError("no failure");
        } catch (ExecutionException e) {
            return e.getCause();
        }
    }

    @Test
    public void downloadStartAndPackStatesCompleteWithTheAnswer() throws Exception {
        List<String> packs = Collections.singletonList("level1");
        // The same list is passed as both the packs to start and the last argument; level1 comes
        // back with status 1 and 11 bytes in total.
        PackStatesResult started = (PackStatesResult) PendingResults.await(client.startDownload(packs, Collections.emptyMap(), packs));
        assertEquals(11L, started.totalBytes);
        assertEquals(1, ((PackState) started.packStates.get("level1")).status);
        PendingResults.await(client.notifyModuleCompleted(3, "level1", 1));
        PackStatesResult states = (PackStatesResult) PendingResults.await(client.getPackStates(packs, Collections.singletonMap("level1", 2L), client.statusHelper));
        assertEquals(11L, ((PackState) states.packStates.get("level1")).bytesDownloaded);
        // After the completion notice and the states call, lookupStatus with 8 and "level1" on the
        // client's state store gives 4.
        assertEquals(4, client.stateStore.lookupStatus(8, "level1"));
    }

    @Test
    public void chunkOpensAsStream() throws Exception {
        // The stream holds exactly the bytes written under level1/slice0/0.
        try (InputStream in = opener.openChunkFile(5, "level1", "slice0", 0)) {
            assertArrayEquals(chunk, in.readAllBytes());
        }
    }

    @Test
    public void notificationsReachTheService() throws Exception {
        // The service records the three calls in order, and the session-failed entry carries
        // session_id=6.
        PendingResults.await(client.notifyChunkTransferred(5, "level1", "slice0", 0));
        PendingResults.await(client.notifyModuleCompleted(5, "level1", 1));
        PendingResults.await(client.notifySessionFailed(6));
        assertEquals(3, store.received.size());
        assertTrue(store.received.get(0).startsWith("notifyChunkTransferred") && store.received.get(0).contains("slice0"));
        assertTrue(store.received.get(1).startsWith("notifyModuleCompleted") && store.received.get(1).contains("level1"));
        assertTrue(store.received.get(2).startsWith("notifySessionFailed") && store.received.get(2).contains("session_id=6"));
    }

    @Test
    public void throwingServiceFailsEveryRequest() throws Exception {
        store.failing = true;
        List<String> packs = Collections.singletonList("level1");
        // The RemoteException is one cause below the exception the result failed with.
        assertTrue(failure(client.startDownload(packs, Collections.emptyMap(), packs)).getCause() instanceof RemoteException);
        try {
            opener.openChunkFile(9, "level1", "slice0", 0);
            throw new AssertionError("chunk opened");
        } catch (ExtractorException e) {
            assertEquals(9, e.sessionId);
            assertTrue(e.getCause().getCause().getCause() instanceof RemoteException);
        }
        // These results are read without awaiting, which relies on each being set already when the
        // call returns.
        assertTrue(client.notifyChunkTransferred(9, "level1", "slice0", 0).exception.getCause() instanceof RemoteException);
        assertTrue(client.notifyModuleCompleted(9, "level1", 1).exception.getCause() instanceof RemoteException);
        assertTrue(client.notifySessionFailed(9).exception.getCause() instanceof RemoteException);
    }
}
