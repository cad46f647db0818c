/*
 * Sets up process-wide services once and builds the injector that activities and services fetch
 * through getInjector. onCreate plants a debug Timber tree, initialises Realm, creates the camera
 * and video directories, and then assembles the injector from one new instance of each module.
 * Only AppModule is given the application, and the shown cache and shared preferences factories
 * take their Application from it. The current activity is a plain field that callers set and read,
 * and it holds null until someone sets it.
 */
package com.ralvevex.app10152;

import android.app.Application;
import android.support.v7.app.AppCompatActivity;

import com.ralvevex.app10152.component.DaggerInjector;
import com.ralvevex.app10152.component.Injector;
import com.ralvevex.app10152.component.module.AccountManagerModule;
import com.ralvevex.app10152.component.module.AppConfigStorageModule;
import com.ralvevex.app10152.component.module.AppIdStorageModule;
import com.ralvevex.app10152.component.module.AppModule;
import com.ralvevex.app10152.component.module.CurrenciesModule;
import com.ralvevex.app10152.component.module.LoginPopupConfigModule;
import com.ralvevex.app10152.component.module.MarketingPopupConfigModule;
import com.ralvevex.app10152.component.module.MenuConfigStorageModule;
import com.ralvevex.app10152.component.module.NotificationHandlerModule;
import com.ralvevex.app10152.component.module.ProductCartManagerModule;
import com.ralvevex.app10152.component.module.RequestManagerModule;
import com.ralvevex.app10152.component.module.RestModule;
import com.ralvevex.app10152.component.module.ServerApiModule;
import com.ralvevex.app10152.component.module.SharedPreferencesModule;
import com.ralvevex.app10152.component.module.UnreadChatNotificationModule;

import java.io.File;

import io.realm.Realm;

import timber.log.Timber;

/**
 * Holds the app-wide injector and the activity that is currently resumed.
 */
public class MainApplication extends Application {

    private Injector mInjector;
    private AppCompatActivity mCurrentActivity;

    @Override
    public void onCreate() {
        super.onCreate();
        // Checking the tree count first means a second DebugTree is not planted when one is
        // already present, which would log every line twice.
        if (Timber.treeCount() == 0) {
            Timber.plant(new Timber.DebugTree());
        }
        // Realm.init has to run before any code in the process uses Realm, so it comes before
        // anything else is built.
        Realm.init(this);
        // mkdirs also creates PROJECT_DIR as their parent. Its false result, returned when the
        // directory already exists or cannot be made, is ignored.
        new File(Configuration.PROJECT_CAMERA_DIR).mkdirs();
        new File(Configuration.PROJECT_VIDEO_DIR).mkdirs();

        // getInjector returns null until this assignment runs. UserLocationService reads it from
        // its own onCreate, which the platform runs after Application.onCreate.
        mInjector = DaggerInjector.builder()
                .appModule(new AppModule(this))
                .sharedPreferencesModule(new SharedPreferencesModule())
                .unreadChatNotificationModule(new UnreadChatNotificationModule())
                .restModule(new RestModule())
                .accountManagerModule(new AccountManagerModule())
                .currenciesModule(new CurrenciesModule())
                .marketingPopupConfigModule(new MarketingPopupConfigModule())
                .menuConfigStorageModule(new MenuConfigStorageModule())
                .appConfigStorageModule(new AppConfigStorageModule())
                .notificationHandlerModule(new NotificationHandlerModule())
                .appIdStorageModule(new AppIdStorageModule())
                .serverApiModule(new ServerApiModule())
                .requestManagerModule(new RequestManagerModule())
                .loginPopupConfigModule(new LoginPopupConfigModule())
                .productCartManagerModule(new ProductCartManagerModule())
                .build();
    }

    public Injector getInjector() {
        return mInjector;
    }

    public AppCompatActivity getCurrentActivity() {
        return mCurrentActivity;
    }

    /**
     * The field keeps whatever was last passed, null included, and nothing here clears it when
     * that activity is destroyed.
     */
    public void setCurrentActivity(AppCompatActivity currentActivity) {
        mCurrentActivity = currentActivity;
    }
}
