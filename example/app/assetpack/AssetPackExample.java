/*
 * Drives the asset-pack part end to end under Robolectric and prints each answer. It writes a
 * two-chunk "level1" pack into a local-testing folder and into the folder given to a fake Play
 * Store service. It then points the service client's bind intent at that fake service. Pack states
 * and fetches go through the local-testing service. Downloads, chunk opening and notifications go
 * through the client, whose calls run only once the bind has connected. It ends by parsing a ZIP
 * local header fed in two pieces and by turning a nested exception into a record.
 */
package app.assetpack;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Looper;

import com.google.android.play.core.assetpacks.PlayStoreAssetPackService;
import com.google.android.play.core.assetpacks.LocalTestingPackService;

import crash.StackTraceMapper;
import tasks.PendingResults;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.InputStream;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.ExecutionException;
import java.util.zip.CRC32;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

/**
 * Calls the asset-pack part as the game would, with the Play Store's service bound the way a device
 * binds it, and prints what comes back.
 */
public final class AssetPackExample {
    /**
     * The context must be an Application running under Robolectric, because it is cast to
     * Application and passed to shadowOf.
     */
    public static void run(Context context) throws Exception {
        // Packs for local testing under the external files directory, and the Play Store's own copy.
        File local = new File(context.getExternalFilesDir(null), "local_packs");
        // This folder, in internal storage, is the one handed to the fake Play Store service.
        File store = new File(context.getFilesDir(), "play_store_packs");
        // Both folders get the same pack: chunk 0 holds the 21-byte text and chunk 1 holds 100
        // zero bytes, 121 bytes in total.
        for (File folder : new File[] {local, store}) {
            new File(folder, "level1/slice0").mkdirs();
            Files.write(new File(folder, "level1/slice0/0").toPath(), "first chunk of level1".getBytes());
            Files.write(new File(folder, "level1/slice0/1").toPath(), new byte[100]);
        }
        // "local_packs" must match the folder name above, since the component looks for local
        // packs under that name in the external files directory.
        AssetPackComponent component = new AssetPackComponent(context, "local_packs");
        LocalTestingPackService packService = component.packService();
        AssetPackServiceImpl client = component.serviceClient();
        PlayStoreAssetPackService playStore = new PlayStoreAssetPackService(store);
        // Makes bindService resolve the client's explicit Play Store intent to the fake service,
        // so the client's tasks reach it.
        shadowOf((Application) context).setComponentNameAndServiceForBindServiceForIntent(client.connection.intent,
                new ComponentName("com.android.vending", "AssetModuleService"), playStore);
        // With this set, onServiceConnected runs inside bindService, so a client call's queued
        // task runs before the call returns.
        shadowOf((Application) context).setBindServiceCallsOnServiceConnectedDirectly(true);

        List<String> level1 = Collections.singletonList("level1");
        // await blocks until the pending result completes; the value is cast to PackStatesResult.
        PackStatesResult states = (PackStatesResult) PendingResults.await(packService.getPackStates(level1, client.statusHelper));
        System.out.println("Local pack states: " + states.packStates + ", total " + states.totalBytes);
        try {
            // level9 was never written to disk, so this request is expected to fail; the failure
            // arrives wrapped in an ExecutionException whose cause is printed.
            PendingResults.await(packService.getPackStates(Arrays.asList("level1", "level9"), client.statusHelper));
        } catch (ExecutionException e) {
            System.out.println("Unknown pack: " + e.getCause());
        }
        // Registered before the fetch so that the session updates the fetch broadcasts have a
        // receiver; a missing extra prints as 0 or null.
        context.registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context receiver, Intent update) {
                System.out.println("  session update: session " + update.getIntExtra("session_id", 0) + " "
                        + update.getStringExtra("pack_name") + " status " + update.getIntExtra("status", 0));
            }
        }, new IntentFilter(LocalTestingPackService.ACTION_SESSION_UPDATE), Context.RECEIVER_NOT_EXPORTED);
        states = (PackStatesResult) PendingResults.await(packService.fetch(level1, Collections.singletonList("base")));
        System.out.println("Local fetch: " + states.packStates + ", total " + states.totalBytes);
        // Robolectric delivers broadcasts on the main looper, so the receiver above prints only
        // once the looper is idled here.
        shadowOf(Looper.getMainLooper()).idle();

        // This is the client's first call, so the connection queues the task and binds. An empty
        // versions map becomes an empty versions Bundle.
        states = (PackStatesResult) PendingResults.await(client.startDownload(level1, Collections.emptyMap(), level1));
        System.out.println("Play Store download start: " + states.packStates + ", total " + states.totalBytes);
        // Session 1, chunk 0 of slice0 is the 21-byte text, read through the opener built on the
        // service client.
        try (InputStream chunk = component.chunkFileOpener().openChunkFile(1, "level1", "slice0", 0)) {
            System.out.println("Chunk 0: " + new String(chunk.readAllBytes()));
        }
        try {
            // Only chunks 0 and 1 exist, so chunk 7 fails with an ExtractorException that carries
            // the session id.
            component.chunkFileOpener().openChunkFile(1, "level1", "slice0", 7);
        } catch (ExtractorException e) {
            System.out.println("Missing chunk: session " + e.sessionId + ", " + e.getMessage());
        }
        PendingResults.await(client.notifyChunkTransferred(1, "level1", "slice0", 0));
        PendingResults.await(client.notifyModuleCompleted(1, "level1", 2));
        PendingResults.await(client.notifySessionFailed(2));
        System.out.println("The Play Store took: " + playStore.received);
        // The version must be a Long, as 1L is, because toVersionsBundle casts each value to Long;
        // an Integer would throw ClassCastException.
        states = (PackStatesResult) PendingResults.await(client.getPackStates(level1, Collections.singletonMap("level1", 1L), client.statusHelper));
        System.out.println("Play Store pack states: " + states.packStates + ", total " + states.totalBytes);
        // Makes the fake service fail the next call; it is switched back afterward so the flag is
        // not left set on the shared service.
        playStore.failing = true;
        try {
            PendingResults.await(client.startDownload(level1, Collections.emptyMap(), level1));
        } catch (ExecutionException e) {
            System.out.println("Failing service, download start: " + e.getCause());
        }
        playStore.failing = false;

        ByteArrayOutputStream zip = new ByteArrayOutputStream();
        try (ZipOutputStream out = new ZipOutputStream(zip)) {
            byte[] data = "level data".getBytes();
            CRC32 crc = new CRC32();
            crc.update(data);
            ZipEntry entry = new ZipEntry("assets/level1.dat");
            // A STORED entry must have its size and CRC set before putNextEntry, or
            // ZipOutputStream throws a ZipException.
            entry.setMethod(ZipEntry.STORED);
            entry.setSize(data.length);
            entry.setCrc(crc.getValue());
            out.putNextEntry(entry);
            out.write(data);
        }
        byte[] bytes = zip.toByteArray();
        ZipHeaderParser parser = new ZipHeaderParser();
        // 20 bytes are fewer than the 30-byte fixed part of a local file header, so this first
        // piece cannot complete the header.
        System.out.println("ZIP header, first 20 bytes: consumed " + parser.readLocalHeader(bytes, 0, 20) + ", partial " + parser.takeResult().partial);
        // The second piece starts at offset 20 and runs to the end of the archive, past the
        // 17-byte name "assets/level1.dat".
        int consumed = parser.readLocalHeader(bytes, 20, bytes.length - 20);
        ZipEntryHeader header = parser.takeResult();
        System.out.println("ZIP header, the rest: consumed " + consumed + ", name " + header.fileName + ", compressed size "
                + header.compressedSize + ", method " + header.compressionMethod + ", partial " + header.partial);

        DependencyFactory record = new DependencyFactory(new RuntimeException("extraction failed", new IllegalStateException("disk full")), new StackTraceMapper());
        // The cause's record is itself a DependencyFactory held in fourth; third is read as a list
        // of frames.
        DependencyFactory cause = (DependencyFactory) record.fourth;
        System.out.println("Error record: " + record.second + ": " + record.first + " at " + ((List<?>) record.third).get(0)
                + "; cause " + cause.second + ": " + cause.first + ", " + ((List<?>) cause.third).size() + " frames");
    }
}
