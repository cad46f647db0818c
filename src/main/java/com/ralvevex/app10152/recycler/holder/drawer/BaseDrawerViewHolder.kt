/*
 * Base for navigation drawer row holders. It finds the title and badge views once, at
 * construction. Each bind sets the title and lets the badge helper decide the badge using the
 * subclass's two colors. It also makes a row click run the item's listener.
 */
package com.ralvevex.app10152.recycler.holder.drawer

import android.support.annotation.CallSuper
import android.support.v7.widget.RecyclerView
import android.view.View
import android.widget.TextView

import com.ralvevex.app10152.R
import com.ralvevex.app10152.model.DrawerItem
import com.ralvevex.app10152.view.NotificationBadgeView

abstract class BaseDrawerViewHolder(itemView: View, protected val brandColor: Int) : RecyclerView.ViewHolder(itemView) {

    private val drawerItemView: TextView = itemView.findViewById(R.id.item_text)
    private val notificationBadgeView: NotificationBadgeView = itemView.findViewById(R.id.notification_badge_view)

    @CallSuper
    open fun bind(drawerItem: DrawerItem) {
        drawerItemView.text = drawerItem.title
        // The subclass background color is passed as the badge color, and its text color as the
        // badge text color.
        showNotificationBadgeIfNeed(drawerItem, getBackgroundColor(), getTextColor(), notificationBadgeView)
        itemView.setOnClickListener { drawerItem.onClickedListener.run() }
    }

    abstract fun getBackgroundColor(): Int

    abstract fun getTextColor(): Int

}
