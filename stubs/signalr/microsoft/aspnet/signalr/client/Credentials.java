// Stand-in for microsoft.aspnet.signalr.client.Credentials (SignalR client): adjusts every request sent.
package microsoft.aspnet.signalr.client;

import microsoft.aspnet.signalr.client.http.Request;

public interface Credentials {
    void prepareRequest(Request request);
}
