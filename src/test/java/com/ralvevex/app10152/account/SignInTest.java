/*
 * Drives MyAccountFragment's sign in, sign up and forgot password flows, each with a success path
 * and a failure path, across the TEMPLATES. Helpers open the sign-in or sign-up form for a
 * template. The test types into fields and taps the template's button. It then waits either for
 * the fragment to be replaced, which marks success, or for a toast, which marks a server refusal.
 * Results are checked in the stored account and in the backend's clients and mails lists.
 */
package com.ralvevex.app10152.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.support.design.widget.TextInputLayout;
import android.view.View;

import com.ralvevex.app10152.R;
import com.ralvevex.app10152.fragment.account.MyAccountFragment;
import com.ralvevex.app10152.fragment.account.forgotpassword.BaseForgotPasswordFragment;

import org.junit.Test;

/** A1 sign in, A3 sign up, A4 forgot password, through MyAccountFragment in both main templates. */
public class SignInTest extends AccountTest {

    @Test
    public void signInWithEmailAndPassword() {
        for (String template : TEMPLATES) {
            View v = openSignIn(template);
            type(v, R.id.email_edit, "anna@example.com");
            type(v, R.id.password_edit, "secret1");
            click(v, signInButton(template));
            // Success is detected by MyAccountFragment no longer being shown, since the login
            // completes asynchronously.
            waitFor(() -> !(shown() instanceof MyAccountFragment));
            assertEquals("Anna", accounts().restoreAccount().getFirstName());
            // The account stored after login carries its settings, and their language must be
            // English.
            assertEquals("en", accounts().restoreAccount().getAccountSettings().getLanguage().getLanguageShortName());
        }
    }

    @Test
    public void wrongPasswordOrBadInputKeepsTheUserSignedOut() {
        View v = openSignIn("BLUEBERRY");
        type(v, R.id.email_edit, "anna@example.com");
        type(v, R.id.password_edit, "wrong-password");
        click(v, R.id.login_btn);
        // The refusal arrives as a toast, and the same form view is reused for the next attempt.
        waitForToast("Wrong email or password");
        // not-an-email fails the local check, and the error sits on the email TextInputLayout, not
        // on the field itself.
        type(v, R.id.email_edit, "not-an-email");
        click(v, R.id.login_btn);
        assertEquals(app().getString(R.string.EMPTY_FIELD), ((TextInputLayout) v.findViewById(R.id.email_layout)).getError().toString());
        assertFalse(accounts().isAccountExist());
        assertTrue(shown() instanceof MyAccountFragment);
    }

    @Test
    public void signUpCreatesTheClient() {
        for (String template : TEMPLATES) {
            // Uses a per-template address so each round creates a new client instead of colliding
            // with the previous one.
            String email = "new-" + template.toLowerCase() + "@example.com";
            View v = openSignUp(template);
            type(v, R.id.sign_up_email_edit, email);
            type(v, R.id.sign_up_password_edit, "secret9");
            type(v, R.id.confirm_password_edit, "secret9");
            // The sign-up button id differs: BLUEBERRY uses sign_up_btn and the other templates
            // use signUpBtn.
            click(v, template.equals("BLUEBERRY") ? R.id.sign_up_btn : R.id.signUpBtn);
            waitFor(() -> !(shown() instanceof MyAccountFragment));
            // The backend keeps the password as it was sent, so it is compared directly.
            assertEquals("secret9", client(email).get("password").getAsString());
            assertEquals(email, accounts().restoreAccount().getEmail());
        }
    }

    @Test
    public void signUpWithATakenEmailOrMismatchedPasswordsFails() {
        View v = openSignUp("SUBSTANCE");
        type(v, R.id.sign_up_email_edit, "ben@example.com");
        type(v, R.id.sign_up_password_edit, "secret9");
        type(v, R.id.confirm_password_edit, "secret8");
        click(v, R.id.signUpBtn);
        // The mismatch message must appear on the form itself before the retry.
        assertTrue(showsText(v, "The passwords do not match"));
        type(v, R.id.confirm_password_edit, "secret9");
        click(v, R.id.signUpBtn);
        waitForToast("This email is already registered");
        // The client count staying at two shows the taken email created nothing.
        assertEquals(2, backend.list("clients").size());
        assertFalse(accounts().isAccountExist());
    }

    @Test
    public void forgotPasswordSendsANewOne() {
        for (String template : TEMPLATES) {
            click(openSignIn(template), R.id.forgot_password_tv);
            View v = loginScreen(BaseForgotPasswordFragment.getTAG());
            type(v, R.id.emailEdit, "ben@example.com");
            // BLUEBERRY uses forgotPasswordButton and the other templates use forgotPasswordBtn.
            click(v, template.equals("BLUEBERRY") ? R.id.forgotPasswordButton : R.id.forgotPasswordBtn);
            waitForToast("We have sent you a new password");
            String password = client("ben@example.com").get("password").getAsString();
            // The mail must carry whatever password the backend now holds for ben, so the two are
            // compared rather than checked against a fixed value.
            assertEquals("Your new password: " + password, backend.list("mails").get(0).getAsJsonObject().get("text").getAsString());
            // Resetting restores ben's password and empties the mails before the next template.
            backend.reset("paid.json");
        }
    }

    @Test
    public void forgotPasswordOfAnUnknownEmailFails() {
        click(openSignIn("SUBSTANCE"), R.id.forgot_password_tv);
        View v = loginScreen(BaseForgotPasswordFragment.getTAG());
        type(v, R.id.emailEdit, "nobody@example.com");
        click(v, R.id.forgotPasswordBtn);
        waitForToast("No account with this email");
        assertEquals(0, backend.list("mails").size());
    }
}
