/*
 * Builds a full-width navigation drawer inside a DrawerLayout for an activity that is also its
 * MenuController, and returns the state object that refreshes it. The drawer gets a brand-gradient
 * background and a listener that shrinks the content while the drawer slides. Its content layout
 * is inflated into navDrawer, and the profile header, item list, settings button and logout
 * buttons are then wired. The list leaves out MY_SETTINGS and MY_ACCOUNT. Settings has its own
 * button, and the account is reached through the profile header when the profile is available. The
 * drawer is closed with drawerLayout.closeDrawer on the start side.
 */
package com.ralvevex.app10152.activity.menu.drawerinitializer;

import android.app.Activity;
import android.graphics.drawable.GradientDrawable;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.ralvevex.app10152.R;
import com.ralvevex.app10152.activity.menu.LoggedUserSessionHelper;
import com.ralvevex.app10152.activity.menu.MenuController;
import com.ralvevex.app10152.model.DrawerItem;
import com.ralvevex.app10152.model.settings.NavigationItem;
import com.ralvevex.app10152.model.settings.brandgradient.BrandGradientXKt;
import com.ralvevex.app10152.model.template.abstracttemplate.AbstractMenuTemplate;
import com.ralvevex.app10152.recycler.adapter.drawer.DrawerAdapter;
import com.ralvevex.app10152.util.MeasureUtilsKt;
import com.ralvevex.app10152.util.SoftKeyboardUtilsKt;
import com.ralvevex.app10152.view.substance.SubstanceDrawerUserProfileView;

import java.util.ArrayList;
import java.util.List;

import timber.log.Timber;

public class SubstanceNavigationDrawerInitializer {

    /**
     * Casts the activity to MenuController, so an activity that does not implement it throws
     * ClassCastException here.
     */
    public static BaseNavigationDrawerState init(Activity activity, DrawerLayout drawerLayout, LinearLayout navDrawer, View contentFrame) {
        return init(activity, (MenuController) activity, drawerLayout, navDrawer, contentFrame);
    }

    private static BaseNavigationDrawerState init(final Activity activity, final MenuController menuController, final DrawerLayout drawerLayout,
                                                        LinearLayout navDrawer, View contentFrame) {
        Timber.d("init");

        // The background is a top-to-bottom gradient built from the brand gradient's colours.
        navDrawer.setBackground(new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM, BrandGradientXKt.colors(menuController.getBrandGradient())));

        // The cast to DrawerLayout.LayoutParams holds only while navDrawer is a direct child of
        // the DrawerLayout.
        DrawerLayout.LayoutParams layoutParams = (DrawerLayout.LayoutParams) navDrawer.getLayoutParams();
        layoutParams.width = DrawerLayout.LayoutParams.MATCH_PARENT;
        // The drawer is made full width with a start margin of minus 64 dp, converted to pixels
        // for the screen's density.
        layoutParams.setMarginStart(-MeasureUtilsKt.dp2px(navDrawer.getResources(), 64.0F));
        navDrawer.setLayoutParams(layoutParams);
        drawerLayout.addDrawerListener(new DrawerLayout.SimpleDrawerListener() {

            @Override
            public void onDrawerSlide(View drawerView, float slideOffset) {
                // At 0.97 the content is scaled down 3% when the drawer is fully open.
                final float contentScaleFactor = 0.97f;
                // contentScaleFactor - 1 is -0.03, so scale = 1 - 0.03 * slideOffset. That gives
                // 1.0 when closed, 0.985 half open and 0.97 fully open.
                float contentScale = 1 + (contentScaleFactor - 1) * slideOffset;
                contentFrame.setScaleX(contentScale);
                contentFrame.setScaleY(contentScale);
                // Hides the soft keyboard on every slide step, so it cannot stay over the opening
                // drawer.
                SoftKeyboardUtilsKt.hideKeyboard(activity);
            }
        });

        // With attachToRoot true, the layout is added to navDrawer and inflate returns navDrawer
        // itself, so lookups on menuView and on navDrawer search the same tree.
        View menuView = LayoutInflater.from(activity).inflate(R.layout.content_navigation_drawer_substance, navDrawer, true);

        SubstanceDrawerUserProfileView drawerUserProfile = (SubstanceDrawerUserProfileView) menuView.findViewById(R.id.user_profile);
        // The header is shown and made clickable only when the config allows a profile; otherwise
        // it keeps the visibility set in the layout.
        if (menuController.menuConfigStorage().menuConfig().isProfileAvailable()) {
            drawerUserProfile.setVisibility(View.VISIBLE);
            drawerUserProfile.setMenuController(menuController);
            drawerUserProfile.setOnClickListener((View v) -> {
                // The MY_ACCOUNT item id is looked up on each click, not once at setup.
                final Runnable myAccountRun = menuController.getNavigationController().getDrawerRunnables(
                        NavigationItem.MenuType.MY_ACCOUNT,
                        menuController.menuConfigStorage().findNavigationItemId(NavigationItem.MenuType.MY_ACCOUNT), true);
                myAccountRun.run();
            });
        }

        View logOutButton = (View) navDrawer.findViewById(R.id.log_out_button);
        // This button logs the user out through the session helper with the account manager, and
        // it is the view handed to the state object below.
        logOutButton.setOnClickListener((View v) -> {
            LoggedUserSessionHelper.logOutUser(menuController.getAccountManager());
        });

        RecyclerView navigationRecycler = (RecyclerView) menuView.findViewById(R.id.navigation_recycler);
        navigationRecycler.setHasFixedSize(true);
        navigationRecycler.setLayoutManager(new LinearLayoutManager(activity));

        List<DrawerItem> drawerData = new ArrayList<>();
        // The order of the rows follows the order returned by the config storage.
        List<NavigationItem> navigationItems = menuController.menuConfigStorage().navigationItems();

        AbstractMenuTemplate menuTemplate = menuController.getMenuTemplate();
        // Icons indexed by NavigationItem.MenuType ordinal
        Integer[] drawables = {
                menuTemplate.getDrawerFeedIcon(), menuTemplate.getDrawerShopIcon(), menuTemplate.getDrawerMyProfileIcon(),
                menuTemplate.getDrawerAboutIcon(), menuTemplate.getDrawerGalleryIcon(), menuTemplate.getDrawerChatIcon(),
                menuTemplate.getDrawerMySettingsIcon(), menuTemplate.getDrawerBookingIcon(), menuTemplate.getDrawerEventIcon(),
                menuTemplate.getDrawerTourIcon(), menuTemplate.getDrawerAddonIcon()
        };
        for(NavigationItem navigationItem : navigationItems) {
            // Both MY_SETTINGS and MY_ACCOUNT stay out of the list because they are reached
            // through the settings button and the profile header.
            if (navigationItem.getType() != NavigationItem.MenuType.MY_SETTINGS
                    && navigationItem.getType() != NavigationItem.MenuType.MY_ACCOUNT) {
                // The icon is picked by the type's ordinal: ordinal 0 gets the feed icon, and
                // ordinal 10 gets the add-on icon. Any higher ordinal would index past the eleven
                // entries. Every row shares the same unread counter.
                drawerData.add(new DrawerItem(drawables[navigationItem.getType().ordinal()], navigationItem.getName(),
                        navigationItem.getType(), navigationItem.getItemId(),
                        menuController.getUnreadMessagesConfig().getUnreadCounter(),
                        menuController.getNavigationController().getDrawerRunnables(navigationItem.getType(), navigationItem.getItemId(), true)));
            }
        }
        DrawerAdapter drawerAdapter = new DrawerAdapter(drawerData, menuController);
        navigationRecycler.setAdapter(drawerAdapter);

        // The hide icon closes the start drawer through the DrawerLayout.
        ImageView drawerHideIcon = (ImageView)navDrawer.findViewById(R.id.drawer_hide_icon);
        drawerHideIcon.setOnClickListener((View v) -> {
            drawerLayout.closeDrawer(Gravity.START);
        });

        FrameLayout settingsButton = (FrameLayout) activity.findViewById(R.id.settings_button);
        // A null id means the config has no settings item, so the button is set to GONE and the
        // click handler is never attached.
        Integer settingsItemId = menuController.menuConfigStorage().findNavigationItemId(NavigationItem.MenuType.MY_SETTINGS);
        if (settingsItemId == null) {
            settingsButton.setVisibility(View.GONE);
        } else {
            settingsButton.setOnClickListener((View v) -> {
                Timber.d("onSettingsClick");
                final Runnable settingsRun = menuController.getNavigationController().getDrawerRunnables(NavigationItem.MenuType.MY_SETTINGS, settingsItemId, true);
                settingsRun.run();
            });
        }

        // This lookup goes through the activity rather than navDrawer and casts to FrameLayout.
        // Its handler closes the drawer, then logs out, then goes home, in that order.
        FrameLayout logoutButton = (FrameLayout) activity.findViewById(R.id.log_out_button);
        logoutButton.setOnClickListener((View v) -> {
            Timber.d("onLogoutClick");
            drawerLayout.closeDrawer(Gravity.START);
            menuController.getNavigationController().goLogOut();
            menuController.getNavigationController().goHomePage();
        });

        BaseNavigationDrawerState navigationDrawerState = new SubstanceNavigationDrawerState(drawerAdapter, drawerUserProfile, logOutButton, menuController);
        // Refreshes once before returning, so the header and list show the current user straight
        // away.
        navigationDrawerState.refreshUserProfile();
        return navigationDrawerState;
    }
}
