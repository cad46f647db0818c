/*
 * Drawer state with no profile view: refreshing shows the log out view only when the account
 * manager reports that an account exists, and hides it otherwise.
 */
package com.ralvevex.app10152.activity.menu.drawerinitializer

import android.view.View
import com.ralvevex.app10152.activity.menu.MenuController
import com.ralvevex.app10152.recycler.adapter.drawer.DrawerAdapter

class BlueberryNavigationDrawerState(adapter: DrawerAdapter,
                                     logOutView: View,
                                     menuController: MenuController)
    : BaseNavigationDrawerState(adapter, logOutView, menuController) {

    override fun refreshUserProfile() {
        setLogOutVisibility(menuController.accountManager.isAccountExist())
    }

}
