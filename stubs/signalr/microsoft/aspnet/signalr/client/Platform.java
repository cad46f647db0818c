// Stand-in for microsoft.aspnet.signalr.client.Platform (SignalR client): holds the component that opens HTTP connections.
package microsoft.aspnet.signalr.client;

import microsoft.aspnet.signalr.client.http.android.AndroidPlatformComponent;

public class Platform {
    private static AndroidPlatformComponent sComponent = new AndroidPlatformComponent();

    public static void loadPlatformComponent(AndroidPlatformComponent component) {
        sComponent = component;
    }

    public static AndroidPlatformComponent getComponent() {
        return sComponent;
    }
}
