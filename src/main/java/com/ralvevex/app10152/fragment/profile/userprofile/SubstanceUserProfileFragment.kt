/*
 * Shows a fetched user profile with the substance toolbar and a title layout, which holds the full
 * name and the avatar image view. Loading, the send message button and the user id come from
 * BaseUserProfileFragment. This class supplies the layout, the toolbar setup and how the profile
 * is displayed.
 */
package com.ralvevex.app10152.fragment.profile.userprofile

import com.ralvevex.app10152.R
import com.ralvevex.app10152.model.account.userprofilemodel.UserProfile
import com.ralvevex.app10152.model.account.userprofilemodel.fullName
import com.ralvevex.app10152.util.extension.android.view
import com.ralvevex.app10152.util.initSubstanceToolbar
import com.ralvevex.app10152.view.substance.SubstanceTitleLayout
import com.ralvevex.app10152.view.substance.SubstanceToolbarLayout
import timber.log.Timber

class SubstanceUserProfileFragment: BaseUserProfileFragment() {

    private val substanceToolbar : SubstanceToolbarLayout by view(R.id.substance_toolbar)
    private val substanceTitleLayout : SubstanceTitleLayout by view(R.id.substance_title_layout)

    override fun initToolbar() {
        initSubstanceToolbar(menuController, substanceToolbar, toolbar)
    }

    override fun setToolbarTitle(title: String) {
        substanceToolbar.setTitle(title)
    }

    override fun onUserProfileReceived(userProfile: UserProfile) {
        Timber.d("onUserProfileReceived")
        // Stores the profile before any view updates, so the inherited send message button can
        // read it.
        getUserModel(userProfile)
        displayViewFlipperContentChild()
        substanceTitleLayout.setTitle(userProfile.fullName())
        initUserAvatar(substanceTitleLayout.imageView, userProfile.imageName)
    }

    override fun getLayoutId() = R.layout.fragment_user_profile_substance

    companion object {
        /**
         * Attaches the user id arguments that getBundleData later reads with arguments!!.
         */
        fun newInstance(userId: Int) = SubstanceUserProfileFragment().apply {
            arguments = BaseUserProfileFragment.getArgumentsBundle(userId)
        }
    }
}
