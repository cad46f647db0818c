/*
 * Turns chat messages into the mixed message and date-header list used by the chat room, and
 * shapes each bubble or image from its neighbours. consolidateMessages groups messages by day and
 * emits the newest day first, each day's messages followed by its DateItem. addNewDateMessageGroup
 * keeps that order when a new day starts at index 0. getMessageBackgroundType reads a message's
 * two neighbours to pick a BackgroundType. The setup functions turn that type into drawables,
 * avatar visibility and corner radii from the menu's main template.
 */
package com.ralvevex.app10152.util

import android.support.v7.widget.CardView
import android.view.View
import com.ralvevex.app10152.activity.menu.MenuController
import com.ralvevex.app10152.fragment.chat.room.BackgroundType
import com.ralvevex.app10152.model.Location
import com.ralvevex.app10152.model.chat.DateItem
import com.ralvevex.app10152.model.chat.ListItem
import com.ralvevex.app10152.model.chat.MemberType
import com.ralvevex.app10152.model.chat.MessageStatus
import com.ralvevex.app10152.model.chat.MessageType
import com.ralvevex.app10152.model.chat.chatcreatemessage.ChatCreateMessage
import com.ralvevex.app10152.model.chat.chatmember.ChatMember
import com.ralvevex.app10152.model.chat.chatmessage.ChatMessage
import com.ralvevex.app10152.model.file.attachmentmodel.AttachmentModel
import com.ralvevex.app10152.util.extension.isEmptyOrNullCollection
import com.joooonho.SelectableRoundedImageView
import org.joda.time.LocalDate
import java.util.Date
import java.util.TreeMap

/**
 * Item count that isExistMoreThenOneMessage must exceed; one message plus its date header makes
 * exactly two items, which gives false.
 */
private const val MIN_SIZE_OF_ITEMS_LIST = 2

/**
 * The TreeMap yields days in ascending order, so walking its keys backwards puts the newest day
 * first, with each day's DateItem after its messages. Example: messages from day one and day two
 * give [day-two messages, day-two date, day-one messages, day-one date]. Empty input gives an
 * empty list.
 */
fun consolidateMessages(messages: List<ChatMessage>) : MutableList<ListItem> {
    val listToInsert = ArrayList<ListItem>()
    val sortedMap = groupDataIntoHashMap(messages)
    val keys = ArrayList(sortedMap.keys)
    for (i in keys.indices.reversed()) {
        val key = keys[i]
        val messageGroup = sortedMap[key]
        val dateItem = DateItem()
        dateItem.date = key

        listToInsert.addAll(messageGroup!!)
        listToInsert.add(dateItem)
    }
    return listToInsert
}

// Compare dates and return true if date was changed
fun isMessageFromNewDate(newChatMessage: ChatMessage, lastMessage: ChatMessage?): Boolean =
        getDate(newChatMessage.createdOn) != getDate(lastMessage!!.createdOn)

// List item type 1 is a chat message
fun List<ListItem>.getLastMessage(): ChatMessage? = firstOrNull { it.type == 1 } as ChatMessage?

fun List<ListItem>.isExistMoreThenOneMessage(): Boolean = !isEmptyOrNullCollection() && size > MIN_SIZE_OF_ITEMS_LIST

/**
 * Builds a local unsent message owned by the current user; a new conversation has no id yet.
 */
fun ChatCreateMessage.getMessageForPreview(attachmentModel: AttachmentModel?,
                         attachmentType: MessageType, locationModel: Location?, accountId: Int): ChatMessage {
    // createdOn comes from the device clock at call time, so getDate files the preview under the
    // current day.
    return ChatMessage(createdOn = System.currentTimeMillis(),
            isOwn = true,
            status = MessageStatus.NOT_SENT,
            owner = ChatMember(id = accountId, memberType = MemberType.CLIENT),
            messageType = attachmentType,
            conversationId = conversationId ?: "",
            randomId = randomId,
            body = body,
            location = locationModel,
            members = members,
            attachmentModel = attachmentModel)
}

/**
 * Takes one radius from the main template and zeroes one or two of the four radii passed to
 * setCornerRadiiDP according to the BackgroundType. The zeroed positions for own messages mirror
 * those for others' messages, and SINGLE keeps all four corners rounded.
 */
fun setupImageMsgBackground(menuController: MenuController, imageView: SelectableRoundedImageView, messageBackgroundType: BackgroundType,
                            isMineMsg: Boolean) {
    val mainTemplate = menuController.mainTemplate
    val radius = mainTemplate.getChatRoomImgCornerRadiusDp(menuController.activity)
    when (messageBackgroundType) {
        BackgroundType.SINGLE ->
            imageView.setCornerRadiiDP(radius, radius, radius, radius)
        BackgroundType.TOP -> {
            if (isMineMsg)
                imageView.setCornerRadiiDP(radius, 0f, radius, radius)
            else
                imageView.setCornerRadiiDP(0f, radius, radius, radius)
        }
        BackgroundType.BOTTOM -> {
            if (isMineMsg)
                imageView.setCornerRadiiDP(radius, radius, radius, 0f)
            else
                imageView.setCornerRadiiDP(radius, radius, 0f, radius)
        }
        BackgroundType.MIDDLE -> {
            if (isMineMsg)
                imageView.setCornerRadiiDP(radius, 0f, radius, 0f)
            else
                imageView.setCornerRadiiDP(0f, radius, 0f, radius)
        }
    }
}

/**
 * Overload for views without an avatar: SINGLE and TOP then skip the visibility change, while
 * BOTTOM and MIDDLE pass null on to setUserPhotoVisibility.
 */
fun setupMessageBackground(menuController: MenuController, backgroundType: BackgroundType, messageView: View, isMineMsg: Boolean) {
    setupMessageBackground(menuController, backgroundType, messageView, null, isMineMsg)
}

/**
 * Picks the own or other drawable for the type. SINGLE and TOP always show the avatar, while
 * BOTTOM and MIDDLE leave that choice to mainTemplate.setUserPhotoVisibility.
 */
fun setupMessageBackground(menuController: MenuController, backgroundType: BackgroundType, messageView: View, userLogo: CardView?,
                           isMineMsg: Boolean) {
    val mainTemplate = menuController.mainTemplate
    when (backgroundType) {
        BackgroundType.SINGLE -> {
            if (isMineMsg)
                messageView.setBackgroundResource(mainTemplate.getChatRoomMineSingleBgDrawable())
            else
                messageView.setBackgroundResource(mainTemplate.getChatRoomOtherSingleBgDrawable())
            userLogo?.visibility = View.VISIBLE
        }
        BackgroundType.TOP -> {
            if (isMineMsg)
                messageView.setBackgroundResource(mainTemplate.getChatRoomMineTopBgDrawable())
            else
                messageView.setBackgroundResource(mainTemplate.getChatRoomOtherTopBgDrawable())
            userLogo?.visibility = View.VISIBLE
        }
        BackgroundType.BOTTOM -> {
            if (isMineMsg)
                messageView.setBackgroundResource(mainTemplate.getChatRoomMineBottomBgDrawable())
            else
                messageView.setBackgroundResource(mainTemplate.getChatRoomOtherBottomBgDrawable())
            mainTemplate.setUserPhotoVisibility(isMineMsg, userLogo)
        }
        BackgroundType.MIDDLE -> {
            if (isMineMsg)
                messageView.setBackgroundResource(mainTemplate.getChatRoomMineMiddleBgDrawable())
            else
                messageView.setBackgroundResource(mainTemplate.getChatRoomOtherMiddleBgDrawable())
            mainTemplate.setUserPhotoVisibility(isMineMsg, userLogo)
        }
    }
}

/**
 * Position must be a valid index holding a ChatMessage, or the lookup or cast throws. A neighbour
 * counts as the same sender only if it is a message (type 1) with an equal owner id, so a DateItem
 * always breaks a run. Example: [A by owner 5, B by owner 5, date] gives TOP at index 0 and BOTTOM
 * at index 1.
 */
fun getMessageBackgroundType(listItems: List<ListItem>, position: Int): BackgroundType {
    //Get message below
    val prevPosition = position - 1
    val prevItem = if (prevPosition < 0) null else listItems[prevPosition]

    //Get message above
    val nextPosition = position + 1
    val nextItem = if (nextPosition < listItems.size) listItems[nextPosition] else null

    //Get current message
    val currentMessage = listItems[position] as ChatMessage
    val currentMsgOwnerId = currentMessage.owner.id

    // At index 0 only the item above decides between TOP and SINGLE.
    if (prevItem == null) {
        if (nextItem == null) return BackgroundType.SINGLE
        else {
            val isSameUserAbove = nextItem.type == 1 && (nextItem as ChatMessage).owner?.id == currentMsgOwnerId
            return if (isSameUserAbove) BackgroundType.TOP else BackgroundType.SINGLE
        }
    } else if (nextItem != null) {
        val isSameUserBelow = (prevItem.type == 1) && (prevItem as ChatMessage).owner?.id == currentMsgOwnerId
        val isSameUserAbove = (nextItem.type == 1) && (nextItem as ChatMessage).owner?.id == currentMsgOwnerId

        if (!isSameUserBelow && !isSameUserAbove) return BackgroundType.SINGLE
        if (isSameUserBelow && isSameUserAbove) return BackgroundType.MIDDLE
        if (isSameUserBelow) return BackgroundType.BOTTOM
    }
    // Reached when only the item above shares the sender, and also whenever an item below exists
    // but none above.
    return BackgroundType.TOP
}

/**
 * Adding the date and then the message at index 0 leaves the message at 0 and its DateItem at 1,
 * the order consolidateMessages produces.
 */
fun addNewDateMessageGroup(message: ChatMessage, listItems: MutableList<ListItem>) {
    val dateItem = DateItem()
    dateItem.date = getDate(message.createdOn)
    listItems.add(0, dateItem)
    listItems.add(0, message)
}

// Midnight of the message's day in the device time zone
private fun getDate(millis: Long): Date = LocalDate(millis).toDate()

/**
 * Messages within a day keep their input order because each is appended to its day's list as it is
 * met.
 */
private fun groupDataIntoHashMap(chatMessages: List<ChatMessage>): TreeMap<Date, MutableList<ChatMessage>> {
    val groupLinkedMap = TreeMap<Date, MutableList<ChatMessage>>()
    for (message in chatMessages) {
        val date = getDate(message.createdOn)
        if (groupLinkedMap.containsKey(date)) {
            val messageGroup = groupLinkedMap[date]
            messageGroup?.add(message)
        } else {
            val messageGroup = ArrayList<ChatMessage>()
            messageGroup.add(message)
            groupLinkedMap.put(date, messageGroup)
        }
    }
    return groupLinkedMap
}
