package com.ralvevex.app10152.model.chat;

/**
 * A row of the chat room list: type 0 is a DateItem, type 1 is a ChatMessage.
 */
public interface ListItem {

    int getType();
}
