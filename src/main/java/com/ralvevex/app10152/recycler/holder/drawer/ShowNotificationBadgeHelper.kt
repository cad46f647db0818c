/*
 * Shows a drawer row's count badge only for chat items with a positive counter, and sets the count
 * and colors only in that case.
 */
package com.ralvevex.app10152.recycler.holder.drawer

import com.ralvevex.app10152.model.DrawerItem
import com.ralvevex.app10152.model.settings.NavigationItem
import com.ralvevex.app10152.util.extension.android.isVisible
import com.ralvevex.app10152.util.extension.android.setVisible
import com.ralvevex.app10152.view.NotificationBadgeView

fun showNotificationBadgeIfNeed(
    item: DrawerItem,
    brandColor: Int,
    textColor: Int,
    notificationBadgeView: NotificationBadgeView
) {
    val counter = item.counter
    // E.g. a CHAT item with counter 3 shows 3; counter 0 or any other item type hides the badge.
    notificationBadgeView.setVisible(item.type == NavigationItem.MenuType.CHAT && counter > 0)
    if (notificationBadgeView.isVisible()) {
        notificationBadgeView.setNotificationCount(counter)
        notificationBadgeView.setBadgeColor(brandColor)
        notificationBadgeView.setTextColor(textColor)
    }
}
