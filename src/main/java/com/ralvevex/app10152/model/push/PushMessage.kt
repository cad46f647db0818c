package com.ralvevex.app10152.model.push

import com.ralvevex.app10152.component.notification.NotificationIds

/**
 * A push notification as GCM (bundle keys) and Baidu (custom content JSON) deliver it. type is
 * one of NotificationIds; data and id point at the item it is about.
 */
data class PushMessage(var type: Int = NotificationIds.GEEK_TRACKER_MESSAGE,
                       var title: String? = null,
                       var message: String? = null,
                       var data: String? = null,
                       var id: String? = null)
