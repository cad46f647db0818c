/*
 * Follows the drawer variant's navigation rules, but the visible side menu is a SlidingRootNav, so
 * opening, closing and the open check go through mSlidingRoot. The DrawerLayout is still passed to
 * the base class and to the action bar controller. A fragment change skips a visible fragment with
 * the same tag; otherwise it runs the base execute method and then closes the sliding menu.
 */
package com.ralvevex.app10152.activity.menu.navigationcontroller

import android.arch.lifecycle.Lifecycle
import android.support.v4.app.Fragment
import android.support.v4.widget.DrawerLayout
import android.support.v7.app.AppCompatActivity
import android.support.v7.widget.Toolbar
import android.view.View

import com.ralvevex.app10152.activity.menu.MenuActivity
import com.ralvevex.app10152.activity.menu.actionbarcontroller.SlidingActionBarController
import com.ralvevex.app10152.fragment.addon.BaseAddonFragment
import com.yarolegovich.slidingrootnav.SlidingRootNav

import timber.log.Timber

class SlidingNavigationControllerImpl(activity: MenuActivity,
                                      drawer: DrawerLayout,
                                      private val mSlidingRoot: SlidingRootNav)
    : BaseNavigationController(activity, drawer) {

    override fun initActionBar(toolbar: Toolbar) {
        if (actionBarController != null) {
            actionBarController = null
        }

        // The sliding action bar controller receives both the drawer and the sliding root, along
        // with the toolbar and menu template.
        actionBarController = SlidingActionBarController(activity as AppCompatActivity,
                drawer, mSlidingRoot, toolbar, menuController.menuTemplate, this)
    }

    /**
     * An open sliding menu is closed first, then the base class may consume the press, then the
     * back stack is popped.
     */
    override fun onBackPressed(): Boolean {
        if (mSlidingRoot.isMenuOpened) {
            mSlidingRoot.closeMenu()
            return true
        } else if (super.onBackPressed()) {
            return true
        } else {
            if (fragmentManager.backStackEntryCount != 0) {
                val state = activity.lifecycle.currentState
                // The pop happens only while the activity is RESUMED. In any other state the press
                // is reported as unhandled even with entries on the stack, which keeps back-stack
                // changes away from states where FragmentManager can reject them after state is
                // saved.
                if (state == Lifecycle.State.RESUMED) {
                    fragmentManager.popBackStack()
                    return true
                }
            }
            return false
        }
    }

    /**
     * In the deferred case, the stored replacement uses checkIfExist true and the menu is closed.
     * The immediate case passes checkIfExist false and always replaces.
     */
    override fun openDrawerFragment(fragment: Fragment, addToBackStack: Boolean, tag: String) {
        if (addToBackStack) {
            pendingFragmentRunnable = Runnable {
                replaceFragment(fragment, true, tag, addToBackStack)
            }
            mSlidingRoot.closeMenu()
        } else {
            replaceFragment(fragment, false, tag, addToBackStack)
        }
    }

    override fun replaceFragment(fragment: Fragment, addToBackStack: Boolean, tag: String, checkIfExist: Boolean) {
        val foregroundFragment = fragmentManager.findFragmentByTag(tag)
        // Suppose the fragment under this tag is visible: a BaseAddonFragment is replaced again,
        // while any other fragment is left in place and only the menu closes.
        if (foregroundFragment != null &&
                foregroundFragment !is BaseAddonFragment &&
                foregroundFragment.isVisible && checkIfExist) {
            Timber.d("replaceFragment, skip $tag is currently on the screen")
            mSlidingRoot.closeMenu()
            return
        }

        executeReplaceFragment(fragment, addToBackStack, tag)
        mSlidingRoot.closeMenu()
    }

    override fun addFragment(fragment: Fragment, addToBackStack: Boolean, tag: String) {
        val foregroundFragment = fragmentManager.findFragmentByTag(tag)
        // Here there is no checkIfExist or addon exception, so any visible fragment with this tag
        // blocks the add.
        if (foregroundFragment != null && foregroundFragment.isVisible) {
            Timber.d("replaceFragment, skip $tag is currently on the screen")
            mSlidingRoot.closeMenu()
            return
        }

        executeAddFragment(fragment, addToBackStack, tag)
        mSlidingRoot.closeMenu()
    }

    override fun replaceFragmentWithTransition(fragment: Fragment, tag: String,
                                               sharedView: View, transitionName: String) {
        val foregroundFragment = fragmentManager.findFragmentByTag(tag)
        if (foregroundFragment != null && foregroundFragment.isVisible) {
            Timber.d("replaceFragment, skip $tag is currently on the screen")
            mSlidingRoot.closeMenu()
            return
        }

        // The menu is closed only when the transition replace is skipped.
        executeReplaceFragmentWithTransition(fragment, tag, sharedView, transitionName)
    }
}
