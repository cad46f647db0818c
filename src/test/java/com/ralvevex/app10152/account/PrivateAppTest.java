/*
 * Marks the app private in the backend's app_config before every test, then exercises the private
 * login screens. Sign-in types into the current activity's window and taps the login button. Once
 * an activity start is queued, follow() is called, and the checks then read activity. The tests
 * cover both login templates reaching MenuActivity, input errors and a refused password staying on
 * LoginOneActivity, and logout returning to it.
 */
package com.ralvevex.app10152.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;

import com.ralvevex.app10152.R;
import com.ralvevex.app10152.activity.menu.MenuActivity;
import com.ralvevex.app10152.activity.privateapp.LoginOneActivity;
import com.ralvevex.app10152.activity.privateapp.LoginTwoActivity;

import org.junit.Before;
import org.junit.Test;

/** A6: a private app starts on its login screen (LOGIN_ONE / LOGIN_TWO) and goes to the menu once signed in. */
public class PrivateAppTest extends AccountTest {

    /**
     * Runs before each test, so every restart sees is_private set.
     */
    @Before
    public void makePrivate() {
        backend.db.getAsJsonObject("app_config").addProperty("is_private", true);
    }

    private void signInHere(String email, String password) {
        View v = activity.getWindow().getDecorView();
        type(v, R.id.email_edit, email);
        type(v, R.id.password_edit, password);
        click(v, R.id.login_btn);
    }

    @Test
    public void privateLoginOpensTheMenu() {
        for (String template : new String[]{"LOGIN_ONE", "LOGIN_TWO"}) {
            config("app_style", "login_template_type", template);
            restart("BLUEBERRY");
            // LOGIN_ONE must open LoginOneActivity and LOGIN_TWO must open LoginTwoActivity.
            assertEquals(template.equals("LOGIN_ONE") ? LoginOneActivity.class : LoginTwoActivity.class, activity.getClass());
            signInHere("ben@example.com", "secret2");
            // peekNextStartedActivity only looks at the queue and leaves the intent there for
            // follow().
            waitFor(() -> shadowOf(app()).peekNextStartedActivity() != null);
            follow();
            assertEquals(MenuActivity.class, activity.getClass());
            assertEquals("Ben", accounts().restoreAccount().getFirstName());
        }
    }

    @Test
    public void badInputIsShownAndWrongPasswordRefused() {
        restart("BLUEBERRY");
        // The malformed address ben must produce the EMPTY_FIELD message on screen.
        signInHere("ben", "secret2");
        assertTrue(showsText(activity.getWindow().getDecorView(), app().getString(R.string.EMPTY_FIELD)));
        signInHere("ben@example.com", "secret3");
        waitForToast("Wrong email or password");
        assertFalse(accounts().isAccountExist());
        // With no login_template_type set, the private login screen is LoginOneActivity.
        assertEquals(LoginOneActivity.class, activity.getClass());
    }

    @Test
    public void logOutReturnsToTheLoginScreen() {
        restart("BLUEBERRY", 2);
        assertEquals(MenuActivity.class, activity.getClass());
        // Logs out through the navigation controller directly rather than through a drawer view.
        menu().getNavigationController().goLogOut();
        waitFor(() -> shadowOf(app()).peekNextStartedActivity() != null);
        follow();
        assertEquals(LoginOneActivity.class, activity.getClass());
        assertFalse(accounts().isAccountExist());
    }
}
