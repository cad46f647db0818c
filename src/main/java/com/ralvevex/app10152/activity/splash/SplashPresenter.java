/*
 * Runs the splash screen's startup sequence. It asks for storage and location permissions, then
 * fetches the menu config and the app config together, whether or not the permissions are granted.
 * It checks both configs and stores them, then downloads the brand image and the watermark if they
 * are missing locally. Finally it routes to the private login screen or to the menu. The helper
 * created in attemptRequestAppConfig must exist before permission results can be forwarded, and
 * onDestroy cancels both in-flight subscriptions.
 */
package com.ralvevex.app10152.activity.splash;

import android.app.Activity;
import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.StringRes;
import android.util.Pair;

import com.ralvevex.app10152.component.AccountManager;
import com.ralvevex.app10152.component.AppConfigStorage;
import com.ralvevex.app10152.component.MenuConfigStorage;
import com.ralvevex.app10152.component.network.RequestManager;
import com.ralvevex.app10152.component.network.ResponseSubscriber;
import com.ralvevex.app10152.component.network.RetrofitException;
import com.ralvevex.app10152.model.settings.appbrand.AppBrand;
import com.ralvevex.app10152.model.settings.appbrand.AppBrandXKt;
import com.ralvevex.app10152.model.settings.appconfig.AppConfig;
import com.ralvevex.app10152.model.settings.appconfig.AppConfigXKt;
import com.ralvevex.app10152.model.settings.menu.MenuConfig;
import com.ralvevex.app10152.util.ExternalFilePathUtilsKt;
import com.ralvevex.app10152.util.Utils;
import com.ralvevex.app10152.util.permission.OnPermissionDeniedListener;
import com.ralvevex.app10152.util.permission.OnPermissionGrantedListener;
import com.ralvevex.app10152.util.permission.PermissionHelper;

import java.io.File;

import okhttp3.ResponseBody;

import rx.Observable;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

import timber.log.Timber;

class SplashPresenter implements SplashContract.Presenter {

    private final Context mContext;
    final SplashContract.View mView;
    private final AppConfigStorage mAppConfigStorage;
    private final MenuConfigStorage mMenuConfigStorage;
    private final AccountManager mAccountManager;
    final RequestManager mRequestManager;

    private Subscription mAppConfigSubscription;
    private Subscription mImageDownloaderSubscriber;
    private PermissionHelper mPermissionHelper;

    /**
     * Only a grant takes the path that starts the location service; the storage permission is
     * checked again later before any image download.
     */
    private static final String[] REQUIRED_PERMISSIONS = new String[]{"android.permission.WRITE_EXTERNAL_STORAGE", "android.permission.ACCESS_COARSE_LOCATION", "android.permission.ACCESS_FINE_LOCATION"};

    SplashPresenter(SplashActivity activity) {
        mContext = activity;
        mView = activity;
        mRequestManager = activity.getRequestManager();
        mAppConfigStorage = activity.appConfigStorage();
        mMenuConfigStorage = activity.menuConfigStorage();
        mAccountManager = activity.getAccountManager();
    }

    @Override
    public void attemptRequestAppConfig(Activity activity, final int siteIdentifier) {
        Timber.d("attemptRequestAppConfig");
        // Both listeners end in requestAppConfig, so a denial only skips the location service and
        // never blocks startup.
        OnPermissionGrantedListener callbacksOnPermissionGranted = () -> {
            Timber.d("onPermissionGranted");
            mView.startUserLocationService();
            requestAppConfig(siteIdentifier);
        };
        OnPermissionDeniedListener callbacksOnPermissionDenied = () -> {
            Timber.d("onPermissionDenied");
            requestAppConfig(siteIdentifier);
        };
        mPermissionHelper = new PermissionHelper(REQUIRED_PERMISSIONS, callbacksOnPermissionGranted, callbacksOnPermissionDenied);
        mPermissionHelper.attemptRequestPermissions(activity);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull int[] grantResults) {
        Timber.d("onRequestPermissionsResult");
        // Results that arrive before attemptRequestAppConfig has created the helper are ignored.
        if (mPermissionHelper != null) {
            mPermissionHelper.onRequestPermissionsResult(requestCode, grantResults);
        }
    }

    private void requestAppConfig(int id) {
        Timber.d("requestAppConfig");
        ResponseSubscriber appConfigSubscriber = new ResponseSubscriber<Pair<MenuConfig, AppConfig>>() {
            @Override
            public void onSuccess(Pair<MenuConfig, AppConfig> result) {
                Timber.d("requestAppConfig, onSuccess, " + result);
                handleAppConfigResponse(result);
            }

            @Override
            public void onError(RetrofitException error, @StringRes Integer messageId, String message) {
                Timber.e("requestAppConfig, onError");
                mView.cancelRefreshing();
                mView.showErrorMessage(messageId, message);
            }
        };
        // zip waits for both requests and emits a single Pair with the menu first; a failure in
        // either goes to onError. The work runs on the io scheduler, and the callbacks run on the
        // main thread so they can update the view.
        mAppConfigSubscription = Observable
                .zip(mRequestManager.getMenuConfig(), mRequestManager.getAppConfig(id), Pair::new)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(appConfigSubscriber);
    }

    private void handleAppConfigResponse(Pair<MenuConfig, AppConfig> result) {
        MenuConfig menuConfig = result.first;
        Timber.d("handleAppConfigResponse " + menuConfig);
        // An invalid menu only shows a toast and returns, so no navigation happens and the splash
        // screen stays open.
        if (menuConfig == null || menuConfig.getNavigationItems().isEmpty()) {
            mView.showToastMessage("Menu config is wrong");
            return;
        }
        // The menu is stored before the app config is checked, so it stays saved even if the app
        // config is rejected below.
        mMenuConfigStorage.store(menuConfig);
        mView.updateColors(menuConfig);
        onAppConfigReceived(result.second);
    }

    private void onAppConfigReceived(AppConfig appConfig) {
        Timber.d("onAppConfigReceived " + appConfig);
        // A null app config closes the screen; any other value stops the refresh indicator before
        // validation runs.
        if (appConfig == null) {
            mView.showToastMessage("This application doesn't exist");
            mView.closeView();
            return;
        } else {
            mView.cancelRefreshing();
        }
        if (!AppConfigXKt.isBrandValid(appConfig)) {
            mView.showToastMessage("The application brand wasn't set up");
            return;
        }
        if (!AppConfigXKt.isSettingsValid(appConfig)) {
            mView.showToastMessage("The application settings is invalid");
            return;
        }
        // The config is stored only after both checks pass, because attemptImageDownloading reads
        // the brand back from this storage.
        mAppConfigStorage.store(appConfig);
        attemptImageDownloading();
    }

    private void attemptImageDownloading() {
        Timber.d("attemptImageDownloading");
        AppBrand appBrand = mAppConfigStorage.appBrand();
        // The brand image is tried first, then the watermark, and each only when its name is
        // non-empty and its local file is missing. With both missing, the image downloads, the
        // success callback re-enters here, then the watermark downloads, and the third pass
        // navigates.
        if (!Utils.isEmptyOrNullString(appBrand.getImageName()) && !isLocalImageExist(AppBrandXKt.localImagePath(appBrand, mContext))) {
            downloadImage(appBrand.getImageName());
        } else if (!Utils.isEmptyOrNullString(appBrand.getWatermark()) && !isLocalImageExist(AppBrandXKt.localWatermark(appBrand, mContext))) {
            downloadImage(appBrand.getWatermark());
        } else {
            startNextActivity();
        }
    }

    private void startNextActivity() {
        // Only a private app with no stored account goes to login; every other case opens the
        // menu.
        if (mAppConfigStorage.isPrivateApp() && !mAccountManager.isAccountExist()) {
            mView.startPrivateLoginActivity();
        } else {
            mView.startMenuActivity();
        }
    }

    private boolean isLocalImageExist(String filePath) {
        // A null or empty path counts as a missing file, which triggers a download.
        return !Utils.isEmptyOrNullString(filePath) && (new File(filePath)).exists();
    }

    private void downloadImage(String imageName) {
        Timber.d("downloadImage <" + imageName + ">");
        // Without write permission the image cannot be saved, so startup skips the download and
        // navigates straight away.
        if (PermissionHelper.Companion.isPermissionGranted(mContext, "android.permission.WRITE_EXTERNAL_STORAGE")) {
            requestImageDownloading(imageName);
        } else {
            startNextActivity();
        }
    }

    private void requestImageDownloading(final String imageName) {
        Timber.d("requestImageDownloading");
        // The progress colour comes from the menu config that handleAppConfigResponse stored
        // earlier in the same flow.
        Integer color = mMenuConfigStorage.menuConfig().parsedColor();
        mView.showProgress(color);
        mImageDownloaderSubscriber = mRequestManager.downloadImage(imageName,
                new ResponseSubscriber<ResponseBody>() {
                    @Override
                    public void onSuccess(ResponseBody body) {
                        Timber.d("createImageDownloaderSubscriber, onSuccess");
                        mView.cancelRefreshing();
                        // A non-null return from the disk write is taken as success.
                        boolean writtenToDisk = ExternalFilePathUtilsKt.writeResponseBodyToDisk(mContext, imageName, body) != null;
                        Timber.d("createImageDownloaderSubscriber, writtenToDisk: " + writtenToDisk);
                        if (writtenToDisk) {
                            // Re-entering re-checks both assets, so the watermark is fetched after
                            // the image, or the flow navigates once nothing is missing.
                            attemptImageDownloading();
                        } else {
                            startNextActivity();
                        }
                    }

                    @Override
                    public void onError(RetrofitException error, Integer messageId, String message) {
                        Timber.e("createImageDownloaderSubscriber, onError");
                        mView.cancelRefreshing();
                        mView.showErrorMessage(messageId, message);
                        // A failed download shows the error but still continues startup.
                        startNextActivity();
                    }
                });
    }

    @Override
    public void onDestroy() {
        Timber.d("onDestroy");
        // Unsubscribing stops late callbacks from reaching a destroyed view.
        if (mAppConfigSubscription != null && !mAppConfigSubscription.isUnsubscribed()) {
            mAppConfigSubscription.unsubscribe();
        }
        if (mImageDownloaderSubscriber != null && !mImageDownloaderSubscriber.isUnsubscribed()) {
            mImageDownloaderSubscriber.unsubscribe();
        }
    }
}
