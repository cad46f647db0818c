// Stand-in for microsoft.aspnet.signalr.client.hubs.HubProxy (SignalR client): routes server calls of one hub to handlers.
package microsoft.aspnet.signalr.client.hubs;

import com.google.gson.Gson;
import com.google.gson.JsonArray;

import java.util.Locale;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class HubProxy {
    private final String mHubName;
    private final Map<String, Subscription<?>> mSubscriptions = new ConcurrentHashMap<>();

    HubProxy(String hubName) {
        mHubName = hubName;
    }

    public String getHubName() {
        return mHubName;
    }

    /** Registering a method again replaces its handler. Method names match case-insensitively. */
    public <E1> void on(String eventName, SubscriptionHandler1<E1> handler, Class<E1> parameter1) {
        // Unlike the SignalR client, where each on call adds one more handler to the event's
        // subscription, this put drops the handler registered before.
        mSubscriptions.put(eventName.toLowerCase(Locale.US), new Subscription<>(handler, parameter1));
    }

    void dispatch(String method, JsonArray args, Gson gson) {
        Subscription<?> s = mSubscriptions.get(method.toLowerCase(Locale.US));
        if (s != null) s.run(args, gson);
    }

    private static class Subscription<E1> {
        final SubscriptionHandler1<E1> mHandler;
        final Class<E1> mType;

        Subscription(SubscriptionHandler1<E1> handler, Class<E1> type) {
            mHandler = handler;
            mType = type;
        }

        void run(JsonArray args, Gson gson) {
            mHandler.run(args.size() > 0 ? gson.fromJson(args.get(0), mType) : null);
        }
    }
}
