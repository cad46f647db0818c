/*
 * Hosts the account flow by placing a UserLoginFragment child set to the requested screen. It
 * removes itself from the back stack once an account exists or the child reports a finished login,
 * and moves on to edit profile or settings when one of those was requested. The root view stays
 * hidden until onStart has placed the child. Pops happen only between onResume and
 * onSaveInstanceState, as tracked in mIsAbleToPopFragment, so popFragment does nothing while state
 * is saved.
 */
package com.ralvevex.app10152.fragment.account;

import android.app.Activity;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v7.app.AppCompatActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;

import com.ralvevex.app10152.R;
import com.ralvevex.app10152.activity.menu.MenuController;
import com.ralvevex.app10152.fragment.interfaces.OnDrawerOptionEnabled;
import com.ralvevex.app10152.util.extension.android.ActivityKt;
import com.ralvevex.app10152.util.listener.OnBackPressListener;

import timber.log.Timber;

public class MyAccountFragment extends Fragment implements OnDrawerOptionEnabled, OnLoginCompletedListener, OnBackPressListener {

    public static final String TAG = MyAccountFragment.class.getSimpleName();

    private static final String SCREEN_TO_SHOW_EXTRA = "SCREEN_TO_SHOW_EXTRA";

    /**
     * Screen codes stored in the arguments. UserLoginFragment also reads them: it opens sign-up
     * only for SHOW_SIGN_IN and sign-in for every other code.
     */
    public static final int SHOW_LOGIN = 0;
    public static final int SHOW_SIGN_IN = 1;
    public static final int SHOW_EDIT_PROFILE = 2;
    public static final int SHOW_MY_SETTINGS = 3;

    private View mRoot;
    private int mScreenToShow;
    private boolean mIsAbleToPopFragment;
    /**
     * Stays false until the first onStart of this instance. As a plain field it is false again in
     * a recreated fragment.
     */
    private boolean mIsUserLoginShown;

    private MenuController mMenuController;
    private AppCompatActivity mActivity;

    public static MyAccountFragment newLoginInstance() {
        return newInstance(SHOW_LOGIN);
    }

    public static MyAccountFragment newSignInInstance() {
        return newInstance(SHOW_SIGN_IN);
    }

    public static MyAccountFragment newEditProfileInstance() {
        return newInstance(SHOW_EDIT_PROFILE);
    }

    public static MyAccountFragment newMySettingsInstance() {
        return newInstance(SHOW_MY_SETTINGS);
    }

    /**
     * Only the four public factories call this, so the argument holds one of the four screen
     * codes.
     */
    private static MyAccountFragment newInstance(Integer screenToShow) {
        MyAccountFragment fragment = new MyAccountFragment();
        Bundle args = new Bundle();
        args.putInt(SCREEN_TO_SHOW_EXTRA, screenToShow);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setHasOptionsMenu(true);
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        Timber.d("onAttach");
        // Kept as AppCompatActivity for its support fragment manager, which popFragment uses.
        mActivity = (AppCompatActivity) activity;
        mMenuController = ActivityKt.castActivity(activity, MenuController.class);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        Timber.d("onCreateView");
        mRoot = inflater.inflate(R.layout.fragment_my_account, container, false);
        manageRootVisibility(false);
        ButterKnife.bind(this, mRoot);
        return mRoot;
    }

    private void manageRootVisibility(boolean visible) {
        mRoot.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    @Override
    public void onStart() {
        super.onStart();
        Timber.d("onStart");
        // Read again on every start; the SHOW_MY_SETTINGS fallback applies only when the argument
        // is missing.
        mScreenToShow = getArguments().getInt(SCREEN_TO_SHOW_EXTRA, SHOW_MY_SETTINGS);
        // Places the login child once per instance, so a return keeps the existing one; after
        // recreation a fresh one replaces the restored child, whose listener was lost.
        // commitNow puts the child in place before the root is made visible.
        if (!mIsUserLoginShown) {
            showUserLogin();
            mIsUserLoginShown = true;
        }
        manageRootVisibility(true);
    }

    @Override
    public void onResume() {
        super.onResume();
        mIsAbleToPopFragment = true;
        // Checked on each resume. A signed-in user leaves at once, and so does a private app
        // opened on the login or sign-up screen. The flag was set just above, so this pop is
        // allowed.
        if (mMenuController.getAccountManager().isAccountExist() || (isPrivateAppAndLoginScreen())) {
            popFragment();
        }
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        // Popping the back stack after the state is saved would throw
        mIsAbleToPopFragment = false;
    }

    private void showMySettings() {
        Timber.d("showMySettings");
        popFragment();
        mMenuController.getNavigationController().goMySettings();
    }

    private void showEditProfile() {
        Timber.d("showEditProfile");
        popFragment();
        mMenuController.getNavigationController().goEditProfile();
    }

    private void showUserLogin() {
        Timber.d("showUserLogin");
        UserLoginFragment fragment = UserLoginFragment.newInstance(mScreenToShow, this);
        getChildFragmentManager().beginTransaction()
                .replace(R.id.account_fragment_container, fragment, UserLoginFragment.TAG)
                .commitNowAllowingStateLoss();
    }

    @Override
    public void onLoginCompleted() {
        Timber.d("onLoginCompleted");
        // Example: an instance from newEditProfileInstance holds code 2, so it pops itself and
        // opens edit profile. Codes 0 and 1 only pop, which returns to the screen beneath.
        switch (mScreenToShow) {
            case SHOW_EDIT_PROFILE:
                showEditProfile();
                break;
            case SHOW_MY_SETTINGS:
                showMySettings();
                break;
            default:
                popFragment();
                break;
        }
        // Runs after every branch, so device token registration follows any completed login.
        mMenuController.onRegisterDeviceToken();
    }

    private void popFragment() {
        Timber.d("popFragment");
        if (mIsAbleToPopFragment) {
            // Pops the back-stack entry named TAG and every entry above it; if no entry has that
            // name, nothing is popped.
            mActivity.getSupportFragmentManager().popBackStack(MyAccountFragment.TAG, FragmentManager.POP_BACK_STACK_INCLUSIVE);
        }
    }

    @Override
    public boolean onBackPressed() {
        // Returning false leaves the back press to the caller. Otherwise it goes to the home page
        // and reports the press as handled.
        if (isPrivateAppAndLoginScreen()) {
            return false;
        }
        mMenuController.getNavigationController().goHomePage();
        return true;
    }

    private boolean isPrivateAppAndLoginScreen() {
        // True only when the app is private and the screen code is 0 or 1. For example,
        // SHOW_MY_SETTINGS in a private app gives false.
        return mMenuController.appConfigStorage().isPrivateApp() && (mScreenToShow == SHOW_LOGIN || mScreenToShow == SHOW_SIGN_IN);
    }

    @Override
    public boolean isDrawerEnabled() {
        return false;
    }
}
