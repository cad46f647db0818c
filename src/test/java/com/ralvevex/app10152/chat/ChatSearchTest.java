/*
 * For each template, opens chat search from the menu, searches for "e", picks Ben Lee and sends a
 * message, checking that the backend stores it in a conversation of type 3.
 */
package com.ralvevex.app10152.chat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.widget.EditText;

import com.ralvevex.app10152.R;
import com.ralvevex.app10152.fragment.chat.room.BaseChatRoomFragment;
import com.ralvevex.app10152.fragment.chat.search.BaseChatSearchFragment;

import org.junit.Test;

public class ChatSearchTest extends ChatTestBase {

    @Test
    public void findChatsAndPeopleThenStartAChat() {
        for (String t : TEMPLATES) {
            openChat(t);
            waitForText("Yes, from 10 to 4.");
            shadowOf(activity).clickMenuItem(R.id.menu_item_search_user);
            idle();
            assertTrue(shown() instanceof BaseChatSearchFragment);
            ((EditText) activity.findViewById(R.id.search_edit_text)).setText("e");
            // Waiting for Support shows the results for "e" have arrived before Ben Lee is tapped.
            waitForText("Support");
            tap("Ben Lee");
            assertTrue(shown() instanceof BaseChatRoomFragment);
            send("Hello Ben");
            waitForRow("Hello Ben");
            // The conversation id comes from the stored message, so the check follows whichever
            // conversation the app used for it.
            String id = stored("Hello Ben").get("conversation_id").getAsString();
            assertEquals(3, backend.byId("conversations", id).get("type").getAsInt());
        }
    }
}
