/*
 * Shows the user's own profile in a layout where a custom title layout holds the name, location
 * and avatar. Collapsing is enabled on that layout rather than through an app bar offset listener.
 * Logout is a menu option handled in onOptionsItemSelected instead of a button.
 */
package com.ralvevex.app10152.fragment.profile.myprofile

import android.view.MenuItem
import com.ralvevex.app10152.R
import com.ralvevex.app10152.model.account.AppProfile
import com.ralvevex.app10152.util.extension.android.view
import com.ralvevex.app10152.util.initSubstanceToolbar
import com.ralvevex.app10152.view.substance.SubstanceTitleLayout
import com.ralvevex.app10152.view.substance.SubstanceToolbarLayout
import timber.log.Timber

class SubstanceMyProfileFragment : BaseMyProfileFragment() {
    
    companion object {
        /**
         * Puts focusTab into the fragment's arguments through the inherited getArgumentsBundle, as
         * the Blueberry variant does.
         */
        fun newInstance(focusTab: Int): SubstanceMyProfileFragment {
            val fragment = SubstanceMyProfileFragment()
            fragment.arguments = getArgumentsBundle(focusTab)
            return fragment
        }
    }
    
    private val substanceToolbar: SubstanceToolbarLayout by view(R.id.substance_toolbar)
    private val substanceTitleLayout: SubstanceTitleLayout by view(R.id.substance_title_layout)

    override fun initToolbar() {
        initSubstanceToolbar(menuController, substanceToolbar, toolbar)
    }

    override fun setToolbarTitle(title: String) {
        substanceToolbar.title = title
    }

    /**
     * Follows the same steps as the Blueberry variant, but sends the profile data into
     * substanceTitleLayout, whose own image view receives the avatar.
     */
    override fun onMyProfileReceived(appProfile: AppProfile) {
        Timber.d("onMyProfileReceived")
        displayViewFlipperContentChild()
        
        substanceTitleLayout.setTitle(appProfile.fullName)
        substanceTitleLayout.setLocation(getLocation(appProfile))
        initUserAvatar(substanceTitleLayout.imageView, appProfile.imageName)
        substanceTitleLayout.setCollapsible(true)

        initRecycler(appProfile)

        createViewPagerAdapter()
        initAdapters()
        initViewPager()
    }

    /**
     * Returns true for the logout item to mark the event as consumed. Every other item goes to the
     * superclass.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == R.id.menu_item_logout) {
            menuController.navigationController.apply {
                goLogOut()
                goHomePage()
            }
            return true
        }
        return super.onOptionsItemSelected(item)
    }

    override fun getLayoutId(): Int = R.layout.fragment_my_profile_substance

    override fun getMenuId(): Int = R.menu.menu_fragment_profile_substance
}
