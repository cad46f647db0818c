/*
 * Builds the violet navigation drawer inside a DrawerLayout. The constructor inflates the drawer
 * layout, finds its views, and then wires the list, the buttons and a slide listener in a fixed
 * order. Navigation items from the menu configuration feed both the RecyclerView list and the
 * separate settings button. Each item gets its click runnable from the navigation controller.
 * Drawer slide events update the AnimationController, and prepareState builds a separate state
 * object for the logout view.
 */
package com.ralvevex.app10152.activity.menu.drawerinitializer

import android.app.Activity
import android.support.annotation.DrawableRes
import android.support.v4.widget.DrawerLayout
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import com.ralvevex.app10152.R
import com.ralvevex.app10152.activity.menu.MenuController
import com.ralvevex.app10152.model.DrawerItem
import com.ralvevex.app10152.model.settings.NavigationItem
import com.ralvevex.app10152.model.template.abstracttemplate.AbstractMenuTemplate
import com.ralvevex.app10152.recycler.adapter.drawer.DrawerAdapter
import com.ralvevex.app10152.util.dp2px
import com.ralvevex.app10152.util.hideKeyboard
import com.ralvevex.app10152.util.extension.android.inflateAndAttach
import com.ralvevex.app10152.util.extension.android.setVisible
import com.ralvevex.app10152.view.animation.BendDirection
import com.ralvevex.app10152.view.animation.WaveBackgroundView

class VioletNavigationDrawerInitializer(private val activity: Activity,
                                        private val drawer: DrawerLayout,
                                        private val drawerContainer: LinearLayout) {
    internal val menuController: MenuController
    private val template: AbstractMenuTemplate

    private val hideDrawerButton: ImageView
    private val logoutButton: View
    private val settingsButton: TextView

    private val linearLayoutManager: LinearLayoutManager
    /**
     * Holds the list layout manager, the logout and settings views and the wave background; the
     * slide listener keeps its offset and bend direction up to date.
     */
    private val animationController: AnimationController

    init {
        // This must run first, because every findViewById below searches the layout attached here.
        drawerContainer.inflateAndAttach(R.layout.content_navigation_drawer_violet)

        // Throws ClassCastException if the hosting activity does not implement MenuController.
        menuController = activity as MenuController
        template = menuController.getMenuTemplate()

        hideDrawerButton = drawerContainer.findViewById(R.id.drawer_hide_icon)
        logoutButton = drawerContainer.findViewById(R.id.log_out_button)
        settingsButton = drawerContainer.findViewById(R.id.settingsButton)

        linearLayoutManager = LinearLayoutManager(activity)

        animationController = AnimationController(linearLayoutManager,
                listOf(logoutButton, settingsButton),
                drawerContainer.findViewById<WaveBackgroundView>(R.id.waveBackground))

        // The slide listener reads animationController, so the controller is built before these
        // calls; the list skips MY_SETTINGS, which gets its own button next.
        setupDrawerContainerLayoutParams()
        setupFragmentContainerParallax()
        setupDrawerItems()
        setupSpecialButtons()
        setupCommonButton(settingsButton, NavigationItem.MenuType.MY_SETTINGS)
        drawerContainer.findViewById<View>(R.id.divider).setBackgroundColor(menuController.getBrandColor())
    }

    // Binds the button to the matching navigation item, or hides it when the menu has no such item
    private fun setupCommonButton(button: TextView, menuType: NavigationItem.MenuType) {
        // Only the first item of the given type is used, and any later duplicates are ignored.
        val navigationItem = menuController.menuConfigStorage().navigationItems().firstOrNull { it.type == menuType }
        if (navigationItem != null) {
            button.setOnClickListener { menuController.getNavigationController().getDrawerRunnables(navigationItem.type, navigationItem.itemId, true).run() }
            button.setText(navigationItem.name)
        } else {
            button.setVisible(false)
        }
    }

    /**
     * Finds the logout view again and creates the state with no adapter, then refreshes it once so
     * the logout view's visibility matches the stored account.
     */
    fun prepareState(): VioletNavigationDrawerState {
        val logoutView = drawerContainer.findViewById<View>(R.id.log_out_button)
        val state = VioletNavigationDrawerState(null, logoutView, menuController)
        state.refreshUserProfile()
        return state
    }

    private fun setupSpecialButtons() {
        hideDrawerButton.setOnClickListener { drawer.closeDrawer(Gravity.START) }
        logoutButton.setOnClickListener {
            drawer.closeDrawer(Gravity.START)
            val navigationController = menuController.getNavigationController()
            navigationController.goLogOut()
            navigationController.goHomePage()
        }
    }

    private fun setupDrawerItems() {
        val menuConfigStorage = menuController.menuConfigStorage()
        val navigationItems = menuConfigStorage.navigationItems()
        // Items shown as separate buttons instead of in the list
        val notDisplayedItems = setOf(NavigationItem.MenuType.MY_SETTINGS)
        // Each item gets its icon, the unread counter as read at this moment, and a click runnable
        // created here once rather than on each click.
        val drawerItems = navigationItems.filter { !notDisplayedItems.contains(it.type) }
                .map { DrawerItem(getDrawerIcon(it.type), it.name, it.type, it.itemId,
                        menuController.getUnreadMessagesConfig().unreadCounter,
                        menuController.getNavigationController().getDrawerRunnables(it.type, it.itemId, true)) }

        val recyclerView = drawerContainer.findViewById<RecyclerView>(R.id.navigation_recycler)
        // Tells RecyclerView that adapter content changes do not alter its own size, so it can
        // skip re-measuring.
        recyclerView.setHasFixedSize(true)
        recyclerView.layoutManager = linearLayoutManager
        recyclerView.adapter = DrawerAdapter(drawerItems, menuController)
    }

    private fun setupFragmentContainerParallax() {
        drawer.addDrawerListener(object: DrawerLayout.SimpleDrawerListener() {
            override fun onDrawerSlide(drawerView: View, slideOffset: Float) {
                // isDrawerOpen stays true while an open drawer is dragged shut, which gives LEFT;
                // while a closed drawer is pulled out it is false, which gives RIGHT.
                animationController.bendDirection = if (drawer.isDrawerOpen(Gravity.START)) BendDirection.LEFT else BendDirection.RIGHT
                // slideOffset runs from 0 when the drawer is closed to 1 when it is fully open.
                animationController.drawerOffset = slideOffset

                // This runs on every slide event, so an open keyboard is dismissed as soon as the
                // drawer moves.
                activity.hideKeyboard()
            }
        })
    }

    // Full-width drawer shifted left by 64dp
    private fun setupDrawerContainerLayoutParams() {
        val drawerContainerLayoutParams = drawerContainer.layoutParams as DrawerLayout.LayoutParams
        drawerContainerLayoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT
        // If dp2px yields 128 for 64dp, the start margin is -128, so that many pixels of the
        // full-width container sit off-screen past the start edge.
        drawerContainerLayoutParams.marginStart = (-dp2px(drawerContainer.resources, 64f))
        drawerContainer.layoutParams = drawerContainerLayoutParams
    }

    @DrawableRes
    private fun getDrawerIcon(type: NavigationItem.MenuType): Int {
        return when (type) {
            NavigationItem.MenuType.FEED -> template.getDrawerFeedIcon()
            NavigationItem.MenuType.SHOP -> template.getDrawerShopIcon()
            NavigationItem.MenuType.MY_ACCOUNT -> template.getDrawerMyProfileIcon()
            NavigationItem.MenuType.ABOUT -> template.getDrawerAboutIcon()
            NavigationItem.MenuType.GALLERY -> template.getDrawerGalleryIcon()
            NavigationItem.MenuType.CHAT -> template.getDrawerChatIcon()
            NavigationItem.MenuType.MY_SETTINGS -> template.getDrawerMySettingsIcon()
            NavigationItem.MenuType.BOOKING -> template.getDrawerBookingIcon()
            NavigationItem.MenuType.EVENTS -> template.getDrawerEventIcon()
            NavigationItem.MenuType.TOURS -> template.getDrawerTourIcon()
            NavigationItem.MenuType.ADDONS -> template.getDrawerAddonIcon()
        } ?: R.drawable.ic_violet_drawer_default
    }


}
