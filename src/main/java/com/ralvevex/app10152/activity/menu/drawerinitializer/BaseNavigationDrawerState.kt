/*
 * Holds what every drawer state shares: an optional adapter for item counters, the log out view,
 * and the menu controller that subclasses use in refreshUserProfile to decide what is shown.
 */
package com.ralvevex.app10152.activity.menu.drawerinitializer

import android.view.View
import com.ralvevex.app10152.activity.menu.MenuController
import com.ralvevex.app10152.model.settings.NavigationItem
import com.ralvevex.app10152.recycler.adapter.drawer.DrawerAdapter
import com.ralvevex.app10152.util.extension.android.setVisible

abstract class BaseNavigationDrawerState(private val adapter: DrawerAdapter?,
                                         private val logOutView: View,
                                         protected val menuController: MenuController) {

    abstract fun refreshUserProfile()

    protected fun setLogOutVisibility(isVisible: Boolean) {
        logOutView.setVisible(isVisible)
    }

    /**
     * Does nothing when the state was built without an adapter.
     */
    fun updateItemCounter(itemType: NavigationItem.MenuType, counter: Int) {
        adapter?.updateItemCounter(itemType, counter)
    }

}
