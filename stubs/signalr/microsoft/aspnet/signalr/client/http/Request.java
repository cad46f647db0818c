// Stand-in for microsoft.aspnet.signalr.client.http.Request (SignalR client): one HTTP request of the hub connection.
package microsoft.aspnet.signalr.client.http;

import java.util.LinkedHashMap;
import java.util.Map;

public class Request {
    private final String mVerb;
    private final String mUrl;
    private final Map<String, String> mHeaders = new LinkedHashMap<>();
    private String mContent;

    public Request(String verb, String url) {
        mVerb = verb;
        mUrl = url;
    }

    public String getVerb() {
        return mVerb;
    }

    public String getUrl() {
        return mUrl;
    }

    public void addHeader(String name, String value) {
        mHeaders.put(name, value);
    }

    public Map<String, String> getHeaders() {
        return mHeaders;
    }

    public void setContent(String content) {
        mContent = content;
    }

    public String getContent() {
        return mContent;
    }
}
