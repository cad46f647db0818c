/*
 * Contract for a profile screen: the presenter's requestMyProfile fetches data and getTitle may
 * return null, while results reach the view through onMyProfileReceived and failures through
 * onProfileRequestError.
 */
package com.ralvevex.app10152.fragment.profile.myprofile

import com.ralvevex.app10152.base.fragment.BasePresenter
import com.ralvevex.app10152.fragment.interfaces.OnDrawerOptionEnabled
import com.ralvevex.app10152.fragment.profile.BaseProfileView
import com.ralvevex.app10152.model.account.AppProfile

interface BaseMyProfileContract {

    interface View : OnDrawerOptionEnabled, BaseProfileView {

        fun onMyProfileReceived(appProfile: AppProfile)
    }

    abstract class Presenter : BasePresenter() {

        abstract fun getTitle(): String?
        abstract fun requestMyProfile()
    }
}
