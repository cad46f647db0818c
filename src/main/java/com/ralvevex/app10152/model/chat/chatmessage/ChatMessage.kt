package com.ralvevex.app10152.model.chat.chatmessage

import android.os.Parcelable
import com.ralvevex.app10152.model.Location
import com.ralvevex.app10152.model.chat.ListItem
import com.ralvevex.app10152.model.chat.Member
import com.ralvevex.app10152.model.chat.MessageStatus
import com.ralvevex.app10152.model.chat.MessageType
import com.ralvevex.app10152.model.chat.chatmember.ChatMember
import com.ralvevex.app10152.model.file.attachmentmodel.AttachmentModel
import com.ralvevex.app10152.model.serverattachment.ServerAttachment
import kotlinx.android.parcel.Parcelize

/**
 * randomId is made on the device that sent the message and comes back with it from the server,
 * so a local copy and its server echo can be matched. attachmentModel is the local file of an
 * upload in progress and never goes on the wire.
 */
@Parcelize
data class ChatMessage @JvmOverloads constructor(var id: Int = 0,
                                                 var createdOn: Long = 0,
                                                 var isOwn: Boolean = false,
                                                 var status: MessageStatus = MessageStatus.SENT,
                                                 var owner: ChatMember = ChatMember(),
                                                 var messageType: MessageType = MessageType.SIMPLE,
                                                 var conversationId: String = "",
                                                 var randomId: String = "",
                                                 var body: String = "",
                                                 var location: Location? = null,
                                                 var attachments: List<ServerAttachment>? = null,
                                                 var members: List<Member>? = null,
                                                 @Transient var attachmentModel: AttachmentModel? = null) : ListItem, Parcelable {

    override fun getType() = 1
}

/**
 * Same as the extension ChatMessage.getFirstAttachment, for callers passing the message.
 */
fun getFirstAttachment(message: ChatMessage) = message.getFirstAttachment()
