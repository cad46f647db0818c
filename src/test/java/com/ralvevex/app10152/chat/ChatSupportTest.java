package com.ralvevex.app10152.chat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.ralvevex.app10152.R;
import com.ralvevex.app10152.fragment.chat.room.BaseChatRoomFragment;
import com.ralvevex.app10152.model.Location;
import com.ralvevex.app10152.model.about.Coordinates;

import org.junit.Test;

/**
 * For each template, removes the first seeded conversation before the app starts so the history
 * shows its start-chat placeholder. It then checks that starting a chat and sending a location
 * creates a second conversation, of type 2, and that the following text message is stored in that
 * same conversation.
 */
public class ChatSupportTest extends ChatTestBase {

    /** With no conversation yet, the placeholder starts one with support; its first message may be a location. */
    @Test
    public void startAChatWithSupport() {
        for (String t : TEMPLATES) {
            // The seed runs after the backend reset and before sign-in, so the app loads the
            // history without that conversation.
            openChat(t, () -> backend.list("conversations").remove(0));
            waitFor(() -> activity.findViewById(R.id.start_chat).isShown());
            activity.findViewById(R.id.start_chat).performClick();
            idle();
            BaseChatRoomFragment room = (BaseChatRoomFragment) shown();
            // The location goes straight to the room's callback with no picker; the wait below
            // shows that this first message creates the conversation.
            room.onLocationReceived(new Location("Main St 1", new Coordinates(52.5, 13.4)));
            waitFor(() -> backend.list("conversations").size() == 2);
            // The created conversation is the second entry in the list.
            String id = backend.list("conversations").get(1).getAsJsonObject().get("id").getAsString();
            assertEquals(2, backend.byId("conversations", id).get("type").getAsInt());
            send("Hi support");
            waitFor(() -> stored("Hi support") != null);
            assertEquals(id, stored("Hi support").get("conversation_id").getAsString());
        }
    }
}
