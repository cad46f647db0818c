/*
 * Stores a chat message, with its owner, location, attachments and members, as a Realm row and
 * rebuilds the ChatMessage from it. Each nested value goes through its own converter: RChatMember
 * for the owner and RLocation for the location. RealmUtils handles the two lists, with
 * RServerAttachment and RChatCreateMessageMember as the element converters. Status and message
 * type are kept as ints and mapped back with fromValue.
 */
package com.ralvevex.app10152.db.model.chat;

import com.ralvevex.app10152.db.RealmUtils;
import com.ralvevex.app10152.db.model.RealmConvertAdapter;
import com.ralvevex.app10152.db.model.file.RServerAttachment;
import com.ralvevex.app10152.model.chat.MessageStatus;
import com.ralvevex.app10152.model.chat.MessageType;
import com.ralvevex.app10152.model.chat.chatmember.ChatMember;
import com.ralvevex.app10152.model.chat.chatmessage.ChatMessage;

import io.realm.Realm;
import io.realm.RealmList;
import io.realm.RealmObject;

public class RChatMessage extends RealmObject implements RealmConvertAdapter<ChatMessage> {

    public int id;
    public long createdOn;
    private boolean isOwn;
    public int status;
    private RChatMember rOwner;
    private int messageType;
    public String conversationId;
    private String randomId;
    public String body;
    private RLocation rLocation;
    public RealmList<RServerAttachment> attachments;
    public RealmList<RChatCreateMessageMember> members;

    @Override
    public RealmObject toRealmObject(Realm realm, ChatMessage value) {
        if (value == null) {
            return null;
        }
        // Unlike the member converters, this fills and returns the instance it is called on rather
        // than creating a row for the message, so the caller decides where this object lives. The
        // owner below, by contrast, becomes a new row in realm.
        this.id = value.getId();
        this.createdOn = value.getCreatedOn();
        this.isOwn = value.isOwn();
        this.status = value.getStatus().getStatusValue();
        // A null owner leaves rOwner null, because RChatMember returns null for null input.
        this.rOwner = (RChatMember) new RChatMember().toRealmObject(realm, value.getOwner());
        this.messageType = value.getMessageType().getValue();
        this.conversationId = value.getConversationId();
        this.randomId = value.getRandomId();
        this.body = value.getBody();
        this.rLocation = (RLocation) new RLocation().toRealmObject(realm, value.getLocation());
        RealmUtils.fillRealmList(realm, this.attachments, value.getAttachments(), new RServerAttachment());
        RealmUtils.fillRealmList(realm, this.members, value.getMembers(), new RChatCreateMessageMember());
        return this;
    }

    @Override
    public ChatMessage fromRealm(RealmObject realmObject) {
        if (realmObject == null) {
            return null;
        }
        RChatMessage chatMessage = (RChatMessage)realmObject;
        // A message stored without an owner reads back with an empty ChatMember rather than null,
        // while a missing location stays null.
        return new ChatMessage(chatMessage.id,
                            chatMessage.createdOn,
                            chatMessage.isOwn,
                            MessageStatus.fromValue(chatMessage.status),
                            chatMessage.rOwner != null ? chatMessage.rOwner.fromRealm(chatMessage.rOwner) : new ChatMember(),
                            MessageType.fromValue(chatMessage.messageType),
                            chatMessage.conversationId,
                            chatMessage.randomId,
                            chatMessage.body,
                            chatMessage.rLocation != null ? chatMessage.rLocation.fromRealm(chatMessage.rLocation) : null,
                            RealmUtils.createListFromRealmList(chatMessage.attachments, new RServerAttachment()),
                            RealmUtils.createListFromRealmList(chatMessage.members, new RChatCreateMessageMember()));
    }
}
