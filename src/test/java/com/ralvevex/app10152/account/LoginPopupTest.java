/*
 * Checks the timed login popup. The main looper is advanced past the 20-second delay, and the
 * fragment manager is then searched for the popup's tag. One test enables the popup in the
 * backend's app_config and signs in through it in each template. The other expects no popup while
 * it is disabled, nor on the second restart once it is enabled.
 */
package com.ralvevex.app10152.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.support.v4.app.DialogFragment;
import android.view.View;

import com.ralvevex.app10152.R;
import com.ralvevex.app10152.fragment.account.logindialog.BaseLoginDialogFragment;

import java.time.Duration;

import org.junit.Test;

/** A5: the login popup shown 20 s after start to a user without an account. */
public class LoginPopupTest extends AccountTest {

    private DialogFragment popupAfterDelay() {
        // Idling 21 s, one more than the delay, lets the delayed post run, and idle() then flushes
        // whatever it queued. Returns null when no popup was added.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(21));
        idle();
        return (DialogFragment) fragments().findFragmentByTag(BaseLoginDialogFragment.TAG);
    }

    @Test
    public void popupSignsIn() {
        backend.db.getAsJsonObject("app_config").addProperty("is_auth_popup_enable", true);
        for (String template : TEMPLATES) {
            restart(template);
            DialogFragment popup = popupAfterDelay();
            // Showing the popup must also set the shown flag that the menu's login popup config
            // exposes.
            assertTrue(menu().getLoginPopupConfig().isPopupAlreadyShown());
            View v = popup.getDialog().getWindow().getDecorView();
            click(v, R.id.go_to_sign_in_btn);
            type(v, R.id.email_edit, "anna@example.com");
            type(v, R.id.password_edit, "secret1");
            click(v, R.id.login_button);
            waitFor(() -> fragments().findFragmentByTag(BaseLoginDialogFragment.TAG) == null);
            assertEquals("Anna", accounts().restoreAccount().getFirstName());
        }
    }

    @Test
    public void noPopupWhenDisabledOrSignedIn() {
        restart("BLUEBERRY");
        assertNull(popupAfterDelay());
        backend.db.getAsJsonObject("app_config").addProperty("is_auth_popup_enable", true);
        restart("BLUEBERRY", 1);
        assertNull(popupAfterDelay());
    }
}
