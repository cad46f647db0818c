/*
 * Binds a date separator row in a chat list and shows the item's date as text formatted for the
 * device's default locale.
 */
package com.ralvevex.app10152.recycler.holder.chat.message

import android.support.v7.widget.RecyclerView
import android.view.View
import android.widget.TextView
import com.ralvevex.app10152.R
import com.ralvevex.app10152.model.chat.DateItem
import com.ralvevex.app10152.util.getDefaultDateWithDefaultLocale
import org.joda.time.LocalDateTime

class DateViewHolder(itemView: View): RecyclerView.ViewHolder(itemView) {
    private val chatDate = itemView.findViewById<View>(R.id.chat_date) as TextView

    fun bind(dateItem: DateItem) {
        // The Date is first turned into a Joda LocalDateTime from its fields, and the formatting
        // extension works on that.
        this.chatDate.text = LocalDateTime.fromDateFields(dateItem.date).getDefaultDateWithDefaultLocale()
    }
}
