/*
 * One navigation drawer entry with an optional icon, a mutable counter and a click action.
 */
package com.ralvevex.app10152.model

import com.ralvevex.app10152.model.settings.NavigationItem

data class DrawerItem(val iconId: Int?, val title: String, val type: NavigationItem.MenuType,
                      val itemId: Int, var counter: Int, val onClickedListener: Runnable)
