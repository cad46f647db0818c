/*
 * Runs the drawer logout once per menu type through the parameterized runner, so each type gets
 * its own application instance. Before logging out, a devices record for this device id is added
 * to the backend. After the click the test waits until the account is gone. It then checks the
 * tokens, the chat disconnect request and that the backend device list is empty again.
 */
package com.ralvevex.app10152.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.google.gson.JsonObject;
import com.ralvevex.app10152.R;
import com.ralvevex.app10152.util.UniqueDeviceIdentifierProviderKt;

import java.util.Arrays;
import java.util.Collection;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.ParameterizedRobolectricTestRunner;

/** A7: log out from the drawer (each menu type, one app each: the menu config is kept in memory). */
@RunWith(ParameterizedRobolectricTestRunner.class)
public class LogoutTest extends AccountTest {

    private final String menuType;

    public LogoutTest(String menuType) {
        this.menuType = menuType;
    }

    @ParameterizedRobolectricTestRunner.Parameters(name = "{0}")
    public static Collection<Object[]> menuTypes() {
        // Each inner array is one constructor call, and the {0} name pattern labels each run with
        // its menu type.
        return Arrays.asList(new Object[][]{{"ESSENTIAL"}, {"SUBSTANCE"}, {"VIOLET_DREAMS"}});
    }

    /** The server unregisters the device, the tokens are cleared and the chat is disconnected. */
    @Test
    public void logOutFromTheDrawer() {
        config("menu_config", "menu_type", menuType);
        restart("BLUEBERRY", 1);
        JsonObject device = new JsonObject();
        device.addProperty("device_id", UniqueDeviceIdentifierProviderKt.getDeviceId(app()));
        device.addProperty("client_id", 1);
        backend.list("devices").add(device);
        // Read once before the click and again after it; only the second read is asserted.
        chatDisconnectRequested();
        // The ESSENTIAL menu puts its logout on a container view, the other two on a button.
        activity.findViewById(menuType.equals("ESSENTIAL") ? R.id.logout_container : R.id.log_out_button).performClick();
        waitFor(() -> !accounts().isAccountExist());
        assertFalse(accounts().isTokenExist());
        assertNull(accounts().restoreRefreshToken());
        assertTrue(chatDisconnectRequested());
        assertEquals(0, backend.list("devices").size());
    }
}
