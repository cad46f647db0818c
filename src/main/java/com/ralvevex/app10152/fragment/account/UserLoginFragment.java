/*
 * Switches one container among four child screens: sign-in, sign-up, password reset and web social
 * login. Each switch shows the chosen screen and hides any others already added, all in one
 * transaction. The children come from the host's templates in onCreate and receive the listener
 * given to newInstance, so they report completion straight to it. The first screen is chosen from
 * the arguments when the view is created, and later moves arrive through the
 * LoginNavigationController methods.
 */
package com.ralvevex.app10152.fragment.account;

import android.app.Activity;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;

import com.ralvevex.app10152.R;
import com.ralvevex.app10152.activity.menu.MenuController;
import com.ralvevex.app10152.fragment.account.forgotpassword.BaseForgotPasswordFragment;
import com.ralvevex.app10152.fragment.account.login.BaseSignInFragment;
import com.ralvevex.app10152.fragment.account.signup.BaseSignUpFragment;
import com.ralvevex.app10152.fragment.account.websociallogin.WebSocialLoginFragment;
import com.ralvevex.app10152.util.SoftKeyboardUtilsKt;
import com.ralvevex.app10152.util.extension.android.ActivityKt;

import timber.log.Timber;

public class UserLoginFragment extends Fragment implements LoginNavigationController {

    public static final String TAG = UserLoginFragment.class.getSimpleName();

    private static final String SCREEN_TO_SHOW_EXTRA = "SCREEN_TO_SHOW_EXTRA";

    private MenuController mMenuController;
    /**
     * Set only by newInstance and not kept in the arguments, so an instance the system recreates
     * holds null here and passes null to its children.
     */
    private OnLoginCompletedListener mOnLoginCompletedListener;
    private BaseSignInFragment mBaseSignInFragment;
    private BaseSignUpFragment mBaseSignUpFragment;
    private BaseForgotPasswordFragment mBaseForgotPasswordFragment;
    private WebSocialLoginFragment mWebSocialLoginFragment;

    /**
     * The listener must be in place before onCreate, which builds the children with it.
     */
    public static UserLoginFragment newInstance(int screenToShow, OnLoginCompletedListener onLoginCompletedListener) {
        UserLoginFragment fragment = new UserLoginFragment();
        fragment.mOnLoginCompletedListener = onLoginCompletedListener;
        Bundle args = new Bundle();
        args.putInt(SCREEN_TO_SHOW_EXTRA, screenToShow);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        mMenuController = ActivityKt.castActivity(activity, MenuController.class);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Timber.d("onCreate");
        // Runs after onAttach, which set mMenuController. Sign-in comes from the login template
        // and the other three screens from the main template, and the password reset screen gets
        // no listener.
        mBaseSignInFragment = mMenuController.getLoginTemplate().getSignInFragment(mOnLoginCompletedListener);
        mBaseSignUpFragment = mMenuController.getMainTemplate().getSignUpFragment(mOnLoginCompletedListener);
        mBaseForgotPasswordFragment = mMenuController.getMainTemplate().getForgotPasswordFragment();
        mWebSocialLoginFragment = mMenuController.getMainTemplate().getWebSocialLoginFragment(mOnLoginCompletedListener);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        Timber.d("onCreateView");
        View view = inflater.inflate(R.layout.fragment_user_login, container, false);
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        Timber.d("onViewCreated");
        // Only SHOW_SIGN_IN leads to goSignIn. SHOW_LOGIN, SHOW_EDIT_PROFILE, SHOW_MY_SETTINGS, or
        // a missing value (which defaults to SHOW_LOGIN) all lead to goLogin.
        int screenToShow = getArguments().getInt(SCREEN_TO_SHOW_EXTRA, MyAccountFragment.SHOW_LOGIN);
        if (screenToShow != MyAccountFragment.SHOW_SIGN_IN) {
            goLogin();
        } else {
            goSignIn();
        }
    }

    @Override
    public void goLogin() {
        Timber.d("goLogin");
        SoftKeyboardUtilsKt.hideKeyboard(getActivity());
        // goLogin shows mBaseSignInFragment under the SIGN_IN title, while goSignIn shows
        // mBaseSignUpFragment under SIGN_UP.
        getActivity().setTitle(R.string.SIGN_IN);

        FragmentTransaction transaction = getChildFragmentManager().beginTransaction();

        // The first visit adds the child with its tag, and later visits only show it, since adding
        // an already added fragment throws.
        if (mBaseSignInFragment.isAdded()) {
            transaction.show(mBaseSignInFragment);
        } else {
            transaction.add(R.id.login_fragment, mBaseSignInFragment, BaseSignInFragment.getTAG());
        }

        // Only children that have been added are hidden; a screen never opened has nothing to
        // hide.
        if (mBaseSignUpFragment.isAdded()) {
            transaction.hide(mBaseSignUpFragment);
        }
        if (mBaseForgotPasswordFragment.isAdded()) {
            transaction.hide(mBaseForgotPasswordFragment);
        }
        if (mWebSocialLoginFragment.isAdded()) {
            transaction.hide(mWebSocialLoginFragment);
        }
        // commit is asynchronous, so the switch is applied on a later main-thread pass, and it
        // throws if called after the activity has saved its state.
        transaction.commit();
    }

    @Override
    public void goSignIn() {
        Timber.d("goSignIn");
        SoftKeyboardUtilsKt.hideKeyboard(getActivity());
        getActivity().setTitle(R.string.SIGN_UP);

        FragmentTransaction transaction = getChildFragmentManager().beginTransaction();
        if (mBaseSignInFragment.isAdded()) {
            transaction.hide(mBaseSignInFragment);
        }
        if (mBaseSignUpFragment.isAdded()) {
            transaction.show(mBaseSignUpFragment);
        } else {
            transaction.add(R.id.login_fragment, mBaseSignUpFragment, BaseSignUpFragment.getTAG());
        }
        if (mBaseForgotPasswordFragment.isAdded()) {
            transaction.hide(mBaseForgotPasswordFragment);
        }
        if (mWebSocialLoginFragment.isAdded()) {
            transaction.hide(mWebSocialLoginFragment);
        }
        transaction.commit();
    }

    @Override
    public void goForgetPassword() {
        Timber.d("goForgetPassword");
        // No title is set on this path, so the title left by the previous screen stays.
        SoftKeyboardUtilsKt.hideKeyboard(getActivity());

        FragmentTransaction transaction = getChildFragmentManager().beginTransaction();
        if (mBaseSignInFragment.isAdded()) {
            transaction.hide(mBaseSignInFragment);
        }
        if (mBaseSignUpFragment.isAdded()) {
            transaction.hide(mBaseSignUpFragment);
        }
        if (mBaseForgotPasswordFragment.isAdded()) {
            transaction.show(mBaseForgotPasswordFragment);
        } else {
            transaction.add(R.id.login_fragment, mBaseForgotPasswordFragment, BaseForgotPasswordFragment.getTAG());
        }
        if (mWebSocialLoginFragment.isAdded()) {
            transaction.hide(mWebSocialLoginFragment);
        }
        transaction.commit();
    }

    @Override
    public void goSocialLogin(String url) {
        Timber.d("goSocialLogin");
        SoftKeyboardUtilsKt.hideKeyboard(getActivity());

        FragmentTransaction transaction = getChildFragmentManager().beginTransaction();
        if (mBaseSignInFragment.isAdded()) {
            transaction.hide(mBaseSignInFragment);
        }

        if (mBaseSignUpFragment.isAdded()) {
            transaction.hide(mBaseSignUpFragment);
        }

        if (mBaseForgotPasswordFragment.isAdded()) {
            transaction.hide(mBaseForgotPasswordFragment);
        }

        // Same add-once, then show pattern as the other screens, with the social child kept in the
        // container once added.
        if (mWebSocialLoginFragment.isAdded()) {
            transaction.show(mWebSocialLoginFragment);
        } else {
            transaction.add(R.id.login_fragment, mWebSocialLoginFragment, WebSocialLoginFragment.TAG);
        }
        transaction.commit();
        // The URL is loaded on every call, including when the social screen was already added and
        // is only being shown again.
        mWebSocialLoginFragment.loadSocialLogin(url);
    }
}
