/*
 * Defines the view–presenter pair for the splash screen. The presenter requests the app config and
 * reports back through the view's callbacks, and the view forwards lifecycle, permission and
 * refresh events to the presenter.
 */
package com.ralvevex.app10152.activity.splash;

import android.app.Activity;
import android.support.annotation.NonNull;
import android.support.annotation.StringRes;
import android.support.v4.widget.SwipeRefreshLayout;

import com.ralvevex.app10152.activity.base.BaseContract;
import com.ralvevex.app10152.model.settings.menu.MenuConfig;

interface SplashContract {

    /**
     * Extending OnRefreshListener makes every implementation receive pull-to-refresh through
     * onRefresh.
     */
    interface View extends BaseContract, SwipeRefreshLayout.OnRefreshListener {

        void showProgress(int brandColor);
        void cancelRefreshing();
        void startMenuActivity();
        void startPrivateLoginActivity();
        void showToastMessage(String message);
        void showErrorMessage(@StringRes Integer id, String message);
        void closeView();
        void updateColors(MenuConfig menuConfig);
        void startUserLocationService();
    }

    interface Presenter {

        void attemptRequestAppConfig(Activity activity, int appId);
        /**
         * Only the request code and grant results are passed on, not the permission names.
         */
        void onRequestPermissionsResult(int requestCode, @NonNull int[] grantResults);
        void onDestroy();
    }
}
