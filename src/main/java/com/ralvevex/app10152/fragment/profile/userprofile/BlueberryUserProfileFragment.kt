/*
 * Shows a fetched user profile with a collapsing toolbar, a fixed background image, a circular
 * avatar and the full name. The user id, the profile request and the send message button come from
 * BaseUserProfileFragment. This class supplies only the layout, the toolbar setup and how the
 * profile is displayed.
 */
package com.ralvevex.app10152.fragment.profile.userprofile

import android.widget.ImageView
import android.widget.TextView
import com.ralvevex.app10152.R
import com.ralvevex.app10152.model.account.userprofilemodel.UserProfile
import com.ralvevex.app10152.model.account.userprofilemodel.fullName
import com.ralvevex.app10152.util.extension.android.view
import com.ralvevex.app10152.util.initCollapsingToolbar
import de.hdodenhof.circleimageview.CircleImageView
import timber.log.Timber

class BlueberryUserProfileFragment: BaseUserProfileFragment() {

    private val backgroundView: ImageView by view(R.id.background_image)
    private val photoView: CircleImageView by view(R.id.photo)
    private val userNameView: TextView by view(R.id.user_name)

    override fun initToolbar() {
        initCollapsingToolbar(menuController, collapsingToolbarLayout, toolbar)
    }

    override fun setToolbarTitle(title: String) {
        toolbar.title = title
    }

    override fun onUserProfileReceived(userProfile: UserProfile) {
        Timber.d("onUserProfileReceived")
        displayViewFlipperContentChild()
        backgroundView.setBackgroundResource(R.drawable.background_profile_toolbar)
        // Stores the profile so the inherited send message button can use it.
        getUserModel(userProfile)
        initUserAvatar(photoView, userProfile.imageName)
        userNameView.text = userProfile.fullName()
    }

    override fun getLayoutId() = R.layout.fragment_user_profile_blueberry

    companion object {
        /**
         * Attaches the user id arguments that getBundleData later reads with arguments!!.
         */
        fun newInstance(userId: Int) = BlueberryUserProfileFragment().apply {
            arguments = BaseUserProfileFragment.getArgumentsBundle(userId)
        }
    }
}
