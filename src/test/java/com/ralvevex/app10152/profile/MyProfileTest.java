/*
 * Drives the profile screens through the app's own UI under each main template, then checks what
 * the screens show and what the test backend stores. Each test starts afresh signed in as client 1
 * through restart or myProfile, moves by drawer, options menu, navigation controller or taps, and
 * waits for the expected fragment before touching its views. Saved edits are read back from the
 * backend's "clients" record and then from the screen. Camera and crop results are fed in through
 * Robolectric's activity shadow. Refusals that leave no record are checked by their toast and by
 * the screen that stays shown.
 */
package com.ralvevex.app10152.profile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.View;
import android.widget.CheckBox;
import android.widget.Spinner;

import com.google.gson.JsonParser;
import com.ralvevex.app10152.R;
import com.ralvevex.app10152.fragment.account.MyAccountFragment;
import com.ralvevex.app10152.fragment.account.mysettings.MySettingsFragment;
import com.ralvevex.app10152.fragment.account.editprofile.BaseEditProfileFragment;
import com.ralvevex.app10152.fragment.changepassword.SubstanceChangePasswordFragment;
import com.ralvevex.app10152.fragment.chat.room.BaseChatRoomFragment;
import com.ralvevex.app10152.fragment.profile.myprofile.BaseMyProfileFragment;
import com.ralvevex.app10152.fragment.profile.userprofile.BaseUserProfileFragment;
import com.ralvevex.app10152.model.settings.NavigationItem;

import java.awt.image.BufferedImage;
import java.io.File;
import java.io.IOException;
import java.net.URL;
import java.nio.file.Files;
import java.nio.file.Paths;

import javax.imageio.ImageIO;

import org.junit.Test;

/** A8 my profile, A9 edit profile, A10 change password, A11 my settings, A14 another user's profile. */
public class MyProfileTest extends ProfileTestBase {

    @Test
    public void profileTabsShowTheCountsInEachTemplate() {
        // The same checks run once per template, and myProfile restarts the app on each pass.
        for (String template : TEMPLATES) {
            BaseMyProfileFragment profile = myProfile(template);
            // Four tabs are expected while shop and booking are both available;
            // tabsFollowShopAndBookingAvailability covers the case where two of them drop.
            assertEquals(4, tabs(profile).getAdapter().getItemCount());
            String[] titles = {"Posts", "Purchases", "Appointments", "Wishes"};
            // Expected counts for client 1 in the backend data, with index i matching titles[i]
            // and read from the tab at position i.
            String[] counts = {"1", "2", "1", "1"};
            for (int i = 0; i < 4; i++) {
                assertEquals(titles[i], text(tab(profile, i), R.id.title));
                assertEquals(counts[i], text(tab(profile, i), R.id.count));
            }
            // The pager starts on the first page, and tapping tab 3 must move it there, which
            // shows that the strip and the pager are linked.
            assertEquals(0, profile.getViewPager().getCurrentItem());
            openTab(profile, 3);
            assertEquals(3, profile.getViewPager().getCurrentItem());
        }
    }

    @Test
    public void editProfileSavesTheNameInEachTemplateAndTheCameraPhoto() throws IOException {
        for (String template : TEMPLATES) {
            // Each pass resets the backend so that the name "Annie" saved by the previous template
            // cannot satisfy the waits below.
            backend.reset("paid.json");
            // the app reads gender as "0"/"1" (Gender's @SerializedName)
            backend.byId("clients", 1).addProperty("gender", "1");
            myProfile(template);
            // BLUEBERRY has an edit button on the profile itself; the other template reaches the
            // edit screen through the toolbar's options menu.
            if (template.equals("BLUEBERRY")) {
                click(shown().getView(), R.id.edit_profile_button);
            } else {
                menuItem(R.id.menu_item_edit);
            }
            waitFor(() -> shown() instanceof BaseEditProfileFragment);
            View edit = shown().getView();
            // Waits until the stored name and birth year have reached the form before editing it.
            // BLUEBERRY shows the year as a spinner, so a selection past position 0 marks it
            // loaded, while the other template fills a year text field.
            waitFor(() -> "Anna".equals(text(edit, R.id.first_name)) && (template.equals("BLUEBERRY")
                    ? ((Spinner) edit.findViewById(R.id.year_spinner)).getSelectedItemPosition() > 0
                    : text(edit, R.id.year).length() > 0));
            type(edit, R.id.first_name, "Annie");
            ((Spinner) edit.findViewById(R.id.countries_spinner)).setSelection(1);
            type(edit, R.id.city, "Springfield");
            type(edit, R.id.address, "Main St 1");
            type(edit, R.id.zip_code, "12345");
            if (template.equals("BLUEBERRY")) {
                // Only BLUEBERRY's edit form is driven through the photo picker here.
                photoFromTheCamera();
            }
            click(edit, R.id.save_account);
            // The backend record is polled first because saving is asynchronous. The profile
            // screen must then show the new first name joined to the unchanged last name.
            waitFor(() -> "Annie".equals(backend.byId("clients", 1).get("first_name").getAsString()));
            waitFor(() -> shown() instanceof BaseMyProfileFragment && showsText(shown().getView(), "Annie Smith"));
            // Address fields are saved as a nested account_address object on the client.
            assertEquals("Springfield", backend.byId("clients", 1).getAsJsonObject("account_address").get("city").getAsString());
            if (template.equals("BLUEBERRY")) {
                // the picture the crop gave, compressed, uploaded and named in the profile
                URL uploaded = new URL(backend.uploadsUrl() + "/images/" + backend.byId("clients", 1).get("image_name").getAsString());
                // Width 8 matches the 8x8 PNG that photoFromTheCamera returns as the crop result,
                // so the uploaded file is that image and not the raw "photo" bytes.
                assertEquals(8, ImageIO.read(uploaded).getWidth());
            }
        }
    }

    /** The profile photo taken with the camera (the chooser's camera intent), then cropped. */
    private void photoFromTheCamera() throws IOException {
        // The photo holder starts a chooser. Its first initial intent is the camera intent, whose
        // EXTRA_OUTPUT Uri gives where the picture must be written.
        click(shown().getView(), R.id.photo_holder);
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        Intent camera = (Intent) chooser.getParcelableArrayExtra(Intent.EXTRA_INITIAL_INTENTS)[0];
        // Writes bytes where the app asked the camera to save, then answers the chooser with
        // RESULT_OK and no data, so the app has to take the image from that output location.
        Files.write(mediaFile(camera.getParcelableExtra(MediaStore.EXTRA_OUTPUT)).toPath(), "photo".getBytes());
        shadowOf(activity).receiveResult(chooser, Activity.RESULT_OK, null);
        // Lets the result handler run and start the crop activity before the next started intent
        // is read.
        idle();
        Intent crop = shadowOf(activity).getNextStartedActivity();
        // The crop request must point at the file the camera wrote; reading it back yields exactly
        // "photo".
        assertEquals("photo", new String(Files.readAllBytes(Paths.get(Uri.parse(crop.getStringExtra("EXTRA_IMAGE_URI")).getPath()))));
        File cropped = new File(app().getCacheDir(), "cropped.png");
        // An 8x8 RGB PNG in the cache dir becomes the crop's result, passed back as a file Uri
        // string under EXTRA_CROPPED_IMAGE.
        ImageIO.write(new BufferedImage(8, 8, BufferedImage.TYPE_INT_RGB), "png", cropped);
        shadowOf(activity).receiveResult(crop, Activity.RESULT_OK, new Intent().putExtra("EXTRA_CROPPED_IMAGE", Uri.fromFile(cropped).toString()));
    }

    @Test
    public void changePasswordFromTheSubstanceEditProfile() {
        myProfile("SUBSTANCE");
        menuItem(R.id.menu_item_edit);
        waitFor(() -> shown() instanceof BaseEditProfileFragment);
        // The change-password screen is reached from the SUBSTANCE edit screen's label.
        click(shown().getView(), R.id.change_password_label);
        waitFor(() -> shown() instanceof SubstanceChangePasswordFragment);
        View v = shown().getView();
        type(v, R.id.current_password, "secret1");
        type(v, R.id.new_password, "secret9");
        type(v, R.id.confirm_new_password, "secret9");
        click(v, R.id.update_account);
        // A correct current password and a matching confirmation must update the backend record,
        // then show the confirmation toast and return to the edit screen.
        waitFor(() -> "secret9".equals(backend.byId("clients", 1).get("password").getAsString()));
        waitForToast(activity.getString(R.string.YOUR_PASSWORD_WAS_CHANGED));
        waitFor(() -> shown() instanceof BaseEditProfileFragment);
    }

    @Test
    public void wrongOrUnconfirmedPasswordIsNotChanged() {
        // Opens change password directly through the navigation controller, not through edit
        // profile.
        restart("SUBSTANCE");
        menu().getNavigationController().goChangePassword();
        waitFor(() -> shown() instanceof SubstanceChangePasswordFragment);
        View v = shown().getView();
        type(v, R.id.current_password, "secret1");
        type(v, R.id.new_password, "secret9");
        // First attempt: the confirmation differs from the new password.
        type(v, R.id.confirm_new_password, "secret8");
        click(v, R.id.update_account);
        // Second attempt: the confirmation now matches, but the current password is wrong.
        type(v, R.id.current_password, "wrong11");
        type(v, R.id.confirm_new_password, "secret9");
        click(v, R.id.update_account);
        // The stored password must still be secret1 and the change screen must still be shown.
        waitForToast("The current password is incorrect");
        assertEquals("secret1", backend.byId("clients", 1).get("password").getAsString());
        assertTrue(shown() instanceof SubstanceChangePasswordFragment);
    }

    @Test
    public void settingsAreSavedForTheDevice() {
        restart("BLUEBERRY");
        View v = fromDrawer(NavigationItem.MenuType.MY_SETTINGS, MySettingsFragment.class).getView();
        waitFor(() -> v.findViewById(R.id.content_container).getVisibility() == View.VISIBLE);
        CheckBox notifications = v.findViewById(R.id.notification_check);
        // Notifications start checked, from the default_account_settings that restart copies into
        // the stored account.
        assertTrue(notifications.isChecked());
        notifications.setChecked(false);
        click(v, R.id.save_account);
        // Waiting for the key on the backend client marks the save as arrived before its value is
        // read.
        waitFor(() -> backend.byId("clients", 1).has("account_settings"));
        assertFalse(backend.byId("clients", 1).getAsJsonObject("account_settings").get("show_notifications").getAsBoolean());
        waitForToast(activity.getString(R.string.YOUR_SETTINGS_ARE_SAVED));
        // The account kept on the device must carry the new value too, read back through the
        // account manager.
        assertFalse(menu().getAccountManager().restoreAccount().getAccountSettings().getShowNotifications());
    }

    @Test
    public void anotherUsersProfileOpensAChatInEachTemplate() {
        // Adds a conversation between clients 1 and 2 with one message, so that opening a chat
        // with client 2 must land in this existing room. It is added once, outside the loop,
        // because restart leaves the backend data as it is.
        backend.list("conversations").add(new JsonParser().parse("{\"id\":\"c3\",\"type\":3,\"members\":[{\"id\":1,\"member_type\":1},{\"id\":2,\"member_type\":1}]}"));
        backend.list("chat_messages").add(new JsonParser().parse("{\"id\":4,\"conversation_id\":\"c3\",\"owner\":{\"id\":2,\"member_type\":1},"
                + "\"body\":\"See you at noon\",\"random_id\":\"seed-4\",\"created_on\":1735736400000,\"status\":1,\"message_type\":0}"));
        for (String template : TEMPLATES) {
            restart(template);
            menu().getNavigationController().goProfile(2);
            waitFor(() -> shown() instanceof BaseUserProfileFragment && showsText(shown().getView(), "Ben Lee"));
            // The other user's profile offers a send-message button that leads into the chat room.
            click(shown().getView(), R.id.send_message_button);
            waitFor(() -> shown() instanceof BaseChatRoomFragment);
            // the chat the two already have
            waitForText("See you at noon");
        }
    }

    @Test
    public void ownIdOpensMyProfileAndUnknownUserShowsNoData() {
        // a menu without My account: the profile takes the app's own title
        assertTrue(backend.db.getAsJsonObject("menu_config").getAsJsonArray("navigation_items")
                .remove(new JsonParser().parse("{\"type\":\"MY_ACCOUNT\",\"item_id\":0,\"name\":\"My account\"}")));
        restart("BLUEBERRY");
        // Asking for one's own id, 1, opens My profile rather than the other-user screen.
        menu().getNavigationController().goProfile(1);
        waitFor(() -> shown() instanceof BaseMyProfileFragment && showsText(shown().getView(), "Anna Smith"));
        // Id 99 is no client. The other-user screen shows its no-data text, while the not-found
        // error is searched for from the decor view, since it can appear outside the fragment.
        menu().getNavigationController().goProfile(99);
        waitFor(() -> shown() instanceof BaseUserProfileFragment
                && showsText(shown().getView(), activity.getString(R.string.PROFILE_NO_DATA)));
        waitFor(() -> showsText(activity.getWindow().getDecorView(), activity.getString(R.string.ERROR_CLIENT_NOT_FOUND)));
    }

    @Test
    public void tabsFollowShopAndBookingAvailability() {
        // With both turned off, only two tabs remain and Wishes sits at position 1 instead of 3.
        config("settings", "is_shop_available", "false");
        config("settings", "is_booking_available", "false");
        BaseMyProfileFragment profile = myProfile("SUBSTANCE");
        assertEquals(2, tabs(profile).getAdapter().getItemCount());
        assertEquals("Wishes", text(tab(profile, 1), R.id.title));
    }

    @Test
    public void signedOutProfileAsksToSignIn() {
        config("app_style", "main_template_type", "BLUEBERRY");
        // No signIn or restart happens here, so the app starts with no stored account.
        startApp();
        // fromDrawer passes only if MY_ACCOUNT shows MyAccountFragment, not the
        // BaseMyProfileFragment that a signed-in start shows.
        fromDrawer(NavigationItem.MenuType.MY_ACCOUNT, MyAccountFragment.class);
    }
}
