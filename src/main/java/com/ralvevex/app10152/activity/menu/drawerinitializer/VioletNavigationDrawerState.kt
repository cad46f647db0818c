/*
 * Violet drawer state that extends the base drawer state and shows the logout view only while a
 * stored account can be restored.
 */
package com.ralvevex.app10152.activity.menu.drawerinitializer

import android.view.View

import com.ralvevex.app10152.activity.menu.MenuController
import com.ralvevex.app10152.recycler.adapter.drawer.DrawerAdapter

class VioletNavigationDrawerState(adapter: DrawerAdapter?,
                                 logOutView: View,
                                 menuController: MenuController) : BaseNavigationDrawerState(adapter, logOutView, menuController) {

    override fun refreshUserProfile() {
        // A null restoreAccount result hides the logout view.
        setLogOutVisibility(menuController.getAccountManager().restoreAccount() != null)
    }
}
