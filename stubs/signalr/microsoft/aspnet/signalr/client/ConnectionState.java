// Stand-in for microsoft.aspnet.signalr.client.ConnectionState (SignalR client).
package microsoft.aspnet.signalr.client;

public enum ConnectionState {
    Connecting, Connected, Reconnecting, Disconnected
}
