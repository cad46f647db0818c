package com.ralvevex.app10152.model.chat

import java.util.Date

/**
 * Date header row of the chat room list.
 */
data class DateItem(var date: Date? = null) : ListItem {

    override fun getType() = 0
}
