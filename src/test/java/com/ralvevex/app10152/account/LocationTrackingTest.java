/*
 * Drives the location flow under Robolectric. The app is started, and the service intent it
 * launched is picked out of the started-service queue. That same intent is then replayed into two
 * fresh service instances. The first run has the network provider disabled and must stop itself
 * with nothing in the backend's device_locations list. The second gets a simulated network fix and
 * must post one record, carrying the device id and the fix's coordinates, before stopping itself.
 */
package com.ralvevex.app10152.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.os.SystemClock;

import com.google.gson.JsonObject;
import com.ralvevex.app10152.UserLocationService;
import com.ralvevex.app10152.util.UniqueDeviceIdentifierProviderKt;

import org.junit.Test;
import org.robolectric.Robolectric;

/** Y3: the splash starts the location service once the permissions are granted; it sends one network fix and stops. */
public class LocationTrackingTest extends AccountTest {

    @Test
    public void theSplashStartsTheServiceThatSendsTheLocation() {
        startApp();
        Intent started = null;
        // Drains the whole queue and keeps the last intent aimed at UserLocationService, so other
        // services started by the splash do not matter. If none was started, started stays null
        // and the assertion below fails.
        for (Intent i; (i = shadowOf(app()).getNextStartedService()) != null; ) {
            if (UserLocationService.class.getName().equals(i.getComponent().getClassName())) {
                started = i;
            }
        }
        assertNotNull(started);
        LocationManager locations = (LocationManager) app().getSystemService(Context.LOCATION_SERVICE);

        // No network provider: the service gives up without sending.
        shadowOf(locations).setProviderEnabled(LocationManager.NETWORK_PROVIDER, false);
        // startCommand(0, 1) delivers the captured intent with start id 1; the second run uses id
        // 2, so each instance gets its own command.
        UserLocationService service = Robolectric.buildService(UserLocationService.class, started).create().startCommand(0, 1).get();
        idle();
        assertTrue(shadowOf(service).isStoppedBySelf());
        assertEquals(0, backend.list("device_locations").size());

        shadowOf(locations).setProviderEnabled(LocationManager.NETWORK_PROVIDER, true);
        service = Robolectric.buildService(UserLocationService.class, started).create().startCommand(0, 2).get();
        Location fix = new Location(LocationManager.NETWORK_PROVIDER);
        fix.setLatitude(52.52);
        fix.setLongitude(13.4);
        fix.setTime(System.currentTimeMillis());
        // Both the wall-clock time and the elapsed-realtime nanos are set to now, so the fix has a
        // current age rather than zero timestamps.
        fix.setElapsedRealtimeNanos(SystemClock.elapsedRealtimeNanos());
        shadowOf(locations).simulateLocation(fix);
        // The send is awaited by polling until the backend holds exactly one location, instead of
        // asserting right after the fix.
        waitFor(() -> backend.list("device_locations").size() == 1);
        JsonObject sent = backend.list("device_locations").get(0).getAsJsonObject();
        assertEquals(UniqueDeviceIdentifierProviderKt.getDeviceId(app()), sent.get("uniqueDeviceIdentifier").getAsString());
        // The coordinates come back nested under coordinates and are compared with a 1e-9
        // tolerance because they travel as JSON doubles.
        assertEquals(52.52, sent.getAsJsonObject("coordinates").get("latitude").getAsDouble(), 1e-9);
        assertEquals(13.4, sent.getAsJsonObject("coordinates").get("longitude").getAsDouble(), 1e-9);
        // Copied into a local that is never reassigned, because service is reassigned above and
        // the lambda can only capture an effectively final variable.
        UserLocationService sender = service;
        waitFor(() -> shadowOf(sender).isStoppedBySelf());
    }
}
