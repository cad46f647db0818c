/*
 * Drives a SlidingRootNav menu instead of a drawer. The ActionBarDrawerToggle is built only so the
 * base class can switch the toolbar icon; it is not added as a drawer listener. A drag listener
 * hides the keyboard when dragging starts. When dragging ends, it posts DrawerOpenedEvent if the
 * menu is open and calls the OnMenuClosedListener if it is closed. turnOn and turnOff lock or
 * unlock the sliding menu and set the toolbar's click handler directly: in menu mode a click opens
 * the menu, and in back mode a click pops the fragment back stack.
 */
package com.ralvevex.app10152.activity.menu.actionbarcontroller;

import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBarDrawerToggle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;

import com.ralvevex.app10152.R;
import com.ralvevex.app10152.model.eventbus.DrawerOpenedEvent;
import com.ralvevex.app10152.model.template.abstracttemplate.AbstractMenuTemplate;
import com.ralvevex.app10152.util.SoftKeyboardUtilsKt;
import com.yarolegovich.slidingrootnav.SlidingRootNav;
import com.yarolegovich.slidingrootnav.callback.DragStateListener;

import org.greenrobot.eventbus.EventBus;

public class SlidingActionBarController extends BaseActionBarController {

    private final SlidingRootNav mSlidingRoot;

    public SlidingActionBarController(AppCompatActivity activity,
                                      DrawerLayout drawer,
                                      SlidingRootNav slidingRoot,
                                      Toolbar toolbar,
                                      AbstractMenuTemplate template,
                                      OnMenuClosedListener onMenuClosedListener) {
        super(activity, toolbar, template);
        mDrawerToggle = new ActionBarDrawerToggle(activity, drawer, toolbar, R.string.OPEN_NAVIGATION_DRAWER, R.string.CLOSE_NAVIGATION_DRAWER);
        mDrawerToggle.syncState();

        mSlidingRoot = slidingRoot;
        mSlidingRoot.getLayout().addDragStateListener(new DragStateListener() {
            @Override
            public void onDragStart() {
                SoftKeyboardUtilsKt.hideKeyboard(activity);
            }

            @Override
            public void onDragEnd(boolean isMenuOpened) {
                // Open and closed states are read from mSlidingRoot, not from the isMenuOpened
                // argument, and each is checked separately.
                if (mSlidingRoot.isMenuOpened()) {
                    EventBus.getDefault().post(new DrawerOpenedEvent());
                }

                if (mSlidingRoot.isMenuClosed()) {
                    onMenuClosedListener.onMenuClosed();
                }
            }
        });
    }

    @Override
    public void turnOn() {
        super.turnOn();
        mSlidingRoot.setMenuLocked(false);
        // Replaces the click listener the toggle put on the toolbar, so clicks go to the sliding
        // menu rather than the DrawerLayout.
        mToolbar.setNavigationOnClickListener(v -> {
            // A click only opens the menu; when the menu is already open, it does nothing.
            if (mSlidingRoot.isMenuClosed()) {
                mSlidingRoot.openMenu();
            }
        });
    }

    @Override
    public void turnOff() {
        super.turnOff();
        // Locked so the menu cannot be dragged open while the back arrow is shown.
        mSlidingRoot.setMenuLocked(true);
        mToolbar.setNavigationOnClickListener(v -> {
            mActivity.getSupportFragmentManager().popBackStack();
        });
    }
}
