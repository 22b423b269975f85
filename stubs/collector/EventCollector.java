/**
 * Stand-in for the collection server of the app's event log (not served here): an HTTP server on
 * loopback that takes POSTed JSON arrays of events and keeps each event, for the example and the
 * tests.
 */
package collector;

import com.sun.net.httpserver.HttpServer;

import org.json.JSONArray;

import java.io.IOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class EventCollector {

    /** The port of the settings' default endpoint, http://127.0.0.1:8787/events. */
    public static final int DEFAULT_PORT = 8787;

    /** Each event received, as JSON text, in arrival order. */
    public final List<String> events = Collections.synchronizedList(new ArrayList<>());
    /** When set, posts are answered 503 and nothing is kept. */
    public volatile boolean refuse;
    private final HttpServer server;

    private EventCollector(HttpServer server) {
        this.server = server;
    }

    /** Starts a collector on the given loopback port (0 for any free one), path /events. */
    public static EventCollector start(int port) throws IOException {
        HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        EventCollector collector = new EventCollector(server);
        server.createContext("/events", exchange -> {
            String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
            int code = 503;
            if (!collector.refuse) {
                try {
                    JSONArray array = new JSONArray(body);
                    synchronized (collector) {
                        for (int i = 0; i < array.length(); i++) {
                            collector.events.add(array.get(i).toString());
                        }
                        collector.notifyAll();
                    }
                    code = 200;
                } catch (Exception e) {
                    code = 400;
                }
            }
            exchange.sendResponseHeaders(code, -1);
            exchange.close();
        });
        server.start();
        return collector;
    }

    public int port() {
        return server.getAddress().getPort();
    }

    /** Waits until at least count events have arrived or the time is up; returns those received. */
    public synchronized List<String> awaitEvents(int count, long timeoutMillis) throws InterruptedException {
        long end = System.currentTimeMillis() + timeoutMillis;
        while (events.size() < count && System.currentTimeMillis() < end) {
            wait(Math.max(1, end - System.currentTimeMillis()));
        }
        return new ArrayList<>(events);
    }

    public void stop() {
        server.stop(0);
    }
}
