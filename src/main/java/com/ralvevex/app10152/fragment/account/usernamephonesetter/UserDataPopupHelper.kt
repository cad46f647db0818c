/*
 * Decides, before a feed message is sent, whether the user must first give a first name and a
 * phone number. With no saved account, or with a saved account that has both values, the message
 * goes straight to makeRequestCallback. Otherwise the template's name-and-phone dialog is shown
 * under the base dialog tag, and no request is made here.
 */
package com.ralvevex.app10152.fragment.account.usernamephonesetter

import android.support.v4.app.FragmentManager
import com.ralvevex.app10152.activity.menu.MenuController

object UserDataPopupHelper {

    fun showEnterUserDataPopupIfNecessary(
        feedMessage: String,
        menuController: MenuController,
        fragmentManager: FragmentManager,
        makeRequestCallback: MakeRequestCallback
    ) {
        with(menuController) {
            if (accountManager.isAccountExist) {
                val account = menuController.accountManager.restoreAccount()
                // success ends false if either field is null or empty; for example, a first name
                // with no stored phone number still opens the popup.
                var success = true
                if (account.firstName.isNullOrEmpty()) {
                    success = false
                }
                if (account.phoneNumber.isNullOrEmpty()) {
                    success = false
                }
                if (success) {
                    makeRequestCallback.makeRequest(feedMessage)
                } else {
                    menuController.mainTemplate.createUserNamePhonePopup()
                        .show(fragmentManager, BaseUserDataInputDialog.TAG)
                }
            } else {
                makeRequestCallback.makeRequest(feedMessage)
            }
        }
    }
}
