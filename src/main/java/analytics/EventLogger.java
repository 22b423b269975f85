package analytics;

import android.os.Bundle;

import com.torvotia.general.ad.AdTask;

import model.UploadTarget;
import scheduling.UploadScheduler;
import util.AppContext;

import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;

/**
 * The app's own event log: queues each event and starts its upload to the collection endpoint.
 */
public final class EventLogger {

    /** The event log's queue; its endpoint is the settings entry "eventUploadUrl". */
    public static final UploadTarget TARGET = new UploadTarget("eventUploadUrl");
    /** The uploader, made with the first event. */
    public static UploadScheduler scheduler;

    /**
     * Queues the event with its parameters as strings and runs an upload attempt in the background.
     */
    public static void logEvent(String name, Bundle params) {
        // Made on the first event from AppContext.context, which must be set by then.
        if (scheduler == null) {
            scheduler = new UploadScheduler(AppContext.context);
        }
        Map<String, Object> values = new HashMap<>();
        for (String key : params.keySet()) {
            // Every value becomes a string through String.valueOf, so a null prints as "null" and
            // numbers lose their type.
            values.put(key, String.valueOf(params.get(key)));
        }
        Map<String, Object> event = new HashMap<>();
        event.put("name", name);
        event.put("params", values);
        // Milliseconds since the epoch, at the time of logging.
        event.put("time", System.currentTimeMillis());
        scheduler.eventStore.add(TARGET, new JSONObject(event));
        // The event is queued before the upload attempt starts, so the attempt can find it.
        scheduler.executor.execute(new AdTask(scheduler, TARGET, 0, () -> { }));
    }
}
