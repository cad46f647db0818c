/*
 * Drives the chat from a second client over the HTTP API and checks, for each template, that the
 * hub delivers the message to the open history and raises one notification titled with the sender.
 * Once that conversation is opened, it checks that the typing indicator appears and that a further
 * message shows without the notification count growing.
 */
package com.ralvevex.app10152.chat;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.view.View;

import com.google.gson.JsonParser;
import com.ralvevex.app10152.R;

import org.junit.Test;

public class ChatRealtimeTest extends ChatTestBase {

    private static NotificationManager nm() {
        return (NotificationManager) app().getSystemService(Context.NOTIFICATION_SERVICE);
    }

    @Test
    public void messagesFromTheHubShowUpAndNotify() {
        for (String t : TEMPLATES) {
            openChat(t);
            waitForText("Yes, from 10 to 4.");
            // Clearing notifications first makes the later count of 1 refer only to Ben's message.
            nm().cancelAll();
            String sent = callAs(2, "POST", "Chat/App", "{\"members\":[{\"id\":1,\"member_type\":1}],\"body\":\"Hi Anna, it's Ben\"}");
            // The API answer carries the conversation id, which the typing and follow-up message
            // calls need in order to address the same conversation.
            String id = new JsonParser().parse(sent).getAsJsonObject().get("conversation_id").getAsString();
            waitForText("Hi Anna, it's Ben");
            waitFor(() -> shadowOf(nm()).size() == 1);
            Notification n = shadowOf(nm()).getAllNotifications().get(0);
            assertEquals("Ben Lee", shadowOf(n).getContentTitle().toString());

            tap("Hi Anna, it's Ben");
            callAs(2, "PUT", "Chat/IsTyping", "{\"conversation_id\":\"" + id + "\"}");
            waitFor(() -> activity.findViewById(R.id.is_typing).getVisibility() == View.VISIBLE);
            callAs(2, "POST", "Chat/App", "{\"conversation_id\":\"" + id + "\",\"body\":\"Are you free today?\"}");
            waitForText("Are you free today?");
            // The count stays at 1 after the second message arrives while its room is open.
            assertEquals(1, shadowOf(nm()).size());
        }
    }
}
