// Stand-in for microsoft.aspnet.signalr.client.hubs.SubscriptionHandler1 (SignalR client).
package microsoft.aspnet.signalr.client.hubs;

public interface SubscriptionHandler1<E1> {
    void run(E1 p1);
}
