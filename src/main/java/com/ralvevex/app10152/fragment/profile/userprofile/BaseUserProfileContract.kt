/*
 * Defines the contract for a user profile screen: the presenter fetches a profile by user id and
 * the view receives it through onUserProfileReceived.
 */
package com.ralvevex.app10152.fragment.profile.userprofile

import com.ralvevex.app10152.base.fragment.BasePresenter
import com.ralvevex.app10152.fragment.interfaces.OnDrawerOptionEnabled
import com.ralvevex.app10152.fragment.profile.BaseProfileView
import com.ralvevex.app10152.model.account.userprofilemodel.UserProfile

interface BaseUserProfileContract {

    interface View : OnDrawerOptionEnabled, BaseProfileView {
        fun onUserProfileReceived(userProfile: UserProfile)
    }

    abstract class Presenter: BasePresenter() {
        internal abstract fun requestUserProfile(userId: Int)
    }
}
