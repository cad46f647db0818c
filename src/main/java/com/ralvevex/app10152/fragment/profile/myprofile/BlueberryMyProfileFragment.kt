/*
 * Shows the user's own profile with a collapsing app bar whose header photo shrinks away once the
 * bar is scrolled past a fixed offset. A menu item takes the photo's place at that point.
 * initToolbar sets up the toolbar and attaches the offset listener. onMyProfileReceived fills the
 * header, list and pager from an AppProfile and wires the logout and edit buttons. isPhotoHidden
 * is the only state this class keeps; the offset listener reads it and animatePhotoContainer
 * writes it.
 */
package com.ralvevex.app10152.fragment.profile.myprofile

import android.support.design.widget.AppBarLayout
import android.view.View
import android.view.animation.AnimationUtils
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.ralvevex.app10152.R
import com.ralvevex.app10152.model.account.AppProfile
import com.ralvevex.app10152.util.extension.android.view
import com.ralvevex.app10152.util.initCollapsingToolbar
import de.hdodenhof.circleimageview.CircleImageView
import timber.log.Timber

class BlueberryMyProfileFragment : BaseMyProfileFragment() {
    
    companion object {
        // App bar offset below which the profile photo is scaled away
        private const val PROFILE_ANIMATION_OFFSET = -370
        
        /**
         * Puts focusTab into the fragment's arguments through the inherited getArgumentsBundle,
         * since arguments survive fragment re-creation and constructor parameters do not.
         */
        fun newInstance(focusTab: Int): BlueberryMyProfileFragment {
            val fragment = BlueberryMyProfileFragment()
            fragment.arguments = getArgumentsBundle(focusTab)
            return fragment
        }
    }

    /**
     * Records whether the last animation shrank the photo, so the listener starts one animation
     * per threshold crossing instead of one on every offset callback.
     */
    private var isPhotoHidden: Boolean = false

    private val appBarLayout: AppBarLayout by view(R.id.app_bar_layout)
    private val photoContainer: FrameLayout by view(R.id.photo_container)
    private val photoView: CircleImageView by view(R.id.photo)
    private val userNameView: TextView by view(R.id.user_name)
    private val backgroundView: ImageView by view(R.id.background_image)
    private val userLocation: TextView by view(R.id.user_location)
    private val userDataLayout: LinearLayout by view(R.id.user_data_layout)
    private val logOutProfileButton: View by view(R.id.logout_profile_button)
    private val editProfileButton: View by view(R.id.edit_profile_button)
    
    /**
     * The offset listener is attached only after the collapsing toolbar is set up.
     */
    override fun initToolbar() {
        initCollapsingToolbar(menuController, collapsingToolbarLayout, toolbar)
        initAppBarListener()
    }
    
    private fun initAppBarListener() {
        // Example: an offset of -400 is below -370 while the photo is shown, so the photo scales
        // to 0. Going back to -200 restores it, and later callbacks on the same side do nothing.
        appBarLayout.addOnOffsetChangedListener { _, verticalOffset ->
            if (verticalOffset < PROFILE_ANIMATION_OFFSET && !isPhotoHidden) {
                animatePhotoContainer(0f, true)
            } else if (verticalOffset >= PROFILE_ANIMATION_OFFSET && isPhotoHidden) {
                animatePhotoContainer(1f, false)
            }
        }
    }
    
    /**
     * The visibility argument sets both the menu item's visibility and isPhotoHidden, so a
     * shrunken photo always goes with a visible menu item.
     */
    private fun animatePhotoContainer(scaleValue: Float, visibility: Boolean) {
        photoContainer.animate()
                .scaleX(scaleValue)
                .scaleY(scaleValue)
                .start()
        // If menuItem is null, only the photo animates, but the hidden flag is still updated.
        menuItem?.isVisible = visibility
        isPhotoHidden = visibility
    }
    
    override fun setToolbarTitle(title: String) {
        toolbar.title = title
    }
    
    /**
     * The content child is shown before it is filled. The pager setup calls run in the same order
     * as in SubstanceMyProfileFragment.
     */
    override fun onMyProfileReceived(appProfile: AppProfile) {
        Timber.d("onMyProfileReceived")
        displayViewFlipperContentChild()

        userDataLayout.startAnimation(AnimationUtils.loadAnimation(context, R.anim.slide_in_up))
        initBackgroundView(appProfile)
        initUserAvatar(photoView, appProfile.imageName)
        userNameView.text = appProfile.fullName
        userLocation.text = getLocation(appProfile)

        initRecycler(appProfile)
        
        createViewPagerAdapter()
        initAdapters()
        initViewPager()
        
        // Logs out first, then navigates to the home page.
        logOutProfileButton.setOnClickListener {
            menuController.navigationController.apply {
                goLogOut()
                goHomePage()
            }
        }
        
        editProfileButton.setOnClickListener {
            menuController.navigationController.goEditProfile()
        }
    }
    
    /**
     * Sends the profile's background image name and a bundled drawable resource to the downloader,
     * which targets backgroundView.
     */
    private fun initBackgroundView(appProfile: AppProfile) {
        menuController.imageDownloader.downloadArtyGeekImage(
                appProfile.backgroundImage,
                R.drawable.background_profile_toolbar,
                backgroundView
        )
    }
    
    override fun getLayoutId(): Int = R.layout.fragment_my_profile_blueberry

    override fun getMenuId(): Int = R.menu.menu_fragment_profile_blueberry
}
