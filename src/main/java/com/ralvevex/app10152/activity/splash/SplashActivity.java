/*
 * Shows a splash image, asks the presenter for the app config with a fixed app id, and moves to
 * the menu or to private login when the presenter says so. Those moves keep the splash visible for
 * at least one second, counted from the last onResume. Pull-to-refresh asks for the config again.
 * The activity listens on the default EventBus between onStart and onStop, so a block-screen event
 * closes it and opens the block screen.
 */
package com.ralvevex.app10152.activity.splash;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Process;
import android.support.annotation.NonNull;
import android.support.annotation.StringRes;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ralvevex.app10152.R;
import com.ralvevex.app10152.UserLocationService;
import com.ralvevex.app10152.activity.BlockScreenActivity;
import com.ralvevex.app10152.activity.base.BaseActivity;
import com.ralvevex.app10152.activity.menu.MenuActivity;
import com.ralvevex.app10152.model.eventbus.ShowBlockScreenEvent;
import com.ralvevex.app10152.model.settings.menu.MenuConfig;
import com.ralvevex.app10152.util.Utils;
import com.ralvevex.app10152.util.toast.ShowToastHelperKt;
import com.ralvevex.app10152.util.toast.ToastType;
import com.github.rahatarmanahmed.cpv.CircularProgressView;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import timber.log.Timber;

public class SplashActivity extends BaseActivity implements SplashContract.View {
    
    /**
     * The least time, in milliseconds, that the splash stays on screen before the next screen
     * opens.
     */
    private static final int SPLASH_DURATION_MIN_MS = 1000;
    private static final String SPLASH_NAME_EXTRA = "SPLASH_NAME_EXTRA";
    private static final String LOGO_NAME_EXTRA = "LOGO_NAME_EXTRA";

    @BindView(R.id.swipe_refresh)
    SwipeRefreshLayout mRefreshLayout;
    /**
     * The progress view's id comes from the Google Play services R class, not from the app's own
     * resources.
     */
    @BindView(com.google.android.gms.R.id.progressBar)
    CircularProgressView mProgressView;
    @BindView(R.id.splash_pic)
    ImageView mSplashPic;
    @BindView(R.id.logo_pic)
    ImageView mLogoPic;

    /**
     * Set on every onResume and used as the start of the minimum splash time.
     */
    private long mViewShownTime;
    private SplashContract.Presenter mPresenter;
    private int mAppId;
    
    /**
     * With no extras, initSplash falls through to the bundled splash drawable.
     */
    public static void start(Context context) {
        context.startActivity(new Intent(context, SplashActivity.class));
    }

    public static void start(Context context, String splashName, String logoName) {
        Intent intent = new Intent(context, SplashActivity.class);
        intent.putExtra(SPLASH_NAME_EXTRA, splashName);
        intent.putExtra(LOGO_NAME_EXTRA, logoName);
        context.startActivity(intent);
    }

    @Override
    @SuppressLint("ObsoleteSdkInt")
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Below KitKat the activity finishes and kills its own process.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) {
            this.finish();
            Process.killProcess(Process.myPid());
        }

        setContentView(R.layout.activity_splash);
        ButterKnife.bind(this);
        Timber.d("onCreate");

        Intent intent = getIntent();
        // The app id must be set before the presenter's first request below, which reads mAppId.
        initAppId();
        initSplash(intent);
        // The presenter is created here, and the lifecycle and refresh methods below all use it
        // without a null check.
        mPresenter = new SplashPresenter(this);
        mPresenter.attemptRequestAppConfig(this, mAppId);
        // The activity is its own refresh listener through SplashContract.View.
        mRefreshLayout.setOnRefreshListener(this);
    }

    /**
     * The same fixed id is sent with the first request and with every refresh.
     */
    private void initAppId() {
        mAppId = 10152;
    }

    /**
     * A splash name wins over a logo name. A logo shows in its own view, which is made visible
     * first. With neither, the bundled splash drawable is used. Empty strings count as missing.
     */
    private void initSplash(Intent intent) {
        String logoName = intent.getStringExtra(LOGO_NAME_EXTRA);
        String splashName = intent.getStringExtra(SPLASH_NAME_EXTRA);
        if (!Utils.isEmptyOrNullString(splashName)) {
            getImageDownloader().downloadArtyGeekImage(splashName, R.drawable.image_placeholder_transparent, mSplashPic);
        } else if (!Utils.isEmptyOrNullString(logoName)) {
            mLogoPic.setVisibility(View.VISIBLE);
            getImageDownloader().downloadArtyGeekImage(logoName, R.drawable.image_placeholder_transparent, mLogoPic);
        } else {
            mSplashPic.setImageResource(R.drawable.splash);
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        Timber.d("onStart");
        // Registering here and unregistering in onStop means block-screen events arrive only while
        // the activity is started.
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        Timber.d("onResume");
        // Reset on each resume, so returning to the splash restarts the one-second minimum.
        mViewShownTime = System.currentTimeMillis();
    }

    @Override
    protected void onPause() {
        super.onPause();
        Timber.d("onPause");
        // Stops the refresh spinner and its animation when the activity leaves the foreground.
        if (mRefreshLayout != null) {
            mRefreshLayout.setRefreshing(false);
            mRefreshLayout.destroyDrawingCache();
            mRefreshLayout.clearAnimation();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        Timber.d("onRequestPermissionsResult");
        // Only the request code and grant results reach the presenter; the permission names are
        // dropped.
        mPresenter.onRequestPermissionsResult(requestCode, grantResults);
    }

    @Override
    protected void onStop() {
        super.onStop();
        Timber.d("onStop");
        EventBus.getDefault().unregister(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        Timber.d("onDestroy");
        mPresenter.onDestroy();
    }

    @Override
    public void onRefresh() {
        Timber.d("onRefresh");
        mPresenter.attemptRequestAppConfig(this, mAppId);
    }

    @Subscribe
    public void onShowBlockScreenReceived(ShowBlockScreenEvent event) {
        Timber.d("onShowBlockScreenReceived");
        // Finishes first, then starts the block screen, so the splash is not left in the back
        // stack.
        finish();
        BlockScreenActivity.start(this);
    }

    @Override
    public void showProgress(int brandColor) {
        Timber.d("showProgress");
        mProgressView.setVisibility(View.VISIBLE);
        mProgressView.setColor(brandColor);
    }

    @Override
    public void showToastMessage(String message) {
        Timber.d("showToastMessage, " + message);
        ShowToastHelperKt.showToast(this, message, ToastType.SIMPLE);
    }

    @Override
    public void showErrorMessage(@StringRes Integer id, String message) {
        Timber.d("showErrorMessage");
        ShowToastHelperKt.showErrorToast(this, id, message);
    }

    @Override
    public void cancelRefreshing() {
        Timber.d("cancelRefreshing");
        mRefreshLayout.setRefreshing(false);
    }

    @Override
    public void closeView() {
        Timber.d("closeView");
        finish();
    }

    /**
     * The MenuConfig argument is not read; the colours come from getBrandColor().
     */
    @Override
    public void updateColors(MenuConfig menuConfig) {
        //Brand color set here
        mRefreshLayout.setColorSchemeColors(getBrandColor());
    }

    @Override
    public void startUserLocationService() {
        Timber.d("startUserLocationService");
        startService(new Intent(this, UserLocationService.class));
    }

    @Override
    public void startMenuActivity() {
        Timber.d("startMenuActivity");
        // For example, if 300 ms have passed since onResume, the start is posted 700 ms later. If
        // 1500 ms have passed, the next screen starts at once and the splash finishes.
        long diff = System.currentTimeMillis() - mViewShownTime;
        if (diff < SPLASH_DURATION_MIN_MS) {
            // new Handler() uses the calling thread's Looper, so the delayed start runs on that
            // thread.
            new Handler().postDelayed(() -> {
                MenuActivity.start(this);
                finish();
            }, SPLASH_DURATION_MIN_MS - diff);
        } else {
            MenuActivity.start(this);
            finish();
        }
    }

    @Override
    public void startPrivateLoginActivity() {
        Timber.d("startPrivateLoginActivity");
        // Uses the same minimum-time rule as startMenuActivity, but opens the login activity
        // supplied by the private login template.
        long diff = System.currentTimeMillis() - mViewShownTime;
        if (diff < SPLASH_DURATION_MIN_MS) {
            new Handler().postDelayed(() -> {
                getPrivateLoginTemplate().startPrivateLoginActivity(this);
                finish();
            }, SPLASH_DURATION_MIN_MS - diff);
        } else {
            getPrivateLoginTemplate().startPrivateLoginActivity(this);
            finish();
        }
    }
}
