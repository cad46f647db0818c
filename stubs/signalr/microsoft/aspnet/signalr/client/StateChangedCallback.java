// Stand-in for microsoft.aspnet.signalr.client.StateChangedCallback (SignalR client).
package microsoft.aspnet.signalr.client;

public interface StateChangedCallback {
    void stateChanged(ConnectionState oldState, ConnectionState newState);
}
