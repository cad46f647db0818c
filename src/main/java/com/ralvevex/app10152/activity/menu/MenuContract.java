/*
 * Pairs the menu view, which adds nothing to MenuController, with presenter steps MenuActivity
 * calls for cart saving, token unregistering and locale.
 */
package com.ralvevex.app10152.activity.menu;

import android.content.Context;

import com.ralvevex.app10152.base.fragment.BasePresenter;

interface MenuContract {

    interface View extends MenuController {
    }

    abstract class Presenter extends BasePresenter {
        abstract void storeCart();
        abstract void restoreCart();
        abstract void requestUnregisterDeviceToken(Context context);
        abstract void setAppLocale(Context context);
    }
}
