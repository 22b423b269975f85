package scheduling;

import android.content.Context;

import com.torvotia.general.ad.AdTask;

import config.ConfigEntry;
import model.UploadTarget;
import sync.SyncException;
import util.RemoteConfig;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.IOException;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.locks.ReentrantLock;

/**
 * Uploads the queued events of the app's own event log on one background thread; each attempt is
 * an AdTask of the upload form.
 */
public final class UploadScheduler {

    /** Delay before a scheduled attempt, multiplied by the attempt number plus one. */
    public static final long RETRY_MILLIS = 30_000;

    /** Work on the event store, run under the guard. */
    public interface CriticalSection {
        void execute() throws SyncException;
    }

    /** Runs an upload attempt again later. */
    public interface WorkScheduler {
        void schedule(UploadTarget target, int attempt);
    }

    /** Lets one critical section run at a time; one that cannot get in within LOCK_MILLIS fails. */
    public static final class Guard {
        public static final long LOCK_MILLIS = 10_000;
        private final ReentrantLock lock = new ReentrantLock();

        public void run(CriticalSection section) throws SyncException {
            boolean locked;
            try {
                // Waits up to 10 s; an interrupted wait counts as not locked.
                locked = lock.tryLock(LOCK_MILLIS, TimeUnit.MILLISECONDS);
            } catch (InterruptedException e) {
                locked = false;
            }
            // A busy store fails the section rather than blocking the upload thread.
            if (!locked) {
                throw new SyncException("Event store is busy", null);
            }
            // Reached only after tryLock succeeded, so unlock always matches a lock.
            try {
                section.execute();
            } finally {
                lock.unlock();
            }
        }
    }

    /** In-memory queue of events per target; events older than MAX_AGE_MILLIS are cleaned up. */
    public static final class EventStore {
        public static final long MAX_AGE_MILLIS = 24 * 60 * 60 * 1000L;
        private final Map<UploadTarget, List<JSONObject>> queues = new HashMap<>();

        public synchronized void add(UploadTarget target, JSONObject event) {
            queue(target).add(event);
        }

        public synchronized List<JSONObject> pending(UploadTarget target) {
            // A copy, so the upload can send it while add() keeps appending to the queue.
            return new ArrayList<>(queue(target));
        }

        public synchronized void remove(UploadTarget target, List<JSONObject> sent) {
            // Removes only the objects that were sent; events added during the upload stay queued.
            queue(target).removeAll(sent);
        }

        public synchronized void cleanUp() {
            long oldest = System.currentTimeMillis() - MAX_AGE_MILLIS;
            for (List<JSONObject> events : queues.values()) {
                // An event without "time" reads as 0 and is always dropped.
                events.removeIf(event -> event.optLong("time") < oldest);
            }
        }

        private List<JSONObject> queue(UploadTarget target) {
            return queues.computeIfAbsent(target, t -> new ArrayList<>());
        }
    }

    public final Context context;
    public final Guard guard = new Guard();
    public final EventStore eventStore = new EventStore();
    public final ScheduledExecutorService executor = Executors.newSingleThreadScheduledExecutor(runnable -> {
        Thread thread = new Thread(runnable, "event-upload");
        thread.setDaemon(true);
        return thread;
    });
    /**
     * The delay grows with the attempt: attempt 0 waits 30 s, attempt 2 waits 90 s.
     */
    public WorkScheduler workScheduler = (target, attempt) -> executor.schedule(
            new AdTask(this, target, attempt, () -> { }), RETRY_MILLIS * (attempt + 1), TimeUnit.MILLISECONDS);

    public UploadScheduler(Context context) {
        this.context = context;
    }

    /**
     * POSTs the target's queued events as a JSON array to its endpoint and drops them once the
     * endpoint has taken them; otherwise they stay queued and SyncException is thrown.
     */
    public void upload(UploadTarget target, int attempt) throws SyncException {
        List<JSONObject> events = eventStore.pending(target);
        // Nothing queued: no request is made and no error is thrown.
        if (events.isEmpty()) {
            return;
        }
        try {
            HttpURLConnection connection = (HttpURLConnection) new URL(endpoint(target)).openConnection();
            connection.setRequestMethod("POST");
            connection.setDoOutput(true);
            connection.setRequestProperty("Content-Type", "application/json");
            try (OutputStream out = connection.getOutputStream()) {
                // The body is all pending events as one JSON array, encoded as UTF-8.
                out.write(new JSONArray(events).toString().getBytes(StandardCharsets.UTF_8));
            }
            int code = connection.getResponseCode();
            connection.disconnect();
            // Any status outside 2xx, e.g. 404 or 503, counts as a failure and keeps the events.
            if (code / 100 != 2) {
                throw new IOException("HTTP " + code);
            }
        } catch (IOException e) {
            // attempt appears only in the message.
            throw new SyncException("Upload attempt " + attempt + " failed", e);
        }
        // Reached only after a 2xx answer, so events are dropped only once they have been taken.
        eventStore.remove(target, events);
    }

    private static String endpoint(UploadTarget target) {
        for (ConfigEntry entry : RemoteConfig.configSource.settings.entries) {
            // The first matching key wins; with no match, the method returns null.
            if (entry.key.equals(target.endpointKey)) {
                return entry.value;
            }
        }
        return null;
    }
}
