/*
 * Drives a DrawerLayout-based side menu. The constructor builds a toggle that hides the keyboard
 * and posts DrawerOpenedEvent when the drawer opens, and calls the OnMenuClosedListener when it
 * closes. The toggle is registered as the drawer's listener so those callbacks run. turnOn unlocks
 * the drawer and lets the toggle handle toolbar clicks; turnOff locks the drawer closed and sends
 * toolbar clicks to onClick, which pops the fragment back stack.
 */
package com.ralvevex.app10152.activity.menu.actionbarcontroller;

import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBarDrawerToggle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.View;

import com.ralvevex.app10152.R;
import com.ralvevex.app10152.model.eventbus.DrawerOpenedEvent;
import com.ralvevex.app10152.model.template.abstracttemplate.AbstractMenuTemplate;
import com.ralvevex.app10152.util.SoftKeyboardUtilsKt;

import org.greenrobot.eventbus.EventBus;

public class DrawerActionBarController extends BaseActionBarController implements View.OnClickListener {

    private final DrawerLayout mDrawer;

    public DrawerActionBarController(AppCompatActivity activity,
                                     DrawerLayout drawer,
                                     Toolbar toolbar,
                                     AbstractMenuTemplate template,
                                     OnMenuClosedListener onMenuClosedListener) {
        super(activity, toolbar, template);
        mDrawer = drawer;
        // Assigned here to satisfy the base class rule that mDrawerToggle is set before turnOn or
        // turnOff.
        mDrawerToggle = new ActionBarDrawerToggle(activity, drawer, toolbar,
                R.string.OPEN_NAVIGATION_DRAWER, R.string.CLOSE_NAVIGATION_DRAWER) {
            @Override
            public void onDrawerOpened(View drawerView) {
                super.onDrawerOpened(drawerView);
                SoftKeyboardUtilsKt.hideKeyboard(activity);
                EventBus.getDefault().post(new DrawerOpenedEvent());
            }

            @Override
            public void onDrawerClosed(View drawerView) {
                super.onDrawerClosed(drawerView);
                onMenuClosedListener.onMenuClosed();
            }
        };
        // Without this registration the open and close overrides above would never run.
        mDrawer.addDrawerListener(mDrawerToggle);
        mDrawerToggle.syncState();
    }

    @Override
    public void turnOn() {
        super.turnOn();
        // With the indicator enabled by super.turnOn, the toggle opens and closes the drawer
        // itself, so no extra listener is needed.
        mDrawerToggle.setToolbarNavigationClickListener(null);
        mDrawer.setDrawerLockMode(DrawerLayout.LOCK_MODE_UNLOCKED);
    }

    @Override
    public void turnOff() {
        super.turnOff();
        // Once the indicator is disabled, the toggle forwards toolbar navigation clicks to this
        // listener.
        mDrawerToggle.setToolbarNavigationClickListener(this);
        // Locked closed so the drawer cannot be swiped open while the up arrow is shown.
        mDrawer.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
    }

    @Override
    public void onClick(View v) {
        mActivity.getSupportFragmentManager().popBackStack();
    }
}
