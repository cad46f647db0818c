/*
 * Builds the slide-out navigation menu for an activity that is also its MenuController, and
 * returns the state object that later refreshes the menu. The activity's menu template supplies
 * the list decorations and one icon per menu type. Every stored navigation item except MY_SETTINGS
 * becomes a DrawerItem in a RecyclerView adapter. Settings and logout get their own containers
 * outside the list, and the settings one is hidden when the config has no MY_SETTINGS item. The
 * menu is closed through the SlidingRootNav, while the DrawerLayout's start drawer stays locked
 * closed.
 */
package com.ralvevex.app10152.activity.menu.drawerinitializer;

import android.app.Activity;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.ralvevex.app10152.R;
import com.ralvevex.app10152.activity.menu.MenuController;
import com.ralvevex.app10152.model.DrawerItem;
import com.ralvevex.app10152.model.settings.NavigationItem;
import com.ralvevex.app10152.model.template.abstracttemplate.AbstractMenuTemplate;
import com.ralvevex.app10152.recycler.adapter.drawer.DrawerAdapter;
import com.yarolegovich.slidingrootnav.SlidingRootNav;

import java.util.ArrayList;
import java.util.List;

import timber.log.Timber;

public class BlueberryNavigationDrawerInitializer {

    /**
     * Casts the activity to MenuController, so an activity that does not implement it fails here
     * with a ClassCastException.
     */
    public static BaseNavigationDrawerState init(Activity activity, DrawerLayout drawerLayout, SlidingRootNav slidingRootNav) {
        return initNavigationDrawer(activity, (MenuController) activity, drawerLayout, slidingRootNav);
    }

    private static BaseNavigationDrawerState initNavigationDrawer(final Activity activity, final MenuController menuController,
                                                 final DrawerLayout drawerLayout, final SlidingRootNav slidingRootNav) {
        Timber.d("initNavigationDrawer");
        AbstractMenuTemplate menuTemplate = menuController.getMenuTemplate();
        // Locks the DrawerLayout's start drawer closed so it cannot be swiped open; this menu
        // opens and closes through slidingRootNav instead.
        drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED, Gravity.START);

        RecyclerView navigationRecycler = (RecyclerView) activity.findViewById(R.id.navigation_recycler);
        navigationRecycler.setHasFixedSize(true);
        navigationRecycler.setLayoutManager(new LinearLayoutManager(activity));
        navigationRecycler.setVerticalScrollbarPosition(getScrollBarPosition(activity));
        // Decorations come from the template, so the spacing and dividers between rows depend on
        // which template is active.
        for (RecyclerView.ItemDecoration decorator : menuTemplate.getItemDecorations(activity)) {
            navigationRecycler.addItemDecoration(decorator);
        }

        // Icons indexed by NavigationItem.MenuType ordinal
        Integer[] drawables = {
                menuTemplate.getDrawerFeedIcon(), menuTemplate.getDrawerShopIcon(), menuTemplate.getDrawerMyProfileIcon(),
                menuTemplate.getDrawerAboutIcon(), menuTemplate.getDrawerGalleryIcon(), menuTemplate.getDrawerChatIcon(),
                menuTemplate.getDrawerMySettingsIcon(), menuTemplate.getDrawerBookingIcon(), menuTemplate.getDrawerEventIcon(),
                menuTemplate.getDrawerTourIcon(), menuTemplate.getDrawerAddonIcon()
        };

        List<DrawerItem> drawerData = new ArrayList<>();
        // Items keep the order the config storage returns them in.
        for(NavigationItem navigationItem : menuController.menuConfigStorage().navigationItems()) {
            // MY_SETTINGS is kept out of the list because it has its own container further down.
            if (navigationItem.getType() != NavigationItem.MenuType.MY_SETTINGS) {
                // The icon is picked by the type's ordinal, so the array order must follow the
                // MenuType order: ordinal 2 picks the profile icon. A type with ordinal 11 or
                // higher would index past the eleven entries. Every row gets the same unread
                // counter and a runnable built with the flag true.
                drawerData.add(new DrawerItem(drawables[navigationItem.getType().ordinal()], navigationItem.getName(),
                        navigationItem.getType(), navigationItem.getItemId(),
                        menuController.getUnreadMessagesConfig().getUnreadCounter(),
                        menuController.getNavigationController().getDrawerRunnables(navigationItem.getType(), navigationItem.getItemId(), true)));
            }
        }
        DrawerAdapter drawerAdapter = new DrawerAdapter(drawerData, menuController);
        navigationRecycler.setAdapter(drawerAdapter);

        // The hide icon closes the sliding menu rather than the locked DrawerLayout drawer.
        ImageView drawerHideIcon = (ImageView)activity.findViewById(R.id.drawer_hide_icon);
        drawerHideIcon.setOnClickListener((View v) -> {
            slidingRootNav.closeMenu();
        });

        LinearLayout settingsContainer = (LinearLayout) activity.findViewById(R.id.settings_container);
        // A null id means the config has no settings item, so the container is set to GONE and
        // takes no space.
        Integer settingsItemId = menuController.menuConfigStorage().findNavigationItemId(NavigationItem.MenuType.MY_SETTINGS);
        if (settingsItemId == null) {
            settingsContainer.setVisibility(View.GONE);
        } else {
            settingsContainer.setOnClickListener((View v) -> {
                Timber.d("onSettingsClick");
                // The runnable is fetched on each click rather than once at setup.
                final Runnable settingsRun = menuController.getNavigationController().getDrawerRunnables(NavigationItem.MenuType.MY_SETTINGS, settingsItemId, true);
                settingsRun.run();
            });
        }

        LinearLayout logoutContainer = (LinearLayout) activity.findViewById(R.id.logout_container);
        // Logout closes the menu first, then logs out, then goes to the home page, in that order.
        logoutContainer.setOnClickListener((View v) -> {
            Timber.d("onLogoutClick");
            slidingRootNav.closeMenu();
            menuController.getNavigationController().goLogOut();
            menuController.getNavigationController().goHomePage();
        });

        BaseNavigationDrawerState navigationDrawerState = new BlueberryNavigationDrawerState(drawerAdapter, logoutContainer, menuController);
        // Refreshes once before returning, so the menu shows the current user as soon as it is
        // opened.
        navigationDrawerState.refreshUserProfile();
        return navigationDrawerState;
    }

    /**
     * Returns View's scroll-bar position values: 1 is left and 2 is right. Right-to-left layouts
     * get the bar on the right. Every other layout direction gets it on the left.
     */
    private static int getScrollBarPosition(Activity activity) {
        final int scrollBarLeft = 1;
        final int scrollBarRight = 2;
        if (activity.getResources().getConfiguration().getLayoutDirection() == View.LAYOUT_DIRECTION_RTL) {
            return scrollBarRight;
        } else {
            return scrollBarLeft;
        }
    }
}
