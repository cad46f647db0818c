/*
 * Attachment checks on ChatMessage that accept a null list.
 */
package com.ralvevex.app10152.model.chat.chatmessage

import com.ralvevex.app10152.model.serverattachment.ServerAttachment

/**
 * Null when attachments is null or empty.
 */
fun ChatMessage.getFirstAttachment(): ServerAttachment? = attachments?.firstOrNull()

/**
 * False when attachments is null.
 */
fun ChatMessage.hasOnlyOneAttachment() = attachments?.size == 1
