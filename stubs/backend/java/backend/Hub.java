// Stand-in for the backend's chat hub: the long-polling protocol of stubs/signalr (see HubConnection there).
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;

import java.nio.charset.StandardCharsets;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.UUID;

class Hub {

    static final Backend.Resp HOLD = new Backend.Resp(200, new byte[0], "application/json");

    private static class Conn {
        final Integer clientId;
        final JsonArray queue = new JsonArray();

        Conn(Integer clientId) {
            this.clientId = clientId;
        }
    }

    private final Map<String, Conn> conns = new LinkedHashMap<>();

    synchronized String connect(Integer clientId) {
        String id = UUID.randomUUID().toString();
        conns.put(id, new Conn(clientId));
        return id;
    }

    synchronized boolean known(String id) {
        return conns.containsKey(id);
    }

    synchronized void disconnect(String id) {
        conns.remove(id);
        notifyAll();
    }

    /** Queues a hub call for every connection of the client. */
    synchronized void push(Integer clientId, String method, JsonElement arg) {
        for (Conn c : conns.values()) {
            if (c.clientId != null && c.clientId.equals(clientId)) {
                JsonObject call = new JsonObject();
                call.addProperty("hub", "ChatHub");
                call.addProperty("method", method);
                JsonArray args = new JsonArray();
                args.add(arg);
                call.add("args", args);
                c.queue.add(call);
            }
        }
        notifyAll();
    }

    /** Holds the poll until something is queued for the connection (at most 25 s). */
    synchronized Backend.Resp poll(HttpExchange ex) {
        String id = Backend.parseQuery(ex.getRequestURI().getRawQuery()).get("id");
        long end = System.currentTimeMillis() + 25000;
        Conn c;
        while ((c = conns.get(id)) != null && c.queue.size() == 0 && System.currentTimeMillis() < end) {
            try {
                wait(Math.max(1, end - System.currentTimeMillis()));
            } catch (InterruptedException e) {
                break;
            }
        }
        if (c == null) {
            return Backend.error(404, "unknown connection");
        }
        JsonArray out = c.queue.deepCopy();
        while (c.queue.size() > 0) {
            c.queue.remove(0);
        }
        return new Backend.Resp(200, out.toString().getBytes(StandardCharsets.UTF_8), "application/json");
    }
}
