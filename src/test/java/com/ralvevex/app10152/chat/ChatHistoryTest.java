/*
 * For each main template, opens the chat as client 1 and checks that the history screen lists the
 * Support conversation with an unread badge of 1.
 */
package com.ralvevex.app10152.chat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.TextView;

import com.ralvevex.app10152.R;
import com.ralvevex.app10152.fragment.chat.history.BaseChatHistoryFragment;

import org.junit.Test;

public class ChatHistoryTest extends ChatTestBase {

    @Test
    public void historyListsMyConversationsWithUnreadBadge() {
        for (String t : TEMPLATES) {
            assertTrue(openChat(t) instanceof BaseChatHistoryFragment);
            waitForText("Support");
            // inRow climbs from the view showing the last message to the nearest ancestor holding
            // R.id.count, so the badge checked belongs to that conversation's row.
            TextView count = (TextView) inRow("Yes, from 10 to 4.", R.id.count);
            assertEquals(View.VISIBLE, count.getVisibility());
            assertEquals("1", count.getText().toString());
        }
    }
}
