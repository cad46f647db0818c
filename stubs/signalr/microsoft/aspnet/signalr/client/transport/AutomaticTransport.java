// Stand-in for microsoft.aspnet.signalr.client.transport.AutomaticTransport (SignalR client): this client only long-polls.
package microsoft.aspnet.signalr.client.transport;

import microsoft.aspnet.signalr.client.Logger;

public class AutomaticTransport {
    private final Logger mLogger;

    public AutomaticTransport(Logger logger) {
        mLogger = logger;
    }

    public String getName() {
        // A fixed name: this stub only long-polls, while the library's AutomaticTransport chooses
        // among several transports.
        return "longPolling";
    }

    public Logger getLogger() {
        return mLogger;
    }
}
