/*
 * Converts a chat member between the app's ChatMember and a Realm row holding the id, first name,
 * last name and the member type as an int. toRealmObject creates a new managed row in the given
 * Realm, and fromRealm reads a row back. Null maps to null in both directions.
 */
package com.ralvevex.app10152.db.model.chat;

import com.ralvevex.app10152.db.model.RealmConvertAdapter;
import com.ralvevex.app10152.model.chat.MemberType;
import com.ralvevex.app10152.model.chat.chatmember.ChatMember;

import io.realm.Realm;
import io.realm.RealmObject;

public class RChatMember extends RealmObject implements RealmConvertAdapter<ChatMember> {

    private int id;
    private String firstName;
    private String lastName;
    private String imageName;
    private int memberTypeValue;

    @Override
    public RealmObject toRealmObject(Realm realm, ChatMember value) {
        if (value == null) {
            return null;
        }
        RChatMember chatMember = realm.createObject(RChatMember.class);
        chatMember.id = value.getId();
        chatMember.firstName = value.getFirstName();
        chatMember.lastName = value.getLastName();
        // value must carry a member type, since its int value is read here.
        chatMember.memberTypeValue = value.getMemberType().getValue();
        return chatMember;
    }

    @Override
    public ChatMember fromRealm(RealmObject realmObject) {
        if (realmObject == null) {
            return null;
        }
        RChatMember chatMember = (RChatMember)realmObject;
        // The constructor takes the member type before the two names.
        return new ChatMember(chatMember.id, MemberType.fromValue(chatMember.memberTypeValue), chatMember.firstName, chatMember.lastName);
    }
}
