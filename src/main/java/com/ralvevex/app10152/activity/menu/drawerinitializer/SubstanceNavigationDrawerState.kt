/*
 * Drawer state that restores the stored account once per refresh and uses that same result both to
 * show or hide the log out view and to fill the profile view or switch it to its no-account state.
 */
package com.ralvevex.app10152.activity.menu.drawerinitializer

import android.view.View
import com.ralvevex.app10152.activity.menu.MenuController
import com.ralvevex.app10152.model.account.acountmodel.Account
import com.ralvevex.app10152.recycler.adapter.drawer.DrawerAdapter
import com.ralvevex.app10152.view.substance.SubstanceDrawerUserProfileView

class SubstanceNavigationDrawerState(adapter: DrawerAdapter,
                                     private val userProfileView: SubstanceDrawerUserProfileView?,
                                     logOutView: View,
                                     menuController: MenuController)
    : BaseNavigationDrawerState(adapter, logOutView, menuController) {

    override fun refreshUserProfile() {
        val account = menuController.accountManager.restoreAccount()
        setLogOutVisibility(account != null)
        setUserProfile(account)
    }

    private fun setUserProfile(account: Account?) {
        // With no profile view only the log out view changes; a null account selects the
        // no-account state.
        if (userProfileView != null) {
            if (account != null) {
                userProfileView.setUserAccount(account)
            } else {
                userProfileView.setNoUserAccount()
            }
        }
    }

}
