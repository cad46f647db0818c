/*
 * Presenter that loads the signed-in user's profile and the screen title for
 * BaseMyProfileFragment. requestMyProfile passes a ResponseSubscriber to the request manager. It
 * routes success to view.onMyProfileReceived and failure to view.onProfileRequestError. getTitle
 * reads the MY_ACCOUNT navigation title from menu config.
 */
package com.ralvevex.app10152.fragment.profile.myprofile

import android.support.annotation.StringRes

import com.ralvevex.app10152.activity.menu.MenuController
import com.ralvevex.app10152.component.network.RequestManager
import com.ralvevex.app10152.component.network.ResponseSubscriber
import com.ralvevex.app10152.component.network.RetrofitException
import com.ralvevex.app10152.model.account.AppProfile
import com.ralvevex.app10152.model.settings.NavigationItem

import timber.log.Timber

class BaseMyProfilePresenter(
        private val view: BaseMyProfileContract.View,
        private val menuController: MenuController,
        private val requestManager: RequestManager) : BaseMyProfileContract.Presenter() {

    override fun getTitle(): String? {
        // May be null; the fragment then falls back to its own string.
        val title = menuController.menuConfigStorage()
                .findNavigationItemTitleByType(NavigationItem.MenuType.MY_ACCOUNT)
        return title
    }

    override fun requestMyProfile() {
        Timber.d("requestMyProfile")
        // The subscriber goes through addSubscription; results reach the view only through the
        // callbacks below.
        addSubscription(requestManager.getAppProfile(object : ResponseSubscriber<AppProfile>() {
            override fun onSuccess(appProfile: AppProfile) {
                Timber.d("requestMyProfile, onSuccess")
                view.onMyProfileReceived(appProfile)
            }

            override fun onError(exception: RetrofitException, @StringRes errorId: Int?, errorMsg: String?) {
                Timber.e("requestMyProfile, onError")
                // errorMsg must be non-null here, or the !! throws.
                view.onProfileRequestError(errorId, errorMsg!!)
            }
        }))
    }

}
