/*
 * Tests liking posts in the news feed: each test opens the feed under a template through
 * FeedTestBase, taps a card's like controls, and checks both the backend's stored data and the
 * wording the card shows. A signed-in client toggles the like on feed 1 twice in every template,
 * so the count goes from 1 to 2 and back. A guest's like is expected to lead away from the feed
 * and leave the count unchanged. A third test opens the list of likers.
 */
package com.ralvevex.app10152.feed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.view.View;

import com.ralvevex.app10152.R;
import com.ralvevex.app10152.fragment.feed.likes.FeedLikesFragment;
import com.ralvevex.app10152.fragment.feed.newsfeed.BaseNewsFeedFragment;

import org.junit.Test;

public class FeedLikeTest extends FeedTestBase {

    @Test
    public void likeAndUnlikeInEachTemplate() {
        signInClient(1);
        for (String template : TEMPLATES) {
            openFeed(template);
            View card = card(0);
            click(card, R.id.like_button);
            // The count is read from the backend's feed record, so the check passes only once the
            // like request has been stored.
            waitFor(() -> likes(1) == 2);
            assertNotNull(find("feed_likes", "client_id", 1));
            assertTrue(showsText(card, plural(R.plurals.LIKE, 2)));
            click(card, R.id.like_button);
            waitFor(() -> likes(1) == 1);
            assertNull(find("feed_likes", "client_id", 1));
            assertTrue(showsText(card, plural(R.plurals.LIKE, 1)));
        }
    }

    @Test
    public void refusedLikeIsTakenBackAndAsksToSignIn() {
        openFeed("BLUEBERRY");
        click(card(0), R.id.like_button);
        // No one is signed in here, so the tap should move to another screen; after going back the
        // card must again read one like, the seeded count.
        waitFor(() -> !(shown() instanceof BaseNewsFeedFragment));
        assertEquals(1, likes(1));
        back();
        waitShown(BaseNewsFeedFragment.class);
        waitFor(() -> showsText(card(0), plural(R.plurals.LIKE, 1)));
    }

    @Test
    public void likersAreListed() {
        openFeed("BLUEBERRY");
        click(card(0), R.id.like_button_title);
        waitShown(FeedLikesFragment.class);
        waitForText("Ben Lee");
    }
}
