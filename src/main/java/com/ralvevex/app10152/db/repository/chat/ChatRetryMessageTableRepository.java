/*
 * Keeps, per conversation id, a table of chat messages waiting to be retried, stored in the
 * default Realm. add appends a converted message to the table for its key, creating the table on
 * first use. toValuesList converts the stored list back to ChatMessage objects, and remove deletes
 * stored messages by randomId. The Realm opened at construction is held until close().
 */
package com.ralvevex.app10152.db.repository.chat;

import com.ralvevex.app10152.db.RealmUtils;
import com.ralvevex.app10152.db.model.chat.RChatMessage;
import com.ralvevex.app10152.db.model.chat.RChatRetryMessageTable;
import com.ralvevex.app10152.db.repository.OneToManyRepository;
import com.ralvevex.app10152.model.chat.chatmessage.ChatMessage;

import io.realm.Realm;
import io.realm.RealmList;

import java.util.ArrayList;
import java.util.List;

import timber.log.Timber;

public class ChatRetryMessageTableRepository implements OneToManyRepository<String, ChatMessage> {
    private final Realm mRealm = Realm.getDefaultInstance();

    private RChatRetryMessageTable findRChatRetryMessageTable(String key) {
        // Returns the first table whose conversationId equals key, or null when none exists.
        return mRealm.where(RChatRetryMessageTable.class).equalTo("conversationId", key).findFirst();
    }

    @Override
    public void add(String key, ChatMessage value) {
        Timber.d("add, key " + key + ", value " + value);
        // The lookup, the message conversion and the list updates all happen inside this one
        // transaction, committed at the end.
        mRealm.beginTransaction();
        Timber.d("add, beginTransaction called");
        RChatRetryMessageTable existingTable = findRChatRetryMessageTable(key);
        Timber.d("add, existingTable " + existingTable);
        if (existingTable == null) {
            RChatRetryMessageTable newTable = new RChatRetryMessageTable();
            newTable.realmSet$conversationId(key);
            RChatMessage rRetryMessage = (RChatMessage) new RChatMessage().toRealmObject(mRealm, value);
            newTable.realmGet$retryMessages().add(rRetryMessage);
            Timber.d("add, execute, retryMessages isManaged " + newTable.realmGet$retryMessages().isManaged());
            Timber.d("add, execute, rRetryMessage isManaged " + rRetryMessage.isManaged());
            Timber.d("add, execute, add newTable " + newTable);
            // The new table is built unmanaged and enters the Realm only through this copy.
            mRealm.copyToRealmOrUpdate(newTable);
        } else {
            Timber.d("existing table " + existingTable);
            RChatMessage rRetryMessage = (RChatMessage) new RChatMessage().toRealmObject(mRealm, value);
            // An existing table is managed, so appending to its list writes directly within the
            // open transaction.
            existingTable.realmGet$retryMessages().add(rRetryMessage);
        }
        mRealm.commitTransaction();
    }

    @Override
    public void remove(ChatMessage chatMessage) {
        RealmUtils.remove(mRealm, RChatMessage.class, "randomId", chatMessage.getRandomId());
    }

    @Override
    public void update(ChatMessage chatMessage) {
    }

    @Override
    public void close() {
        mRealm.close();
    }

    @Override
    public List<ChatMessage> toValuesList(String key) {
        RChatRetryMessageTable table = findRChatRetryMessageTable(key);
        List<ChatMessage> returnValue = new ArrayList<>();
        // An unknown key or a missing list gives an empty list, never null.
        if (table != null && table.realmGet$retryMessages() != null) {
            for (RChatMessage retryMessage : (RealmList<RChatMessage>) table.realmGet$retryMessages()) {
                returnValue.add(retryMessage.fromRealm(retryMessage));
            }
        }
        return returnValue;
    }
}
