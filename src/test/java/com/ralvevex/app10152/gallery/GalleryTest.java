/*
 * Tests the gallery in every GALLERY template: albums, the file pager's like and share counters,
 * and comments on a file. Each round restarts the app on fresh backend data, and openItem goes
 * from the gallery's four files into the pager at a position. Comment editing and deleting are
 * driven by posting edit and delete events on the default bus, then checked in the backend's
 * album_comments data. A guest's like leads to the account screen, and a setting hides likes and
 * comments entirely.
 */
package com.ralvevex.app10152.gallery;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.EditText;

import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;
import com.ralvevex.app10152.R;
import com.ralvevex.app10152.fragment.account.MyAccountFragment;
import com.ralvevex.app10152.fragment.comments.BaseCommentsFragment;
import com.ralvevex.app10152.fragment.gallery.albums.BaseGalleryAlbumsFragment;
import com.ralvevex.app10152.fragment.gallery.items.BaseGalleryFilesFragment;
import com.ralvevex.app10152.fragment.gallery.pager.BaseGalleryPagerFragment;
import com.ralvevex.app10152.model.comment.commentmodel.CommentModel;
import com.ralvevex.app10152.model.eventbus.feed.CommentDeleteEvent;
import com.ralvevex.app10152.model.eventbus.feed.CommentEditEvent;
import com.ralvevex.app10152.model.settings.NavigationItem.MenuType;

import org.greenrobot.eventbus.EventBus;
import org.junit.Test;

public class GalleryTest extends GalleryTestBase {

    /** Opens the gallery's files and taps the file at the position. */
    private void openItem(int position) {
        open(MenuType.GALLERY, 0);
        // The gallery's files screen lists four files, and the wait holds until all are bound.
        waitFor(() -> shown() instanceof BaseGalleryFilesFragment && items(R.id.recycler) == 4);
        RecyclerView grid = root().findViewById(R.id.recycler);
        // The cell must be laid out before it can be tapped.
        waitFor(() -> grid.findViewHolderForAdapterPosition(position) != null);
        View cell = grid.findViewHolderForAdapterPosition(position).itemView;
        // Templates name the tapped picture either photo or imageView, and whichever the cell has
        // is clicked.
        click(cell.findViewById(cell.findViewById(R.id.photo) != null ? R.id.photo : R.id.imageView));
        waitFor(() -> shown() instanceof BaseGalleryPagerFragment);
    }

    @Test
    public void albumsOpenTheirFiles() {
        for (String t : GALLERY) {
            // With is_albums_only_shown on, the gallery opens on the albums screen.
            restart("gallery_template_type", t, null, "is_albums_only_shown");
            open(MenuType.GALLERY, 0);
            assertTrue(shown() instanceof BaseGalleryAlbumsFragment);
            View album = row("Summer party");
            // The album reads 3 photos, and opening it must list three files under a toolbar with
            // its title.
            assertNotNull(find(album, "3 photos"));
            assertNotNull(find(row("Our team"), "1 photo"));
            click(album);
            waitFor(() -> shown() instanceof BaseGalleryFilesFragment && items(R.id.recycler) == 3);
            assertEquals("Summer party", ((Toolbar) root().findViewById(R.id.toolbar)).getTitle().toString());
        }
    }

    /** The like counter as the template words it (Substance shows the bare number). */
    private static String likes(String template, int n) {
        // For example, two likes read "2" in SUBSTANCE and "2 likes" elsewhere, and one like reads
        // "1 like".
        return template.equals("SUBSTANCE") ? String.valueOf(n) : n + (n == 1 ? " like" : " likes");
    }

    @Test
    public void pagerLikesAndShares() {
        for (String t : GALLERY) {
            restart("gallery_template_type", t, 1);
            openItem(0);
            // The first file starts with one like; the tap adds client 1, so it reads two and id 1
            // enters its likes array.
            waitForText(likes(t, 1));
            click(root().findViewById(R.id.likeLayout));
            waitForText(likes(t, 2));
            waitFor(() -> record("album_files", 1).getAsJsonArray("likes").contains(new JsonPrimitive(1)));
            click(root().findViewById(R.id.shareLayout));
            // The share tap is counted in the file's amount_of_shares, from 0 to 1.
            waitFor(() -> record("album_files", 1).get("amount_of_shares").getAsInt() == 1);
        }
    }

    @Test
    public void commentsAreAddedEditedAndDeleted() {
        for (String t : GALLERY) {
            restart("gallery_template_type", t, 1);
            openItem(0);
            click(root().findViewById(R.id.commentsLayout));
            waitFor(() -> shown() instanceof BaseCommentsFragment);
            waitForText("Great evening!");
            ((EditText) root().findViewById(R.id.commentText)).setText("Lovely photos");
            click(root().findViewById(R.id.post_comment));
            waitForText("Lovely photos");
            JsonObject stored = backend.find("album_comments", "text", "Lovely photos");
            // The new comment is stored with the signed-in client's id.
            assertEquals(1, stored.get("client_id").getAsInt());
            CommentModel mine = new CommentModel(stored.get("id").getAsInt(), "Lovely photos", 0, null, null);
            // The model carries the stored comment's id, so the edit event and later the delete
            // event act on that comment.
            EventBus.getDefault().post(new CommentEditEvent(mine));
            idle();
            ((EditText) root().findViewById(R.id.commentText)).setText("Lovely party");
            click(root().findViewById(R.id.save));
            waitForText("Lovely party");
            // The stored object is the backend's own record, so it already shows the saved text.
            assertEquals("Lovely party", stored.get("text").getAsString());
            EventBus.getDefault().post(new CommentDeleteEvent(mine));
            waitFor(() -> backend.byId("album_comments", mine.getId()) == null);
        }
    }

    @Test
    public void signedOutLikeAsksToSignInAndHiddenControlsStayHidden() {
        // With no one signed in, file 4 reads two likes, and tapping like leads to the account
        // screen while its likes array keeps two entries.
        restart("gallery_template_type", "BLUEBERRY", null);
        openItem(3);
        waitForText("2 likes");
        click(root().findViewById(R.id.likeLayout));
        waitFor(() -> shown() instanceof MyAccountFragment);
        assertEquals(2, record("album_files", 4).getAsJsonArray("likes").size());
        // With hide_comments_and_likes on, both the like and the comments controls are gone.
        restart("gallery_template_type", "VIOLET_DREAMS", 1, "hide_comments_and_likes");
        openItem(0);
        assertEquals(View.GONE, root().findViewById(R.id.likeLayout).getVisibility());
        assertEquals(View.GONE, root().findViewById(R.id.commentsLayout).getVisibility());
    }
}
