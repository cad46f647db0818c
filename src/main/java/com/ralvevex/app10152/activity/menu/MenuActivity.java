/*
 * Hosts the app's main navigation screen. onCreate applies locale and layout direction, sends the
 * user to the splash screen when the app config is invalid, builds the drawer and navigation
 * controller for the configured menu type, and on a fresh start opens the first navigation item
 * and handles any notification intent. Between onStart and onStop it is registered on the
 * EventBus, and its main-thread subscribers pass login, chat, block and unauthorized events to
 * mNavigationController and mDrawerState, which are set only in initDrawer.
 */
package com.ralvevex.app10152.activity.menu;

import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ralvevex.app10152.R;
import com.ralvevex.app10152.activity.BlockScreenActivity;
import com.ralvevex.app10152.activity.base.BasePresenterActivity;
import com.ralvevex.app10152.activity.menu.drawerinitializer.BaseNavigationDrawerState;
import com.ralvevex.app10152.activity.menu.drawerinitializer.BlueberryNavigationDrawerInitializer;
import com.ralvevex.app10152.activity.menu.drawerinitializer.SubstanceNavigationDrawerInitializer;
import com.ralvevex.app10152.activity.menu.drawerinitializer.VioletNavigationDrawerInitializer;
import com.ralvevex.app10152.activity.menu.navigationcontroller.BaseNavigationController;
import com.ralvevex.app10152.activity.menu.navigationcontroller.DrawerNavigationControllerImpl;
import com.ralvevex.app10152.activity.menu.navigationcontroller.SlidingNavigationControllerImpl;
import com.ralvevex.app10152.activity.splash.SplashActivity;
import com.ralvevex.app10152.base.fragment.BasePresenter;
import com.ralvevex.app10152.component.stat.UnreadMessagesConfig;
import com.ralvevex.app10152.model.eventbus.ShowBlockScreenEvent;
import com.ralvevex.app10152.model.eventbus.UnauthorizedReceivedEvent;
import com.ralvevex.app10152.model.eventbus.chat.ChatMessageReceivedEvent;
import com.ralvevex.app10152.model.eventbus.chat.ChatOpenedEvent;
import com.ralvevex.app10152.model.eventbus.chat.UpdateMenuAdapterEvent;
import com.ralvevex.app10152.model.eventbus.profile.ProfileEditEvent;
import com.ralvevex.app10152.model.eventbus.profile.UserLoggedInEvent;
import com.ralvevex.app10152.model.eventbus.profile.UserLoggedOutEvent;
import com.ralvevex.app10152.model.settings.Currency;
import com.ralvevex.app10152.model.settings.NavigationItem;
import com.ralvevex.app10152.model.settings.ShareConfig;
import com.ralvevex.app10152.model.settings.menu.MenuConfig;
import com.ralvevex.app10152.push.PushServiceStarter;
import com.ralvevex.app10152.service.ChatService;
import com.ralvevex.app10152.util.SoftKeyboardUtilsKt;
import com.ralvevex.app10152.util.permission.PermissionHelper;
import com.ralvevex.app10152.util.popup.PopupService;
import com.ralvevex.app10152.view.dialog.ShareDialogHelper;
import com.yarolegovich.slidingrootnav.SlideGravity;
import com.yarolegovich.slidingrootnav.SlidingRootNav;
import com.yarolegovich.slidingrootnav.SlidingRootNavBuilder;

import java.util.List;
import java.util.Locale;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import timber.log.Timber;

public class MenuActivity extends BasePresenterActivity implements MenuContract.View {

    public static final String EMPTY_STRING = "";

    /**
     * Filled by MenuActivity_ViewBinding when ButterKnife.bind runs in onCreate; null before that
     * and after unbind.
     */
    @BindView(R.id.menu_activity_root)
    DrawerLayout mDrawer;
    @BindView(R.id.drawer_container)
    LinearLayout mDrawerContainer;
    @BindView(R.id.fragment_container)
    View mFragmentContainer;

    /**
     * Created first in onCreate, before the config check, so onDestroy can use it even when
     * onCreate returns early.
     */
    private MenuContract.Presenter mPresenter;
    /**
     * Set by initDrawer to a sliding or drawer implementation depending on menu type.
     */
    private BaseNavigationController mNavigationController;
    /**
     * The one pending permission request; replaced by each requestPermission call and cleared when
     * its result arrives.
     */
    private PermissionHelper mPermissionHelper;
    private PopupService mPopupService;
    private BaseNavigationDrawerState mDrawerState;

    public static void start(Context context) {
        context.startActivity(new Intent(context, MenuActivity.class));
    }

    public static Bundle createNotificationExtras(int actionType, String itemId, String itemTitle) {
        return BaseNavigationController.Companion.createNotificationExtras(actionType, itemId, itemTitle);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Timber.d("onCreate");
        mPresenter = new MenuPresenter(this);
        // Runs before setContentView, so the layout is inflated after the locale change.
        mPresenter.setAppLocale(getBaseContext());

        setContentView(R.layout.activity_menu);
        // Fills the bound view fields that initDrawer needs.
        ButterKnife.bind(this);

        initViewDirection();

        // With an invalid config, finish() inside onCreate makes Android skip onStart and onResume
        // and go to onDestroy, so the drawer fields left unset here are not reached by those
        // callbacks.
        if (!appConfigStorage().isValid()) {
            SplashActivity.start(this);
            finish();
            return;
        }

        SoftKeyboardUtilsKt.setInputHiddenAdjPan(this);

        initDrawer();

        // Only on a fresh start; on recreation the fragment manager restores the previous screen,
        // so the default item is not opened again.
        if (savedInstanceState == null) {
            Timber.d("onCreate, first time");
            // The first configured item is the default screen; an empty list makes get(0) throw.
            List<NavigationItem> navigationItems = menuConfigStorage().navigationItems();
            Runnable openDefaultNavigationItemRunnable = mNavigationController.getDrawerRunnables(navigationItems.get(0).getType(),
                    navigationItems.get(0).getItemId(),
                    false);
            openDefaultNavigationItemRunnable.run();

            Intent intent = getIntent();
            // onNewIntent routes the same way, so notifications reach both a new and an already
            // running instance.
            mNavigationController.handleNotificationIntent(intent);

            getPopupService().checkAnyTrigger();

        } else {
            Timber.d("onCreate, activity recreated");
        }

        // Runs on every creation, pairing with storeCart in onSaveInstanceState.
        mPresenter.restoreCart();
        initTask();

        // Starts push registration and the chat connection; onStart calls tryConnect again on each
        // return to the foreground.
        onRegisterDeviceToken();
    }

    private void initViewDirection() {
        // API 26 and up only: Arabic ("ar") or Hebrew under its legacy code "iw" makes the window
        // right-to-left; any other language is left-to-right.
        if (Build.VERSION.SDK_INT >= 26) {
            getWindow().getDecorView().setLayoutDirection(Locale.getDefault().getLanguage().equalsIgnoreCase("ar")
                    || Locale.getDefault().getLanguage().equalsIgnoreCase("iw") ? View.LAYOUT_DIRECTION_RTL : View.LAYOUT_DIRECTION_LTR);
        }
    }

    @Override
    public PopupService getPopupService() {
        // Lazy, so every caller shares one instance per activity.
        if (mPopupService == null) {
            mPopupService = new PopupService(this, this);
        }
        return mPopupService;
    }

    private void initDrawer() {
        MenuConfig menuConfig = menuConfigStorage().menuConfig();
        if (menuConfig == null) {
            initSubstanceMenu();
        } else {
            switch (menuConfig.getMenuType()) {
                case ESSENTIAL:
                    initEssentialMenu();
                    break;

                case SUBSTANCE:
                    initSubstanceMenu();
                    break;

                case VIOLET_DREAMS:
                    initVioletMenu();
                    break;
            }
        }
    }

    private void initEssentialMenu() {
        // Only the essential type uses SlidingRootNav; it wraps the content, keeps it unclickable
        // while the menu is open and slides from the side chosen by layout direction.
        SlidingRootNav slidingRootNav = new SlidingRootNavBuilder(this)
                .withMenuLayout(R.layout.content_navigation_drawer_blueberry)
                .withContentClickableWhenMenuOpened(false)
                .withGravity(getMenuSlidingGravity())
                .inject();
        mNavigationController = new SlidingNavigationControllerImpl(this, mDrawer, slidingRootNav);
        mDrawerState = BlueberryNavigationDrawerInitializer.init(this, mDrawer, slidingRootNav);
    }

    private void initSubstanceMenu() {
        mNavigationController = new DrawerNavigationControllerImpl(this, mDrawer);
        mDrawerState = SubstanceNavigationDrawerInitializer.init(this, mDrawer, mDrawerContainer, mFragmentContainer);
    }

    private void initVioletMenu() {
        mNavigationController = new DrawerNavigationControllerImpl(this, mDrawer);
        mDrawerState = new VioletNavigationDrawerInitializer(this, mDrawer, mDrawerContainer).prepareState();
    }

    private SlideGravity getMenuSlidingGravity() {
        SlideGravity slideGravity;
        // Reads the resource configuration's direction, not the decor view direction set in
        // initViewDirection; RTL slides from the right.
        if (getResources().getConfiguration().getLayoutDirection() == View.LAYOUT_DIRECTION_RTL) {
            slideGravity = SlideGravity.RIGHT;
        } else {
            slideGravity = SlideGravity.LEFT;
        }
        return slideGravity;
    }

    @Override
    public void initActionBar(Toolbar toolbar) {
        mNavigationController.initActionBar(toolbar);
    }

    private void initTask() {
        Timber.d("initTask");
        // Color task descriptions need API 21; null label and icon keep the activity's own, so
        // only the recents color becomes the brand color.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            int brandColor = getBrandColor();
            ActivityManager.TaskDescription taskDescription = new ActivityManager.TaskDescription(null, null, brandColor);
            setTaskDescription(taskDescription);
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        mNavigationController.handleNotificationIntent(intent);
    }

    @Override
    public void onRegisterDeviceToken() {
        Timber.d("onRegisterDeviceToken");
        PushServiceStarter.create().start(this);
        ChatService.tryConnect(this);
    }

    @Override
    public void onUnregisterDeviceToken() {
        Timber.d("onUnregisterDeviceToken");
        // Unregistering goes through the presenter, while the chat connection is closed directly.
        mPresenter.requestUnregisterDeviceToken(this);
        ChatService.disconnect(this);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        Timber.d("onSaveInstanceState");
        // Saves the cart with instance state so restoreCart in the next onCreate can bring it
        // back.
        mPresenter.storeCart();
    }

    @Override
    protected void onStart() {
        super.onStart();
        Timber.d("onStart");
        ChatService.tryConnect(this);
        // Paired with unregister in onStop; EventBus throws when the same subscriber registers
        // twice, so the two calls must stay balanced.
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        Timber.d("onResume");
        // Checked on every resume; the helper waits and re-checks before showing anything.
        LoginPopupHelper.showLoginDialogIfNecessary(getAccountManager(), getLoginPopupConfig(), this, this);
        attemptShowShareDialog();
        mNavigationController.updateMenuState();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onUnauthorizedReceived(UnauthorizedReceivedEvent event) {
        Timber.d("onUnauthorizedReceived");
        // Acts only when no account is stored; otherwise the event is ignored.
        if (!getAccountManager().isAccountExist()) {
            ChatService.disconnect(this);
            mNavigationController.onUnauthorizedReceived();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onUpdateMenuAdapterEvent(UpdateMenuAdapterEvent event) {
        UnreadMessagesConfig unreadMessagesConfig = getUnreadMessagesConfig();
        // Shows the stored unread count on the drawer's chat item.
        mDrawerState.updateItemCounter(NavigationItem.MenuType.CHAT, unreadMessagesConfig.getUnreadCounter());
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onChatReceivedEvent(ChatMessageReceivedEvent event) {
        mNavigationController.onChatMessageReceived();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onChatOpenedEvent(ChatOpenedEvent event) {
        mNavigationController.onChatRoomOpened(event.getConversationId());
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onShowBlockScreenReceived(ShowBlockScreenEvent event) {
        Timber.d("onShowBlockScreenReceived");
        // Finishing first means back from the block screen does not return here.
        finish();
        BlockScreenActivity.start(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onUserLoggedInReceived(UserLoggedInEvent event) {
        mDrawerState.refreshUserProfile();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onUserLoggedOutReceived(UserLoggedOutEvent event) {
        mDrawerState.refreshUserProfile();

        // In a private app, logging out replaces this screen with the private login activity;
        // otherwise the user stays here with a refreshed profile.
        if (appConfigStorage().isPrivateApp()) {
            getPrivateLoginTemplate().startPrivateLoginActivity(this);
            finish();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onProfileEditReceived(ProfileEditEvent event) {
        mDrawerState.refreshUserProfile();
    }

    private void attemptShowShareDialog() {
        Timber.d("attemptShowShareDialog");
        // Shows only when the app was not yet shared and the share session has expired; every
        // other case returns.
        if (getMarketingPopupConfig().isShared() || !getMarketingPopupConfig().isSessionForShareExpired()) {
            return;
        }

        ShareConfig shareConfig = appConfigStorage().appSettings().getShareConfig();
        new ShareDialogHelper(this, getMarketingPopupConfig(), getBrandColor(), shareConfig.getApp()).show();
    }

    @Override
    protected void onPause() {
        super.onPause();
        Timber.d("onPause");
        SoftKeyboardUtilsKt.hideKeyboard(this);
    }

    @Override
    protected void onStop() {
        super.onStop();
        Timber.d("onStop");
        EventBus.getDefault().unregister(this);
    }

    @Override
    protected BasePresenter getPresenter() {
        return mPresenter;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        Timber.d("onDestroy");
        // Reached even after an early finish in onCreate, since the presenter exists by then.
        mPresenter.onDestroy();
    }

    @Override
    public void onBackPressed() {
        Timber.d("onBackPressed");
        // The navigation controller gets the back press first; only a false return lets the
        // activity handle it.
        if (!mNavigationController.onBackPressed()) {
            super.onBackPressed();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Only the helper set by requestPermission receives the result; clearing it means a later
        // unrelated result is ignored.
        if (mPermissionHelper != null) {
            mPermissionHelper.onRequestPermissionsResult(requestCode, grantResults);
            mPermissionHelper = null;
        }
    }

    @Override
    public NavigationController getNavigationController() {
        return mNavigationController;
    }

    @Override
    public void requestPermission(PermissionHelper helper) {
        mPermissionHelper = helper;
        // A new request replaces any helper still waiting, whose result is then not delivered.
        mPermissionHelper.attemptRequestPermissions(this);
    }

    @Override
    public Currency currentCurrency() {
        // Falls back to the first available currency when the stored one is not listed: stored id
        // 7 with available ids 1 and 3 returns the id-1 currency. An empty list makes get(0)
        // throw.
        List<Currency> availableCurrencies = appConfigStorage().availableCurrencies();
        Currency currency = getCurrency();

        boolean isContains = isContains(availableCurrencies, currency);
        if (isContains) {
            return currency;
        } else {
            return availableCurrencies.get(0);
        }
    }

    private boolean isContains(List<Currency> availableCurrencies, Currency currency) {
        boolean isContains = false;
        for (Currency item : availableCurrencies) {
            if (item.getId() == currency.getId()) {
                isContains = true;
                break;
            }
        }
        return isContains;
    }

    @Override
    public AppCompatActivity getActivity() {
        // Lets callers typed as MenuController reach the activity itself.
        return this;
    }
}
