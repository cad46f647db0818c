/*
 * Immutable wrapper around one ChatSeenModel, compared through that model's own equality.
 */
package com.ralvevex.app10152.model.eventbus.chat

import com.ralvevex.app10152.model.chat.ChatSeenModel

data class ChatMessageSeenEvent(val seenModel: ChatSeenModel)
