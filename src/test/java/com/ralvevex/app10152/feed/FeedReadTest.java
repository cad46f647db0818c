/*
 * Checks that the feed shows its seeded posts in each template. The first page binds ten cards,
 * each with its CARDS text and as wide as the list, and two cards show extra details. Tapping the
 * video card starts the full-screen web view, and the eleventh post arrives afterwards. A
 * signed-in client sees the members-only post's own text instead of the prompt that guests get.
 */
package com.ralvevex.app10152.feed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import com.ralvevex.app10152.R;
import com.ralvevex.app10152.activity.FullscreenWebViewActivity;

import org.junit.Test;

public class FeedReadTest extends FeedTestBase {

    /** Newest first after the fixed post; ten a page, the eleventh on scrolling down. */
    static final String[] CARDS = {"Welcome to our news", "Anna says hello", "Sign in to see this post", "Ten off everything",
            "Haircut", "Live music in the park.", "Linen shirt", "Watch us online", "Two shots", "Sunset at the shop", "Our new video"};

    @Test
    public void everyCardShowsInEachTemplate() {
        for (String template : TEMPLATES) {
            openFeed(template);
            assertEquals(10, feed.getRecycler().getAdapter().getItemCount());
            for (int i = 0; i < 10; i++) {
                assertTrue(template + " card " + i, showsText(card(i), CARDS[i]));
                assertEquals(template + " card " + i, feed.getRecycler().getWidth(), card(i).getWidth());
            }
            assertTrue(showsText(card(0), "Our team"));
            // Card 3's discount shows as the percent followed by the localized whole-shop wording.
            assertTrue(showsText(card(3), "10% " + activity.getString(R.string.WHOLE_SHOP)));
            // Card 7 is the video post, and tapping its view starts the full-screen web activity.
            card(7).findViewById(R.id.feed_view).performClick();
            assertEquals(FullscreenWebViewActivity.class.getName(), shadowOf(app()).getNextStartedActivity().getComponent().getClassName());
            // Scrolling down through card() is expected to load the second page, growing the
            // adapter from ten to eleven.
            waitFor(() -> feed.getRecycler().getAdapter().getItemCount() == 11);
            assertTrue(showsText(card(10), CARDS[10]));
        }
    }

    @Test
    public void membersOnlyPostOpensForSignedInClient() {
        signInClient(1);
        openFeed("BLUEBERRY");
        // Card 2 is the post that guests see as a sign-in prompt.
        assertTrue(showsText(card(2), "Members only news"));
    }
}
