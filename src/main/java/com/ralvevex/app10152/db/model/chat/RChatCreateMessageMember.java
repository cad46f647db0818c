/*
 * Maps a chat message member, an id plus a member type, to a Realm row and back. toRealmObject
 * creates a new managed row in the given Realm and stores the type as its int value. fromRealm
 * turns that int back into a Member through MemberType.fromValue. Null gives null in both
 * directions.
 */
package com.ralvevex.app10152.db.model.chat;

import com.ralvevex.app10152.db.model.RealmConvertAdapter;
import com.ralvevex.app10152.model.chat.Member;
import com.ralvevex.app10152.model.chat.MemberType;

import io.realm.Realm;
import io.realm.RealmObject;

public class RChatCreateMessageMember extends RealmObject implements RealmConvertAdapter<Member>{

    public int id;
    public int memberType;

    @Override
    public RealmObject toRealmObject(Realm realm, Member value) {
        if (value == null) {
            return null;
        }
        RChatCreateMessageMember chatMember = realm.createObject(RChatCreateMessageMember.class);
        chatMember.id = value.getId();
        chatMember.memberType = value.getMemberType().getValue();
        return chatMember;
    }

    @Override
    public Member fromRealm(RealmObject realmObject) {
        if (realmObject == null) {
            return null;
        }
        RChatCreateMessageMember chatMember = (RChatCreateMessageMember)realmObject;
        MemberType memberType = MemberType.fromValue(chatMember.memberType);
        return new Member(chatMember.id, memberType);
    }
}
