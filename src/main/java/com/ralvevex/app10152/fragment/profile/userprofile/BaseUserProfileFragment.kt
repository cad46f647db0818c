/*
 * Shared base for user profile screens. It reads the user id from its arguments, creates a
 * BaseUserProfilePresenter and asks it for that user's profile. Subclasses show the result in
 * onUserProfileReceived and pass it to getUserModel. The send message button then reads that
 * stored profile to pick an existing conversation or a new chat room.
 */
package com.ralvevex.app10152.fragment.profile.userprofile

import android.os.Bundle
import android.view.View
import android.widget.Button
import com.ralvevex.app10152.R
import com.ralvevex.app10152.fragment.profile.BaseProfileFragment
import com.ralvevex.app10152.model.account.usermodel.fromUserProfile
import com.ralvevex.app10152.model.account.userprofilemodel.UserProfile
import com.ralvevex.app10152.model.account.userprofilemodel.hasConversation
import com.ralvevex.app10152.util.extension.android.view
import timber.log.Timber

abstract class BaseUserProfileFragment: BaseProfileFragment(), BaseUserProfileContract.View {

    private lateinit var presenter: BaseUserProfileContract.Presenter
    /**
     * Set only through getUserModel; the send message click handler reads it, so it must be stored
     * before the button is tapped.
     */
    private lateinit var userProfile: UserProfile

    private val sendMessageButton: Button by view(R.id.send_message_button)

    private var userId = 0

    override fun getPresenter(): BaseUserProfileContract.Presenter = presenter

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        Timber.d("onViewCreated")
        sendMessageButton.let {
            menuController.mainTemplate.initButton(it, menuController)
            it.setOnClickListener {
                with (menuController.navigationController) {
                    // A profile that hasConversation reopens that conversation; otherwise a new
                    // chat room is started from a user model built from the profile.
                    if (userProfile.hasConversation()) {
                        goExistedChatRoom(userProfile.conversation)
                    } else {
                        goInitialChatRoom(userProfile.fromUserProfile())
                    }
                }
            }
        }
    }

    override fun getBundleData() {
        // Arguments must come from getArgumentsBundle, as the subclasses' newInstance methods
        // supply them.
        userId = arguments!!.getInt(USER_ID_EXTRA)
    }

    override fun initPresenter() {
        presenter = BaseUserProfilePresenter(this, menuController.requestManager)
    }

    /**
     * Needs getBundleData and initPresenter to have run first; otherwise userId is still 0 and
     * presenter is unset.
     */
    override fun requestProfileData() {
        presenter.requestUserProfile(userId)
    }

    override fun updateTitle() {
        val defaultTitle = getString(R.string.USER_ACCOUNT)
        title = defaultTitle
    }

    protected fun getUserModel(userProfile: UserProfile) {
        this.userProfile = userProfile
    }

    override fun isDrawerEnabled() = true

    companion object {
        val TAG = "BaseUserProfileFragment"
        private const val USER_ID_EXTRA = "USER_ID_EXTRA"

        fun getArgumentsBundle(userId: Int): Bundle {
            return Bundle().apply {
                putInt(USER_ID_EXTRA, userId)
            }
        }
    }
}
