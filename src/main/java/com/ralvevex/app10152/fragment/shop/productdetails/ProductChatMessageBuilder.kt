/*
 * Builds the first chat message for a product enquiry. The text is the product name, the formatted
 * price, a line break and the product's simple description. If the product has a first file, that
 * file's attachment type decides which attachment goes on the message. Images carry their image
 * name, and videos carry their video name with the image name as thumbnail. Any other type throws
 * IllegalArgumentException.
 */
package com.ralvevex.app10152.fragment.shop.productdetails

import android.content.Context

import com.ralvevex.app10152.model.chat.ChatInitialMessage
import com.ralvevex.app10152.model.file.ServerAttachmentType
import com.ralvevex.app10152.model.file.geekFile.typeOfAttachment
import com.ralvevex.app10152.model.serverattachment.ServerAttachment
import com.ralvevex.app10152.model.shop.productdetails.product.ProductModel
import com.ralvevex.app10152.model.shop.productdetails.product.firstFile
import com.ralvevex.app10152.model.shop.productdetails.product.simpleDescription

object ProductChatMessageBuilder {

    fun build(context: Context, product: ProductModel, currentFormattedPrice: String): ChatInitialMessage {
        val productName = product.name
        // For a product named Lamp and a price of "$10", the first line reads "Lamp $10" and the
        // description follows on the next line, using the platform's line separator.
        val text = productName + " " + currentFormattedPrice +
                System.getProperty("line.separator") +
                simpleDescription(product, context)
        val chatInitialMessage = ChatInitialMessage(text)
        val file = firstFile(product)
        // A product with no first file still returns a message, with text only and no attachment.
        if (file != null) {
            val attachmentType = file.typeOfAttachment()
            when (attachmentType) {
                ServerAttachmentType.IMAGE -> {
                    val serverAttachment = ServerAttachment()
                    serverAttachment.type = ServerAttachmentType.IMAGE
                    serverAttachment.fileName = file.imageName
                    // The display name is the product name plus an extension that matches the
                    // type, so an image of Lamp is shown as "Lamp.jpg".
                    serverAttachment.displayName = "$productName.jpg"
                    chatInitialMessage.attachment = serverAttachment
                }
                ServerAttachmentType.VIDEO -> {
                    val serverAttachment = ServerAttachment()
                    serverAttachment.type = ServerAttachmentType.VIDEO
                    serverAttachment.displayName = "$productName.mp4"
                    // The video's still image serves as the thumbnail, while the file to fetch is
                    // the video itself.
                    serverAttachment.thumbnail = file.imageName
                    serverAttachment.fileName = file.videoName
                    chatInitialMessage.attachment = serverAttachment
                }
                else-> { throw IllegalArgumentException() }
            }
        }
        return chatInitialMessage
    }
}
