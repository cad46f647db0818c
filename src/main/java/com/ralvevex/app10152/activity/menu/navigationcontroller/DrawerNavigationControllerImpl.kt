/*
 * Drives fragment navigation when the side menu is a DrawerLayout. Each fragment change looks up a
 * fragment by the same tag and skips the transaction if that fragment is already visible.
 * Otherwise it hands off to the base class's execute methods and closes the drawer.
 */
package com.ralvevex.app10152.activity.menu.navigationcontroller

import android.support.v4.app.Fragment
import android.support.v4.view.GravityCompat
import android.support.v4.widget.DrawerLayout
import android.support.v7.app.AppCompatActivity
import android.support.v7.widget.Toolbar
import android.view.View

import com.ralvevex.app10152.activity.menu.MenuActivity
import com.ralvevex.app10152.activity.menu.actionbarcontroller.DrawerActionBarController
import com.ralvevex.app10152.fragment.addon.BaseAddonFragment

import timber.log.Timber

class DrawerNavigationControllerImpl(activity: MenuActivity,
                                     drawer: DrawerLayout)
    : BaseNavigationController(activity, drawer) {

    /**
     * Builds a new DrawerActionBarController from the activity, drawer, toolbar and menu template,
     * replacing any earlier one.
     */
    override fun initActionBar(toolbar: Toolbar) {
        if (actionBarController != null) {
            actionBarController = null
        }

        actionBarController = DrawerActionBarController(activity as AppCompatActivity,
                drawer, toolbar, menuController.menuTemplate, this)
    }

    /**
     * Back presses are handled in priority order: an open drawer is closed first, then the base
     * class may consume the press, then one back-stack entry is popped. False means nothing
     * handled it.
     */
    override fun onBackPressed(): Boolean {
        if (drawer.isDrawerOpen(GravityCompat.START)) {
            drawer.closeDrawer(GravityCompat.START)
            return true
        } else if (super.onBackPressed()) {
            return true
        } else {
            if (fragmentManager.backStackEntryCount != 0) {
                fragmentManager.popBackStack()
                return true
            }
            return false
        }
    }

    /**
     * With addToBackStack, the replacement is only stored in pendingFragmentRunnable and the
     * drawer is closed. That stored call passes checkIfExist true, so a visible fragment with the
     * same tag is kept. Without addToBackStack the replacement runs at once with checkIfExist
     * false and always replaces.
     */
    override fun openDrawerFragment(fragment: Fragment, addToBackStack: Boolean, tag: String) {
        if (addToBackStack) {
            pendingFragmentRunnable = Runnable {
                replaceFragment(fragment, true, tag, addToBackStack)
            }
            drawer.closeDrawers()
        } else {
            replaceFragment(fragment, false, tag, addToBackStack)
        }
    }

    override fun replaceFragment(fragment: Fragment, addToBackStack: Boolean, tag: String, checkIfExist: Boolean) {
        val foregroundFragment = fragmentManager.findFragmentByTag(tag)
        // The transaction is skipped only when all four hold: a fragment with this tag exists, it
        // is not an addon, it is visible, and checkIfExist is set. So a visible BaseAddonFragment
        // is replaced again.
        if (foregroundFragment != null &&
                foregroundFragment !is BaseAddonFragment &&
                foregroundFragment.isVisible && checkIfExist) {
            Timber.d("replaceFragment, skip $tag is currently on the screen")
            drawer.closeDrawers()
            return
        }

        executeReplaceFragment(fragment, addToBackStack, tag)
        drawer.closeDrawers()
    }

    override fun addFragment(fragment: Fragment, addToBackStack: Boolean, tag: String) {
        val foregroundFragment = fragmentManager.findFragmentByTag(tag)
        // Unlike replaceFragment, any visible fragment with this tag blocks the add, addon or not.
        if (foregroundFragment != null && foregroundFragment.isVisible) {
            Timber.d("replaceFragment, skip $tag is currently on the screen")
            drawer.closeDrawers()
            return
        }

        executeAddFragment(fragment, addToBackStack, tag)
        drawer.closeDrawers()
    }

    override fun replaceFragmentWithTransition(fragment: Fragment, tag: String,
                                               sharedView: View, transitionName: String) {
        val foregroundFragment = fragmentManager.findFragmentByTag(tag)
        if (foregroundFragment != null && foregroundFragment.isVisible) {
            Timber.d("executeReplaceFragment, skip $tag is currently on the screen")
            drawer.closeDrawers()
            return
        }

        // The drawer is closed only on the skip branch above, not after the transition replace.
        executeReplaceFragmentWithTransition(fragment, tag, sharedView, transitionName)
    }
}
