// Stand-in for microsoft.aspnet.signalr.client.Logger (SignalR client).
package microsoft.aspnet.signalr.client;

public interface Logger {
    void log(String message, LogLevel level);
}
