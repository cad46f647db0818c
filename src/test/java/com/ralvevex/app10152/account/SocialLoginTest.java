/*
 * Adds an active Facebook entry to the backend's login_config. In each template, the test then
 * taps the entry's icon on the sign-in screen, accepts the confirmation dialog and waits for the
 * web social login fragment to load a page. The page is downloaded directly, its redirect target
 * is cut out with a regular expression, and the target is handed to the web view client as though
 * the view were following it. Success means MyAccountFragment is replaced and Ben is stored as the
 * account.
 */
package com.ralvevex.app10152.account;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.webkit.WebView;

import com.google.gson.JsonObject;
import com.ralvevex.app10152.R;
import com.ralvevex.app10152.fragment.account.MyAccountFragment;
import com.ralvevex.app10152.fragment.account.websociallogin.WebSocialLoginFragment;

import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Scanner;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

/** A2: social login in a web view, on the provider page the backend serves. */
public class SocialLoginTest extends AccountTest {

    @Test
    public void socialLoginSignsInTheProvidersClient() throws Exception {
        JsonObject facebook = new JsonObject();
        facebook.addProperty("provider", "Facebook");
        facebook.addProperty("icon_path", backend.uploadsUrl() + "/images/facebook.png");
        facebook.addProperty("is_active", true);
        backend.db.getAsJsonArray("login_config").add(facebook);
        for (String template : TEMPLATES) {
            View v = openSignIn(template);
            RecyclerView types = v.findViewById(R.id.rv_login_types);
            // The list fills asynchronously; exactly one row means only the added provider is
            // listed.
            waitFor(() -> types.getChildCount() == 1);
            click(types.getChildAt(0), R.id.socialLoginIv);
            ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
            idle();
            WebView web = loginScreen(WebSocialLoginFragment.TAG).findViewById(R.id.web_view);
            waitFor(() -> shadowOf(web).getLastLoadedUrl() != null);
            // The web view follows the page's redirect: the app's redirect address with the tokens.
            String page;
            try (InputStream in = new URL(shadowOf(web).getLastLoadedUrl()).openStream()) {
                // The \A delimiter makes next() return the whole stream as a single token.
                page = new Scanner(in, StandardCharsets.UTF_8.name()).useDelimiter("\\A").next();
            }
            // Keeps what follows url= up to the next double quote, with (?s) letting .* span
            // lines. When there is no match, the whole page is returned unchanged.
            String redirect = page.replaceAll("(?s).*url=([^\"]+)\".*", "$1");
            // The shadow web view loads nothing itself, so the client's override hook is called
            // with the target by hand.
            shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, redirect);
            waitFor(() -> !(shown() instanceof MyAccountFragment));
            assertEquals("Ben", accounts().restoreAccount().getFirstName());
        }
    }
}
