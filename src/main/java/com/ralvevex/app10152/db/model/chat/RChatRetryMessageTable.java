package com.ralvevex.app10152.db.model.chat;

import io.realm.RealmList;
import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;

/**
 * Database table for tracking which messages the app should try to resend
 */
public class RChatRetryMessageTable extends RealmObject {

    /**
     * The conversation id is the primary key, so there is at most one row per conversation.
     */
    @PrimaryKey
    public String conversationId;
    public RealmList<RChatMessage> retryMessages;

    /**
     * Starts with an empty list so messages can be added before the object is managed.
     */
    public RChatRetryMessageTable() {
        retryMessages = new RealmList<>();
    }

    // Accessors under the names Realm's generated proxy gives them, as the repository calls them.
    public void realmSet$conversationId(String conversationId) {
        this.conversationId = conversationId;
    }

    public RealmList<RChatMessage> realmGet$retryMessages() {
        return retryMessages;
    }

    @Override
    public String toString() {
        return RChatRetryMessageTable.class.getSimpleName()
                + ", conversationId<" + conversationId + ">"
                + ", retryMessages<" + retryMessages + ">";
    }
}
