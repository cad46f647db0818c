// Stand-in for microsoft.aspnet.signalr.client.http.android.AndroidPlatformComponent (SignalR client): opens the HTTP connections.
package microsoft.aspnet.signalr.client.http.android;

import microsoft.aspnet.signalr.client.http.Request;

import java.io.IOException;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Map;

public class AndroidPlatformComponent {

    /** Opens the connection and sends the request; the caller reads the response. */
    public HttpURLConnection open(Request request, int readTimeoutMs) throws IOException {
        // The SignalR client's AndroidPlatformComponent has no such open method; it gives out the
        // library's own HttpConnection through createHttpConnection, not an HttpURLConnection.
        HttpURLConnection c = (HttpURLConnection) new URL(request.getUrl()).openConnection();
        c.setRequestMethod(request.getVerb());
        c.setConnectTimeout(15000);
        c.setReadTimeout(readTimeoutMs);
        for (Map.Entry<String, String> h : request.getHeaders().entrySet()) {
            c.setRequestProperty(h.getKey(), h.getValue());
        }
        if (request.getContent() != null) {
            c.setDoOutput(true);
            c.setRequestProperty("Content-Type", "application/json; charset=utf-8");
            try (OutputStream out = c.getOutputStream()) {
                out.write(request.getContent().getBytes(StandardCharsets.UTF_8));
            }
        }
        return c;
    }
}
