package com.ralvevex.app10152.chat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.ralvevex.app10152.R;
import com.ralvevex.app10152.activity.FullscreenImageActivity;
import com.ralvevex.app10152.fragment.chat.history.BaseChatHistoryFragment;
import com.ralvevex.app10152.fragment.chat.room.BaseChatRoomFragment;

import java.awt.image.BufferedImage;
import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import javax.imageio.ImageIO;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

/**
 * Exercises the chat room in each template against the test backend: sending, editing, attaching a
 * photo and a file, deleting, refusing empty input and retrying a failed send. Each test enters
 * through openRoom, acts through the UI, then checks both the rows shown and the records in the
 * backend's chat_messages list. pick answers the attachment picker as the system would, newest
 * reads a view from the top list row, and attachment reads a stored message's first attachment
 * type.
 */
public class ChatRoomTest extends ChatTestBase {

    /** Send, edit as the template offers it, a photo (opened full screen) and a file; Blueberry deletes the file. */
    @Test
    public void sendEditAttachAndDelete() throws IOException {
        // An 8×8 RGB PNG and a small text file in the app's cache serve as the picked photo and
        // file for every template run.
        File photo = new File(app().getCacheDir(), "photo.png");
        ImageIO.write(new BufferedImage(8, 8, BufferedImage.TYPE_INT_RGB), "png", photo);
        File notes = new File(app().getCacheDir(), "notes.txt");
        Files.write(notes.toPath(), "milk, eggs".getBytes());
        for (String t : TEMPLATES) {
            openRoom(t);
            send("Hello there");
            waitFor(() -> stored("Hello there") != null);
            // The id is read before the edit so the changed body can later be matched to the same
            // record.
            int id = stored("Hello there").get("id").getAsInt();
            // SUBSTANCE needs a tap on the message before the wait below sees its edit button
            // shown; BLUEBERRY gets no tap.
            if (t.equals("SUBSTANCE")) {
                tap("Hello there");
            }
            waitFor(() -> inRow("Hello there", R.id.edit_message_button).isShown());
            inRow("Hello there", R.id.edit_message_button).performClick();
            // Edit loads the body back into the input, so the next send updates record id rather
            // than storing a new message, as the backend wait confirms.
            assertEquals("Hello there", ((EditText) activity.findViewById(R.id.message_et)).getText().toString());
            send("Hello, edited");
            waitFor(() -> backend.byId("chat_messages", id).get("body").getAsString().equals("Hello, edited"));
            waitForRow("Hello, edited");

            pick(R.id.pickPhotos, photo);
            // stored("") finds the first stored message with an empty body; the wait holds until
            // that message has an attachment of type 0.
            waitFor(() -> attachment(stored("")) == 0);
            View image = newest(R.id.image_message);
            // The room is kept because, after follow(), the activity field refers to the
            // full-screen screen, which the back button lookup relies on; backTo then makes the
            // room current again.
            Activity room = activity;
            image.performClick();
            assertEquals(FullscreenImageActivity.class, follow().getClass());
            activity.findViewById(R.id.back_btn).performClick();
            assertTrue(activity.isFinishing());
            backTo(room);

            pick(R.id.pick_file, notes);
            waitForRow("notes.txt");
            // The last stored message is the file just sent, and its first attachment must have
            // type 3.
            assertEquals(3, attachment(backend.list("chat_messages").get(backend.list("chat_messages").size() - 1).getAsJsonObject()));
            if (t.equals("BLUEBERRY")) {
                // The count taken before the delete lets the wait confirm that exactly one message
                // was removed; the second wait checks that no view still shows the file name.
                int count = backend.list("chat_messages").size();
                inRow("notes.txt", R.id.remove_message_button).performClick();
                waitFor(() -> backend.list("chat_messages").size() == count - 1);
                waitFor(() -> find(activity.getWindow().getDecorView(), "notes.txt") == null);
            }
        }
    }

    /** An empty message is refused; a failed send stays in the room, also when it is opened again, until a retry sends it. */
    @Test
    public void emptyMessageAndRetryOfAFailedSend() {
        openRoom("BLUEBERRY");
        send("");
        // The toast must show the localized prompt, and the seeded three messages stay, so nothing
        // was stored.
        assertTrue(showsText(ShadowToast.getLatestToast().getView(), activity.getString(R.string.PLEASE_TYPE_A_MESSAGE)));
        assertEquals(3, backend.list("chat_messages").size());

        // Removing the conversation from the backend makes the next send fail; it is added back,
        // at the end of the list, before the room is reopened.
        JsonElement conversation = backend.list("conversations").remove(0);
        send("Are you there?");
        waitFor(() -> inRow("Are you there?", R.id.retry_button).isShown());
        // The failed message shows a retry button but has no stored record.
        assertNull(stored("Are you there?"));
        backend.list("conversations").add(conversation);
        // Leaving to the history and reopening the room checks that the unsent message survives
        // with its retry button.
        activity.onBackPressed();
        waitFor(() -> shown() instanceof BaseChatHistoryFragment);
        tap("Yes, from 10 to 4.");
        waitFor(() -> inRow("Are you there?", R.id.retry_button).isShown());
        inRow("Are you there?", R.id.retry_button).performClick();
        waitFor(() -> stored("Are you there?") != null);
        waitFor(() -> !inRow("Are you there?", R.id.retry_button).isShown());
    }

    /**
     * Enters through the history row showing the conversation's last message, then waits for an
     * earlier seeded message so the room's list is loaded before any action.
     */
    private void openRoom(String template) {
        openChat(template);
        tap("Yes, from 10 to 4.");
        assertTrue(shown() instanceof BaseChatRoomFragment);
        waitForRow("Do you deliver on Sundays?");
    }

    /** Picks the file with the picker item, as the system picker answers. */
    private void pick(int item, File file) {
        activity.findViewById(R.id.attach_button).performClick();
        activity.findViewById(item).performClick();
        // The click started an activity for result; its request is answered with RESULT_OK and the
        // file's Uri, and idle lets the app handle that result.
        Intent request = shadowOf(activity).getNextStartedActivityForResult().intent;
        shadowOf(activity).receiveResult(request, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(file)));
        idle();
    }

    /** The view with this id in the newest message's row, once shown. */
    private View newest(int id) {
        RecyclerView list = activity.findViewById(R.id.recycler);
        // Position 0 is where this list puts the newest row; the wait repeats the lookup until
        // that row is bound and contains the view.
        waitFor(() -> list.findViewHolderForAdapterPosition(0) != null && list.findViewHolderForAdapterPosition(0).itemView.findViewById(id) != null);
        return list.findViewHolderForAdapterPosition(0).itemView.findViewById(id);
    }

    /** The type of the message's first attachment, or -1. */
    private static int attachment(JsonObject message) {
        // Returns -1 when message is null (stored finds no matching body) or has no attachments
        // key; otherwise only the first attachment is read.
        return message == null || !message.has("attachments") ? -1
                : message.getAsJsonArray("attachments").get(0).getAsJsonObject().get("type").getAsInt();
    }
}
