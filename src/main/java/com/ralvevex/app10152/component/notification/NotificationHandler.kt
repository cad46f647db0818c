/*
 * Turns push bundles, push JSON strings and chat messages into system notifications. The two
 * public post overloads decode their input into a PushMessage and share one private post.
 * postChatMessage marks the chat unread and builds its own title and text. All paths end in show,
 * which makes sure the channel exists on Android O and later, tints the notification when the menu
 * color parses, and uses one id for both the notification and its PendingIntent request code. A
 * synchronized set of chat ids, changed by registerChat and unregisterChat, holds back chat
 * notifications.
 */
package com.ralvevex.app10152.component.notification

import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.support.v4.app.NotificationCompat
import com.ralvevex.app10152.R
import com.ralvevex.app10152.activity.menu.MenuActivity
import com.ralvevex.app10152.component.AccountManager
import com.ralvevex.app10152.component.AppConfigStorage
import com.ralvevex.app10152.component.MenuConfigStorage
import com.ralvevex.app10152.component.stat.UnreadMessagesConfig
import com.ralvevex.app10152.model.chat.chatmessage.ChatMessage
import com.ralvevex.app10152.model.chat.chatmessage.getFirstAttachment
import com.ralvevex.app10152.model.file.ServerAttachmentType
import com.ralvevex.app10152.model.push.PushMessage
import com.ralvevex.app10152.model.settings.NavigationItem
import com.google.gson.Gson
import com.google.gson.JsonSyntaxException
import java.util.Collections
import timber.log.Timber

/**
 * Shows pushes and incoming chat messages as system notifications; a tap opens MenuActivity,
 * which routes it. Messages of a chat that is open on screen are not notified.
 */
class NotificationHandler(private val context: Context,
                          private val accountManager: AccountManager,
                          private val menuConfigStorage: MenuConfigStorage,
                          @Suppress("unused") private val appConfigStorage: AppConfigStorage,
                          private val gson: Gson,
                          private val unreadMessagesConfig: UnreadMessagesConfig) {

    /**
     * synchronizedSet keeps the single add, remove and contains calls from different threads from
     * corrupting the set. Nothing iterates it, so no outer lock is needed.
     */
    private val openedChats: MutableSet<String> = Collections.synchronizedSet(HashSet())
    private val notificationManager = context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager

    // The chat screens unregister a chat while they show it and register it again when they leave.
    fun registerChat(chatId: String?) {
        // Removing the id lets messages of this chat notify again; a null id is ignored.
        chatId?.let { openedChats.remove(it) }
    }

    fun unregisterChat(chatId: String?) {
        // Adding the id makes postChatMessage drop messages of this chat. Adding it twice changes
        // nothing, since it is a set.
        chatId?.let { openedChats.add(it) }
    }

    /**
     * A GCM push: the bundle holds the PushMessage fields as strings.
     */
    fun post(bundle: Bundle?) {
        bundle ?: return
        // A missing or non-numeric type falls back to NotificationIds.GEEK_TRACKER_MESSAGE. For
        // example, "12" becomes 12, while "abc" or an absent key takes the fallback.
        post(PushMessage(bundle.getString(TYPE_KEY)?.toIntOrNull() ?: NotificationIds.GEEK_TRACKER_MESSAGE,
                bundle.getString(TITLE_KEY), bundle.getString(MESSAGE_KEY),
                bundle.getString(DATA_KEY), bundle.getString(ID_KEY)))
    }

    /**
     * A Baidu push: its custom content is the PushMessage as JSON.
     */
    fun post(customContent: String?) {
        // Malformed JSON is logged and dropped. A null or empty string makes Gson return null,
        // which the let below also skips.
        val push = try {
            gson.fromJson(customContent, PushMessage::class.java)
        } catch (e: JsonSyntaxException) {
            Timber.e("post, unreadable push $customContent")
            null
        }
        push?.let { post(it) }
    }

    private fun post(push: PushMessage) {
        Timber.d("post, ${NotificationIds.nameById(push.type)}")
        // With notifications off, a push is dropped entirely, whereas a chat message has already
        // been counted as unread.
        if (!isNotificationsEnabled()) return
        val intent = Intent(context, MenuActivity::class.java)
                .putExtras(MenuActivity.createNotificationExtras(push.type, push.data, push.id))
        // The push id's hash is the notification id, so a later push with the same id replaces the
        // earlier one. Pushes without an id replace others of the same type. The app name is the
        // fallback title.
        show(push.id?.hashCode() ?: push.type, push.title ?: context.getString(R.string.app_name), push.message, intent)
    }

    /**
     * Marks the chat unread and notifies, unless the message is our own or its chat is open.
     */
    fun postChatMessage(message: ChatMessage) {
        // Own messages and messages of a chat held in openedChats return first, so they are not
        // even marked unread.
        if (message.isOwn || openedChats.contains(message.conversationId)) return
        unreadMessagesConfig.addUnreadChat(message.conversationId)
        if (!isNotificationsEnabled()) return
        val intent = Intent(context, MenuActivity::class.java)
                .setAction(ACTION_CHAT_NOTIFICATION_OPENED)
                .putExtra(CHAT_MESSAGE_EXTRA, message)
        // The title is the sender's first and last name joined by a space, with nulls skipped. If
        // the result is blank, it falls back to the CHAT menu item's title and then to the CHAT
        // string.
        val title = listOfNotNull(message.owner.firstName, message.owner.lastName).joinToString(" ").ifBlank {
            menuConfigStorage.findNavigationItemTitleByType(NavigationItem.MenuType.CHAT) ?: context.getString(R.string.CHAT)
        }
        // Keyed by the conversation id's hash, so a newer message in the same chat replaces the
        // old notification. FLAG_UPDATE_CURRENT also gives the PendingIntent the newer message's
        // extras.
        show(message.conversationId.hashCode(), title, chatText(message), intent)
    }

    private fun chatText(message: ChatMessage): String {
        // A non-empty body is used as is. An empty one is described by the first attachment's
        // type, then by a location, then by the generic chat label.
        if (message.body.isNotEmpty()) return message.body
        val textId = when (message.getFirstAttachment()?.type) {
            ServerAttachmentType.IMAGE -> R.string.ATTACHMENT_IMAGE
            ServerAttachmentType.VIDEO -> R.string.ATTACHMENT_VIDEO
            ServerAttachmentType.AUDIO -> R.string.ATTACHMENT_AUDIO
            // With no attachment, a message with a location reads as a location and any other as
            // chat. Attachment types not listed above read as a file.
            null -> if (message.location != null) R.string.LOCATION else R.string.CHAT
            else -> R.string.ATTACHMENT_FILE
        }
        return context.getString(textId)
    }

    // Only a signed-in user can turn notifications off (in My settings).
    private fun isNotificationsEnabled(): Boolean =
            !accountManager.isAccountExist || accountManager.restoreAccount()?.accountSettings?.showNotifications != false

    private fun show(id: Int, title: String, text: String?, intent: Intent) {
        // NEW_TASK is needed to start an activity from a non-activity context. CLEAR_TOP with
        // SINGLE_TOP reuses an existing MenuActivity, which then gets the intent through
        // onNewIntent instead of being recreated.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_SINGLE_TOP)
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // Creating a channel that already exists only updates its name, so repeating it on
            // every show keeps the channel in place before notify.
            notificationManager.createNotificationChannel(NotificationChannel(CHANNEL_ID,
                    context.getString(R.string.NOTIFICATION_CHANNEL_NAME), NotificationManager.IMPORTANCE_DEFAULT))
        }
        val builder = NotificationCompat.Builder(context, CHANNEL_ID)
                .setSmallIcon(R.drawable.logo)
                .setContentTitle(title)
                .setContentText(text)
                .setStyle(NotificationCompat.BigTextStyle().bigText(text))
                .setAutoCancel(true)
                .setDefaults(NotificationCompat.DEFAULT_ALL)
                .setContentIntent(PendingIntent.getActivity(context, id, intent, PendingIntent.FLAG_UPDATE_CURRENT))
        // Tinted only when a menu config exists and its color parses; otherwise the system default
        // color stays.
        menuConfigStorage.menuConfig()?.parsedColor()?.let { builder.setColor(it) }
        notificationManager.notify(id, builder.build())
    }

    companion object {
        const val ACTION_CHAT_NOTIFICATION_OPENED = "ACTION_CHAT_NOTIFICATION_OPENED"
        const val CHAT_MESSAGE_EXTRA = "CHAT_MESSAGE_EXTRA"
        private const val CHANNEL_ID = "app_notifications"
        private const val TYPE_KEY = "type"
        private const val TITLE_KEY = "title"
        private const val MESSAGE_KEY = "message"
        private const val DATA_KEY = "data"
        private const val ID_KEY = "id"
    }
}
