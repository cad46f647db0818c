/*
 * Operations the menu activity offers to collaborators such as LoginPopupHelper: toolbar and
 * navigation access, permission requests, push and chat registration, popups, currency choice and
 * the activity itself.
 */
package com.ralvevex.app10152.activity.menu;

import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;

import com.ralvevex.app10152.activity.base.BaseContract;
import com.ralvevex.app10152.model.settings.Currency;
import com.ralvevex.app10152.util.permission.PermissionHelper;
import com.ralvevex.app10152.util.popup.PopupService;

public interface MenuController extends BaseContract {
    void initActionBar(Toolbar toolbar);
    NavigationController getNavigationController();
    void requestPermission(PermissionHelper helper);

    void onRegisterDeviceToken();
    void onUnregisterDeviceToken();
    PopupService getPopupService();

    /**
     * MenuActivity falls back to the first available currency.
     */
    Currency currentCurrency();
    AppCompatActivity getActivity();
}
