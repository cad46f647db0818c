/*
 * Tests the comments screen opened from the first feed card: listing, posting, editing and
 * deleting in each feed template, refusing a blank comment, and that only one of the first two
 * rows allows a left swipe. The comments field holds the fragment that waitShown returns, and
 * text, send, listed and row all read views from it, so it must be set before they are used. menu
 * reaches edit and delete through each template's own control: inline buttons, a PopupMenu or a
 * popup window.
 */
package com.ralvevex.app10152.feed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.support.v7.widget.RecyclerView;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;
import android.widget.PopupMenu;

import com.ralvevex.app10152.R;
import com.ralvevex.app10152.fragment.comments.BaseCommentsFragment;

import org.junit.Test;
import org.robolectric.shadows.ShadowPopupMenu;

import ru.rambler.libs.swipe_layout.SwipeLayout;

public class FeedCommentsTest extends FeedTestBase {

    private BaseCommentsFragment comments;

    @Test
    public void listAddEditDeleteInEachTemplate() {
        for (String template : TEMPLATES) {
            // Each template run resets the data and signs in again, so comment id 2 and the seeded
            // texts are the same every time.
            backend.reset("paid.json");
            signInClient(1);
            openFeed(template);
            click(card(0), R.id.comments_button);
            comments = waitShown(BaseCommentsFragment.class);
            waitFor(() -> listed("Glad to be here"));
            waitFor(() -> listed("Hello all"));

            send("Nice one", R.id.post_comment);
            waitFor(() -> find("comments", "text", "Nice one") != null);
            waitFor(() -> listed("Nice one"));

            // Position 1 holds comment id 2, "Hello all"; the input check and the backend wait on
            // id 2 confirm this.
            menu(template, 1, 0);
            assertEquals("Hello all", text().getText().toString());
            send("Hello everyone", R.id.save);
            waitFor(() -> "Hello everyone".equals(backend.byId("comments", 2).get("text").getAsString()));
            waitFor(() -> listed("Hello everyone"));

            // Deleting the same row removes record 2 from the backend and its text from the list.
            menu(template, 1, 1);
            waitFor(() -> backend.byId("comments", 2) == null);
            waitFor(() -> !listed("Hello everyone"));

            send("Bye", R.id.post_comment);
            waitFor(() -> find("comments", "text", "Bye") != null);
            // Back must return to a fragment of the same class as the feed opened earlier.
            back();
            waitShown(feed.getClass());
        }
    }

    @Test
    public void blankCommentIsNotSentAndOnlyOwnCommentsSwipe() {
        signInClient(1);
        openFeed("BLUEBERRY");
        click(card(0), R.id.comments_button);
        comments = waitShown(BaseCommentsFragment.class);
        // Row 0 must refuse a left swipe and row 1 allow it; by the test's name, only the
        // signed-in client's own comment swipes.
        assertFalse(((SwipeLayout) row(0).findViewById(R.id.swipeLayout)).isLeftSwipeEnabled());
        assertTrue(((SwipeLayout) row(1).findViewById(R.id.swipeLayout)).isLeftSwipeEnabled());
        // Spaces alone count as blank: a toast asks for a comment, and the backend keeps its three
        // comments.
        send("   ", R.id.post_comment);
        assertTrue(toastShows(activity.getString(R.string.PLEASE_TYPE_A_COMMENT)));
        assertEquals(3, backend.list("comments").size());
    }

    private EditText text() {
        return comments.getView().findViewById(R.id.commentText);
    }

    private void send(String text, int button) {
        text().setText(text);
        click(comments.getView(), button);
    }

    /** Whether the list of comments shows the text (the field being typed in may hold it too). */
    private boolean listed(String text) {
        return showsText(comments.getView().findViewById(R.id.list), text);
    }

    private View row(int position) {
        RecyclerView list = comments.getView().findViewById(R.id.list);
        // Waits until the list has bound a holder for that position before returning its view.
        waitFor(() -> list.findViewHolderForAdapterPosition(position) != null);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    /** Edit (0) or delete (1) of the comment at the position, the way each template offers them. */
    private void menu(String template, int position, int action) {
        View row = row(position);
        // BLUEBERRY has edit and delete buttons in the row; SUBSTANCE has a menu button whose
        // PopupMenu lists edit then delete, so action is the item index; any other template opens
        // a popup window with editButton and deleteButton.
        if (template.equals("BLUEBERRY")) {
            click(row, action == 0 ? R.id.edit : R.id.delete);
        } else if (template.equals("SUBSTANCE")) {
            click(row, R.id.menu_button);
            PopupMenu popup = ShadowPopupMenu.getLatestPopupMenu();
            tap(popup.getMenu().getItem(action));
        } else {
            click(row, R.id.menuButton);
            View menu = shadowOf(app()).getLatestPopupWindow().getContentView();
            click(menu, action == 0 ? R.id.editButton : R.id.deleteButton);
        }
    }

    /**
     * Calls an invoke method looked up on the item's runtime class to run the item's click
     * handling, since a MenuItem has no click method to call; idle then lets the work this starts
     * finish.
     */
    static void tap(MenuItem item) {
        try {
            item.getClass().getMethod("invoke").invoke(item);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
        idle();
    }
}
