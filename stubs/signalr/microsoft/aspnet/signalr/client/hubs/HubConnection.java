// Stand-in for microsoft.aspnet.signalr.client.hubs.HubConnection (SignalR client): a small long-polling hub client.
package microsoft.aspnet.signalr.client.hubs;

/*
 * Wire protocol (spoken by the chat part of the backend stand-in, stubs/backend).
 * <url> is the url given to the constructor; <query> its query string (e.g. bearer_token=...);
 * every request carries it and the headers Credentials.prepareRequest adds.
 *
 *   GET  <url>/connect?<query>&transport=longPolling&hubs=<hub,...>
 *        -> 200 {"connection_id":"<id>"}                      (anything else: start fails)
 *   GET  <url>/poll?<query>&id=<id>
 *        -> 200 [{"hub":"ChatHub","method":"addMessage","args":[<json>, ...]}, ...]
 *           the server may hold the request up to 30 s and answer [] when nothing came;
 *        -> 404 unknown id: the client connects again (new id)
 *   POST <url>/disconnect?<query>&id=<id>                     (sent once on disconnect)
 *
 * Hub and method names match case-insensitively. args[0] is read with Gson using
 * LOWER_CASE_WITH_UNDERSCORES (the same JSON as the REST API) into the class given to
 * HubProxy.on; handlers run on the connection's background thread, in the order received.
 * States: start() Disconnected -> Connecting -> Connected (or back to Disconnected when /connect
 * fails); a failed poll -> Reconnecting, retried every 3 s with a new /connect -> Connected;
 * disconnect() -> Disconnected and stops polling.
 */

import com.google.gson.FieldNamingPolicy;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import microsoft.aspnet.signalr.client.ConnectionState;
import microsoft.aspnet.signalr.client.Credentials;
import microsoft.aspnet.signalr.client.LogLevel;
import microsoft.aspnet.signalr.client.Logger;
import microsoft.aspnet.signalr.client.Platform;
import microsoft.aspnet.signalr.client.StateChangedCallback;
import microsoft.aspnet.signalr.client.http.Request;
import microsoft.aspnet.signalr.client.transport.AutomaticTransport;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URLEncoder;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class HubConnection {
    private static final Gson GSON = new GsonBuilder()
            .setFieldNamingPolicy(FieldNamingPolicy.LOWER_CASE_WITH_UNDERSCORES).create();

    private final String mUrl;
    private final String mQueryString;
    private final Logger mLogger;
    private final Map<String, HubProxy> mHubs = new ConcurrentHashMap<>();
    private volatile ConnectionState mState = ConnectionState.Disconnected;
    private volatile StateChangedCallback mStateCallback;
    private volatile Credentials mCredentials;
    private volatile HttpURLConnection mPending;
    private volatile Thread mThread;

    public HubConnection(String url, String queryString, boolean useDefaultUrl, Logger logger) {
        String u = url.endsWith("/") ? url.substring(0, url.length() - 1) : url;
        mUrl = useDefaultUrl && !u.endsWith("/signalr") ? u + "/signalr" : u;
        mQueryString = queryString == null ? "" : queryString;
        mLogger = logger;
    }

    public HubProxy createHubProxy(String hubName) {
        HubProxy proxy = new HubProxy(hubName);
        mHubs.put(hubName.toLowerCase(Locale.US), proxy);
        return proxy;
    }

    public Logger getLogger() {
        return mLogger;
    }

    public ConnectionState getState() {
        return mState;
    }

    public void setCredentials(Credentials credentials) {
        mCredentials = credentials;
    }

    public void stateChanged(StateChangedCallback callback) {
        mStateCallback = callback;
    }

    public synchronized void start(AutomaticTransport transport) {
        if (mState != ConnectionState.Disconnected) return;
        setState(ConnectionState.Connecting);
        mThread = new Thread(() -> run(transport.getName()), "signalr-" + mUrl);
        mThread.setDaemon(true);
        mThread.start();
    }

    public synchronized void disconnect() {
        Thread thread = mThread;
        mThread = null;
        if (thread == null) return;
        thread.interrupt();
        HttpURLConnection pending = mPending;
        if (pending != null) pending.disconnect();
        setState(ConnectionState.Disconnected);
    }

    private void run(String transport) {
        Thread self = Thread.currentThread();
        String id = null;
        while (mThread == self) {
            try {
                if (id == null) {
                    JsonObject r = new JsonParser().parse(http("GET", "connect", "&transport=" + transport
                            + "&hubs=" + URLEncoder.encode(hubNames(), "UTF-8"))).getAsJsonObject();
                    id = r.get("connection_id").getAsString();
                    synchronized (this) {
                        if (mThread != self) break;
                        setState(ConnectionState.Connected);
                    }
                }
                String body = http("GET", "poll", "&id=" + URLEncoder.encode(id, "UTF-8"));
                for (JsonElement e : new JsonParser().parse(body).getAsJsonArray()) {
                    if (mThread != self) break;
                    dispatch(e.getAsJsonObject());
                }
            } catch (IOException | RuntimeException e) {
                synchronized (this) {
                    if (mThread != self) break;
                    log(mState + ": " + e, LogLevel.Critical);
                    if (mState == ConnectionState.Connecting) {
                        mThread = null;
                        setState(ConnectionState.Disconnected);
                        return;
                    }
                    id = null;
                    setState(ConnectionState.Reconnecting);
                }
                try {
                    Thread.sleep(3000);
                } catch (InterruptedException ie) {
                    break;
                }
            }
        }
        if (id != null) {
            try {
                http("POST", "disconnect", "&id=" + URLEncoder.encode(id, "UTF-8"));
            } catch (IOException | RuntimeException ignored) {
                // best effort: the server may also drop ids that stop polling
            }
        }
    }

    private String hubNames() {
        StringBuilder names = new StringBuilder();
        for (HubProxy proxy : mHubs.values()) names.append(names.length() > 0 ? "," : "").append(proxy.getHubName());
        return names.toString();
    }

    private void dispatch(JsonObject message) {
        try {
            HubProxy proxy = mHubs.get(message.get("hub").getAsString().toLowerCase(Locale.US));
            if (proxy != null) proxy.dispatch(message.get("method").getAsString(), message.getAsJsonArray("args"), GSON);
        } catch (RuntimeException e) {
            log("handler failed for " + message + ": " + e, LogLevel.Critical);
        }
    }

    private String http(String verb, String path, String extraQuery) throws IOException {
        Request request = new Request(verb, mUrl + "/" + path + "?" + mQueryString + extraQuery);
        if (verb.equals("POST")) request.setContent("");
        Credentials credentials = mCredentials;
        if (credentials != null) credentials.prepareRequest(request);
        HttpURLConnection c = Platform.getComponent().open(request, 40000);
        mPending = c;
        try {
            int code = c.getResponseCode();
            if (code / 100 != 2) throw new IOException("HTTP " + code + " for " + path);
            try (InputStream in = c.getInputStream()) {
                ByteArrayOutputStream out = new ByteArrayOutputStream();
                byte[] buf = new byte[4096];
                for (int n; (n = in.read(buf)) > 0; ) out.write(buf, 0, n);
                return out.toString("UTF-8");
            }
        } finally {
            mPending = null;
            c.disconnect();
        }
    }

    private void setState(ConnectionState newState) {
        ConnectionState old = mState;
        if (old == newState) return;
        mState = newState;
        log("state " + old + " -> " + newState, LogLevel.Information);
        StateChangedCallback callback = mStateCallback;
        if (callback != null) callback.stateChanged(old, newState);
    }

    private void log(String message, LogLevel level) {
        if (mLogger != null) mLogger.log(message, level);
    }
}
