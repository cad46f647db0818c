// Stand-in for microsoft.aspnet.signalr.client.LogLevel (SignalR client).
package microsoft.aspnet.signalr.client;

public enum LogLevel {
    Critical, Information, Verbose
}
