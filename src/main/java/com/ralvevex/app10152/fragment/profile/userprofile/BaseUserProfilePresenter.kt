/*
 * Fetches a user profile through the RequestManager and passes the outcome to the view. The
 * request is registered through addSubscription. Its callback sends a success to
 * onUserProfileReceived and a failure to onProfileRequestError.
 */
package com.ralvevex.app10152.fragment.profile.userprofile

import android.support.annotation.StringRes
import com.ralvevex.app10152.component.network.RequestManager
import com.ralvevex.app10152.component.network.ResponseSubscriber
import com.ralvevex.app10152.component.network.RetrofitException
import com.ralvevex.app10152.model.account.userprofilemodel.UserProfile
import timber.log.Timber

class BaseUserProfilePresenter(private val view: BaseUserProfileContract.View, private val requestManager: RequestManager)
    : BaseUserProfileContract.Presenter() {

    override fun requestUserProfile(userId: Int) {
        Timber.d("requestUserProfile")
        addSubscription(requestManager.getUserProfile(userId, object : ResponseSubscriber<UserProfile>() {
            override fun onSuccess(userProfile: UserProfile?) {
                Timber.d("requestUserProfile, onSuccess")
                // A null body is dropped without any callback, so the view receives neither a
                // profile nor an error for this request.
                userProfile?.let { view.onUserProfileReceived(it) }
            }

            override fun onError(exception: RetrofitException, @StringRes errorId: Int?, errorMsg: String?) {
                Timber.e("requestUserProfile, onError")
                view.onProfileRequestError(errorId, errorMsg)
            }
        }))
    }
}
