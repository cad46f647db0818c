package com.ralvevex.app10152.component.stat;

import android.content.SharedPreferences;

import java.util.HashSet;
import java.util.Set;

/**
 * Remembers which conversations have unread messages; the counter is the number of such chats.
 */
public class UnreadMessagesConfig {

    private static final String UNREAD_CHATS_PREF = "UNREAD_CHATS_PREF";

    private final SharedPreferences mPreferences;

    public UnreadMessagesConfig(SharedPreferences preferences) {
        mPreferences = preferences;
    }

    public int getUnreadCounter() {
        return unreadChats().size();
    }

    public void addUnreadChat(String conversationId) {
        if (conversationId == null) {
            return;
        }
        Set<String> chats = unreadChats();
        chats.add(conversationId);
        store(chats);
    }

    public void removeUnreadChat(String conversationId) {
        Set<String> chats = unreadChats();
        if (chats.remove(conversationId)) {
            store(chats);
        }
    }

    public void clearUnreadCounter() {
        mPreferences.edit().remove(UNREAD_CHATS_PREF).apply();
    }

    // A copy, because the set returned by the preferences must not be modified.
    private Set<String> unreadChats() {
        return new HashSet<>(mPreferences.getStringSet(UNREAD_CHATS_PREF, new HashSet<>()));
    }

    private void store(Set<String> chats) {
        mPreferences.edit().putStringSet(UNREAD_CHATS_PREF, chats).apply();
    }
}
