/*
 * Login dialog variant whose layout has three circular progress buttons; it tints them with the
 * brand color and sends their taps to the base fragment's sign-in, sign-up and password-reset
 * handlers.
 */
package com.ralvevex.app10152.fragment.account.logindialog;

import android.view.View;

import butterknife.BindView;

import com.ralvevex.app10152.R;
import com.ralvevex.app10152.util.ColorButtonHelperKt;
import com.ralvevex.app10152.view.cpb.CircularProgressButton;

public class BlueberryLoginDialogFragment extends BaseLoginDialogFragment {

    /**
     * Filled in by BlueberryLoginDialogFragment_ViewBinding from the layout returned by
     * getLayoutResId.
     */
    @BindView(R.id.login_button) CircularProgressButton mLoginButton;
    @BindView(R.id.sign_up_button) CircularProgressButton mSignUpButton;
    @BindView(R.id.forgot_password_button) CircularProgressButton mForgotPasswordBtn;

    public static BlueberryLoginDialogFragment newInstance() {
        return new BlueberryLoginDialogFragment();
    }

    @Override
    void initSignInButton() {
        mSignUpButton.setVisibility(View.VISIBLE);
        mLoginButton.setVisibility(View.VISIBLE);
        mForgotPasswordBtn.setVisibility(View.VISIBLE);
        ColorButtonHelperKt.colorizeCircularButtons(mBaseContract.getBrandColor(), mForgotPasswordBtn, mLoginButton, mSignUpButton);
        mSignUpButton.setOnClickListener(view -> onSignUpButtonClicked());
        mLoginButton.setOnClickListener(view -> onLoginButtonClicked());
        mForgotPasswordBtn.setOnClickListener(view -> onForgotPasswordClicked());
    }

    @Override
    CircularProgressButton getSignInButton() {
        return mLoginButton;
    }

    @Override
    CircularProgressButton getSignUpButton() {
        return mSignUpButton;
    }

    @Override
    CircularProgressButton getResetButton() {
        return mForgotPasswordBtn;
    }

    @Override
    int getLayoutResId() {
        return R.layout.dialog_blueberry_fragment_login;
    }
}
