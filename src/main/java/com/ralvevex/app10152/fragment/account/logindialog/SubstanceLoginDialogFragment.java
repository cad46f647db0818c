/*
 * Login dialog variant whose layout uses plain Buttons with backgrounds built from the brand
 * gradient. Their taps go to the base fragment's sign-in, sign-up and password-reset handlers.
 */
package com.ralvevex.app10152.fragment.account.logindialog;

import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.view.View;
import android.widget.Button;

import butterknife.BindView;

import com.ralvevex.app10152.R;
import com.ralvevex.app10152.util.stylefactory.ButtonStyleFactoryKt;
import com.ralvevex.app10152.view.cpb.CircularProgressButton;

public class SubstanceLoginDialogFragment extends BaseLoginDialogFragment {

    @BindView(R.id.login_button) Button mLoginButton;
    @BindView(R.id.sign_up_button) Button mSignUpButton;
    @BindView(R.id.forgot_password_button) Button mForgotPasswordBtn;

    public static SubstanceLoginDialogFragment newInstance() {
        return new SubstanceLoginDialogFragment();
    }

    @Override
    int getLayoutResId() {
        return R.layout.dialog_substance_fragment_login;
    }

    @Override
    void initSignInButton() {
        mLoginButton.setVisibility(View.VISIBLE);
        mSignUpButton.setVisibility(View.VISIBLE);
        setButtonsBackground(mLoginButton, mSignUpButton, mForgotPasswordBtn);
        mSignUpButton.setOnClickListener(view -> onSignUpButtonClicked());
        mLoginButton.setOnClickListener(view -> onLoginButtonClicked());
        mForgotPasswordBtn.setOnClickListener(view -> onForgotPasswordClicked());
    }

    @Override
    CircularProgressButton getSignInButton() {
        return null;
    }

    @Override
    CircularProgressButton getSignUpButton() {
        return null;
    }

    @Override
    CircularProgressButton getResetButton() {
        return null;
    }

    /**
     * Builds a new drawable for each button from the brand gradient, running top-left to
     * bottom-right, so no drawable instance is shared between buttons.
     */
    private void setButtonsBackground(Button... buttonViews) {
        for (Button bt : buttonViews) {
            Drawable btBackground = ButtonStyleFactoryKt.substanceButtonBg(getResources(),
                    mBaseContract.getBrandGradient(), GradientDrawable.Orientation.TL_BR);
            bt.setBackground(btBackground);
        }
    }
}
