/*
 * Tests creating, editing and deleting feed posts in every feed template, and the refusal of blank
 * or disallowed posts. The new-post test opens the post screen and types a link to the test
 * backend's page so a preview appears. It then attaches a picture and a clip that goes through the
 * gallery and trimmer screens, and checks the stored record's attachments, preview and owner. The
 * edit and delete test starts each template from fresh backend data, because each round deletes
 * the post it edits.
 */
package com.ralvevex.app10152.feed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentValues;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.media.MediaFormat;
import android.net.Uri;
import android.provider.MediaStore;
import android.support.v7.app.AlertDialog;
import android.content.DialogInterface;
import android.view.Menu;
import android.view.View;
import android.widget.EditText;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.ralvevex.app10152.R;
import com.ralvevex.app10152.activity.menu.MenuController;
import com.ralvevex.app10152.fragment.feed.newpost.BaseNewPostFragment;
import com.ralvevex.app10152.model.file.ServerAttachmentType;
import com.ralvevex.app10152.model.file.attachmentmodel.AttachmentModel;

import java.awt.image.BufferedImage;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import javax.imageio.ImageIO;

import org.junit.Test;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaExtractor;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;
import org.robolectric.shadows.util.DataSource;
import org.robolectric.shadows.ShadowPopupMenu;

public class FeedPostTest extends FeedTestBase {

    /**
     * The post screen of the current round, assigned once it is shown; text() reads its field, so
     * it is only valid after that.
     */
    private BaseNewPostFragment post;

    @Test
    public void newPostWithPhotoVideoAndLinkInEachTemplate() throws IOException {
        signInClient(1);
        for (String template : TEMPLATES) {
            openFeed(template);
            // Only BLUEBERRY has an on-screen new-post button; the other templates add a post
            // through the options menu item.
            if (template.equals("BLUEBERRY")) {
                click(feed.getView(), R.id.newPostButton);
            } else {
                feed.onOptionsItemSelected(new RoboMenuItem(R.id.menu_item_add_feed));
            }
            post = waitShown(BaseNewPostFragment.class);
            // The text is typed with a trailing space, but the stored description is later matched
            // without it, at the wait for the stored post below.
            String text = template + " news http://127.0.0.1:" + backend.port() + "/page/shop";
            text().setText(text + " ");
            waitFor(() -> showsText(post.getView(), "Page shop"));
            // The picture is handed straight to the fragment rather than picked, and becomes the
            // first stored attachment, which is why its name must end in .png.
            post.addLocalAttachment(new AttachmentModel(Uri.parse(file(new File(app().getCacheDir(), "photo.png")).getPath()), ServerAttachmentType.IMAGE, false, null));
            // a clip from the gallery, picked through the row on screen, trimmed, then attached
            assertTrue(template, post.getView().findViewById(R.id.pickVideos).getGlobalVisibleRect(new Rect()));
            click(post.getView(), R.id.pickVideos);
            // Tapping the row starts the gallery picker, and the test keeps that intent so it can
            // answer it below.
            Intent gallery = shadowOf(activity).getNextStartedActivity();
            // Inserting an empty MediaStore video row yields a content Uri to return as the picked
            // clip.
            Uri picked = app().getContentResolver().insert(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, new ContentValues());
            // The extractor shadow gets one 8x8 AVC track of 64 bytes at the clip's path, so the
            // trimmer has exactly one sample to copy.
            ShadowMediaExtractor.addTrack(DataSource.toDataSource(file(mediaFile(picked)).getPath()), MediaFormat.createVideoFormat("video/avc", 8, 8), new byte[64]);
            // Answering the gallery intent with the picked Uri makes the app start the trim screen
            // next.
            shadowOf(activity).receiveResult(gallery, Activity.RESULT_OK, new Intent().setData(picked));
            Intent trim = shadowOf(activity).getNextStartedActivity();
            // The trim screen is launched from the recorded intent so that its own OK button can
            // be pressed.
            Activity trimmer = launch(trim);
            find(trimmer.getWindow().getDecorView(), trimmer.getString(android.R.string.ok)).performClick();
            // The result intent is only read once the trimmer is finishing, after it has set its
            // result.
            waitFor(trimmer::isFinishing);
            File trimmed = new File(shadowOf(trimmer).getResultIntent().getData().getPath());
            // The trimmed file holds exactly the 64 sample bytes of the single track registered
            // above.
            assertEquals(64, trimmed.length());
            // This must follow the length check, because file() overwrites the content with the
            // name's bytes and registers a first frame for this path.
            file(trimmed);
            // Passing the trimmer's result back to the main activity attaches the clip as the
            // second file.
            shadowOf(activity).receiveResult(trim, Activity.RESULT_OK, shadowOf(trimmer).getResultIntent());
            click(post.getView(), R.id.sendImage);
            waitFor(() -> find("feeds", "description", text) != null);
            JsonObject stored = find("feeds", "description", text);
            JsonArray files = stored.getAsJsonArray("attachments");
            assertEquals(2, files.size());
            assertTrue(files.get(0).getAsJsonObject().get("file_name").getAsString().endsWith(".png"));
            // The second attachment is the clip, stored with type 1, while the first is the
            // picture.
            assertEquals(1, files.get(1).getAsJsonObject().get("type").getAsInt());
            assertEquals("Page shop", stored.getAsJsonObject("open_graph").get("title").getAsString());
            assertEquals(1, stored.getAsJsonObject("feed_owner").get("id").getAsInt());
            waitShown(feed.getClass());
            // The new post appears as the second card, below the first one.
            waitFor(() -> showsText(card(1), text));
        }
    }

    @Test
    public void editAndDeleteOwnPostInEachTemplate() {
        for (String template : TEMPLATES) {
            // Each round deletes post 11, so the data is reset before the next template edits it
            // again.
            backend.reset("paid.json");
            signInClient(1);
            openFeed(template);
            // The second card is the signed-in client's own post, stored as feed 11.
            postMenu(template, R.id.menu_item_edit, R.id.bottom_wrapper_from_right);
            post = waitShown(BaseNewPostFragment.class);
            // The edit screen opens prefilled with the post's current text.
            assertEquals("Anna says hello", text().getText().toString());
            text().setText("Anna edited");
            click(post.getView(), R.id.sendImage);
            waitFor(() -> "Anna edited".equals(backend.byId("feeds", 11).get("description").getAsString()));
            waitShown(feed.getClass());
            waitFor(() -> showsText(card(1), "Anna edited"));

            postMenu(template, R.id.menu_item_delete, R.id.bottom_wrapper_from_left);
            ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
            waitFor(() -> backend.byId("feeds", 11) == null);
            // The first page drops from ten cards to nine once the post is gone.
            waitFor(() -> feed.getRecycler().getAdapter().getItemCount() == 9);
            assertFalse(showsText(card(1), "Anna edited"));
        }
    }

    @Test
    public void blankOrRefusedPostIsNotStored() {
        signInClient(1);
        // With posting switched off the button is hidden, so the screen is reached through the
        // navigation controller instead.
        config("settings", "can_user_post_feed", "false");
        openFeed("BLUEBERRY");
        assertEquals(View.GONE, feed.getView().findViewById(R.id.newPostButton).getVisibility());
        ((MenuController) activity).getNavigationController().goNewPost();
        post = waitShown(BaseNewPostFragment.class);
        // Text of spaces only is refused with a toast.
        text().setText("  ");
        click(post.getView(), R.id.sendImage);
        assertTrue(toastShows(activity.getString(R.string.PLEASE_TYPE_A_COMMENT)));
        text().setText("Hi");
        click(post.getView(), R.id.sendImage);
        // The send button is enabled again once the refused request has returned.
        waitFor(() -> post.getView().findViewById(R.id.sendImage).isEnabled());
        assertTrue(toastShows(activity.getString(R.string.ERROR_POSTING_IS_NOT_ALLOWED)));
        // The count stays at the eleven seeded posts, and the user stays on the post screen.
        assertEquals(11, backend.list("feeds").size());
        assertTrue(shown() == post);
    }

    /** Opens the edit or delete action of Anna's own post (second card) as the template offers it. */
    private void postMenu(String template, int item, int swipeSide) {
        View card = card(1);
        // BLUEBERRY keeps the actions in side wrappers of the card: edit on the right, delete on
        // the left, as the callers pass them.
        if (template.equals("BLUEBERRY")) {
            click(card, swipeSide);
        } else if (template.equals("SUBSTANCE")) {
            click(card, R.id.menu_button);
            Menu menu = ShadowPopupMenu.getLatestPopupMenu().getMenu();
            // SUBSTANCE's popup must not offer reporting on the client's own post.
            assertFalse(menu.findItem(R.id.menu_item_report).isVisible());
            menu.performIdentifierAction(item, 0);
            // Idling lets the chosen action's screen or dialog appear before the caller goes on.
            idle();
        } else {
            click(card, R.id.menu_button);
            // The remaining template shows a popup window, whose content view holds the item views
            // by id.
            click(shadowOf(app()).getLatestPopupWindow().getContentView(), item);
        }
    }

    private EditText text() {
        return post.getView().findViewById(R.id.commentText);
    }

    /**
     * Writes a small picture, or a clip whose first frame the media shadow answers. The picture is given to the post
     * as a plain path: Robolectric's ImageDecoder cannot read a file:// Uri on this SDK.
     */
    private static File file(File f) throws IOException {
        // The type is chosen by extension: a .png name gets an 8x8 RGB picture, and any other name
        // is treated as a clip.
        if (f.getName().endsWith(".png")) {
            ImageIO.write(new BufferedImage(8, 8, BufferedImage.TYPE_INT_RGB), "png", f);
        } else {
            try (FileOutputStream out = new FileOutputStream(f)) {
                out.write(f.getName().getBytes());
            }
            // The frame at time 0 is what the metadata retriever shadow answers for this path.
            ShadowMediaMetadataRetriever.addFrame(DataSource.toDataSource(f.getPath()), 0, Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888));
        }
        return f;
    }
}
