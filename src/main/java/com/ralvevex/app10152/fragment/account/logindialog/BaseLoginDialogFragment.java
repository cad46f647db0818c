/*
 * Hosts sign-up, login and forgot-password forms in one alert dialog, with a ViewFlipper showing
 * one form at a time, plus a row of social login types. onCreateDialog inflates the subclass's
 * layout, binds views, creates the presenter, wires validators and the recycler, asks for login
 * types and builds the dialog; subclasses supply the layout and the three progress buttons. A form
 * submit runs only when its validator passes, then hands the field values to the presenter.
 * Presenter callbacks set the progress buttons' state and defer follow-up work such as toasts,
 * switching forms and closing the dialog through a shared pending executor.
 */
package com.ralvevex.app10152.fragment.account.logindialog;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.annotation.LayoutRes;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.annotation.StringRes;
import android.support.design.widget.TextInputEditText;
import android.support.design.widget.TextInputLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.animation.AnimationUtils;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.ViewFlipper;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.ralvevex.app10152.R;
import com.ralvevex.app10152.activity.base.BaseContract;
import com.ralvevex.app10152.base.fragment.BasePresenter;
import com.ralvevex.app10152.fragment.account.websociallogin.WebSocialLoginFragment;
import com.ralvevex.app10152.model.about.TermsOfUse;
import com.ralvevex.app10152.model.network.LoginTypeModel;
import com.ralvevex.app10152.recycler.adapter.login.LoginTypesAdapter;
import com.ralvevex.app10152.util.PendingUIExecutor;
import com.ralvevex.app10152.util.PrivacyPolicyHelperKt;
import com.ralvevex.app10152.util.SoftKeyboardUtilsKt;
import com.ralvevex.app10152.util.TextMandatoryUtilsKt;
import com.ralvevex.app10152.util.UniqueDeviceIdentifierProviderKt;
import com.ralvevex.app10152.util.extension.android.ActivityKt;
import com.ralvevex.app10152.util.toast.ShowToastHelperKt;
import com.ralvevex.app10152.util.toast.ToastType;
import com.ralvevex.app10152.util.validation.BaseValidator;
import com.ralvevex.app10152.util.validation.ConfirmPasswordValidator;
import com.ralvevex.app10152.util.validation.EmailValidator;
import com.ralvevex.app10152.util.validation.PasswordValidator;
import com.ralvevex.app10152.util.validation.ValidationHelper;
import com.ralvevex.app10152.view.AnimatedDialogFragment;
import com.ralvevex.app10152.view.cpb.CircularProgressButton;

import java.util.List;

import kotlin.Unit;

import timber.log.Timber;

public abstract class BaseLoginDialogFragment extends AnimatedDialogFragment implements LoginDialogContract.View {
    public static final String TAG = BaseLoginDialogFragment.class.getSimpleName();
    /**
     * These are indexes into mViewFlipper's children, so the layout from getLayoutResId must place
     * the sign-up, login and forgot-password forms in this order.
     */
    public static final int SIGN_UP_CHILD = 0;
    public static final int LOGIN_CHILD = 1;
    public static final int FORGOT_PASSWORD_CHILD = 2;

    @BindView(R.id.terms_tv)
    TextView mTermsTv;
    @BindView(R.id.go_to_sign_in_btn)
    LinearLayout goToSignInBtn;
    @BindView(R.id.go_to_sign_up_btn)
    LinearLayout goToSignUpBtn;
    @BindView(R.id.dialog_login_view_flipper)
    ViewFlipper mViewFlipper;
    @BindView(R.id.login_or_text)
    TextView mLoginOrText;

    @BindView(R.id.popup_title_tv)
    TextView mTitleTv;

    @BindView(R.id.rv_login_types)
    RecyclerView rvSocialLogin;
    LoginTypesAdapter loginTypesAdapter;

    @BindView(R.id.confirm_password_layout)
    TextInputLayout mConfirmPasswordLayout;
    @BindView(R.id.confirm_password_edit)
    EditText mConfirmPasswordEt;

    @BindView(R.id.password_edit)
    EditText mPasswordEdit;
    @BindView(R.id.email_edit)
    EditText mEmailEdit;
    @BindView(R.id.sign_up_email_edit)
    EditText mSignUpEmailEdit;

    @BindView(R.id.forgot_email_edit)
    TextInputEditText mForgotPasswordEt;

    @BindView(R.id.password_layout)
    TextInputLayout mPasswordLayout;
    @BindView(R.id.email_layout)
    TextInputLayout mEmailLayout;
    @BindView(R.id.sign_up_email_layout)
    TextInputLayout mSignUpEmailLayout;

    @BindView(R.id.forgot_email_layout)
    TextInputLayout mForgotPasswordLayout;

    @BindView(R.id.tv_go_to_sign_in_prefix)
    TextView mGoToSignInPrefixTv;

    @BindView(R.id.tv_go_to_sign_in_suffix)
    TextView mGoToSignInSuffixTv;

    @BindView(R.id.tv_go_to_sign_up_prefix)
    TextView mGoToSignUpTvPrefix;

    @BindView(R.id.tv_go_to_sign_up_suffix)
    TextView mGoToSignUpTvSuffix;

    @BindView(R.id.sign_up_password_edit)
    EditText mSignUpPasswordEdit;
    @BindView(R.id.sign_up_password_layout)
    TextInputLayout mSignUpPasswordLayout;

    @BindView(R.id.go_to_sign_in_dialog_suffix_tv)
    TextView mForgotToSignInSuffixTv;
    /**
     * Checks only the forgot-password email field; built in initValidations and read by
     * onForgotPasswordClicked.
     */
    private BaseValidator mEmailValidationHelper;

    /**
     * Progress buttons come from the subclass getters and may be null, so every use in this class
     * is guarded by a null check.
     */
    CircularProgressButton mForgotPasswordBtn;
    CircularProgressButton mSignUpButton;
    CircularProgressButton mLoginButton;

    private LoginDialogContract.Presenter mPresenter;
    private AlertDialog mAlertDialog;
    /**
     * Holds the fragment that was in R.id.fragment_container when the dialog was created;
     * backToPreviousFragment restores it, or uses the feed fragment when none was there.
     */
    @Nullable
    private Fragment mCurrentFragment;
    private FragmentManager mFragmentManager;
    /**
     * Defers the follow-up work of each result callback; every callback hands its step to
     * runPending instead of running it directly.
     */
    private PendingUIExecutor mAfterMorphingExecutor = new PendingUIExecutor(1100);
    private BaseValidator mLoginValidationHelper;
    private BaseValidator mSignUpValidationHelper;

    /**
     * Activity cast to BaseContract in onAttach; onCreateDialog and its helpers rely on it for the
     * presenter, brand color, terms and feed template.
     */
    protected BaseContract mBaseContract;

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // Runs before onCreateDialog, which is why mBaseContract can be used while the dialog is
        // built.
        mBaseContract = ActivityKt.castActivity(activity, BaseContract.class);
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // Views must be bound before the presenter, validators and init helpers below touch any
        // bound field.
        final View rootView = createRootView();
        bindButterKnife(rootView);

        mPresenter = new LoginDialogFragmentPresenter(this, mBaseContract);

        initValidations();

        mFragmentManager = getFragmentManager();
        // Captured now so that a later completed login can return the container to this fragment.
        mCurrentFragment = mFragmentManager.findFragmentById(R.id.fragment_container);

        initGoToSingInUpBtn();
        initSignInButton();
        // The adapter has to exist before requestLoginTypes, since onGetLoginTypesSuccess adds the
        // results to it.
        initRecycler();

        mPresenter.requestLoginTypes();

        TextMandatoryUtilsKt.showInputsLayoutAsMandatory(mForgotPasswordLayout, mEmailLayout, mSignUpEmailLayout,
                mPasswordLayout, mSignUpPasswordLayout, mConfirmPasswordLayout);

        // Until these run, the button fields are null, which the null checks in the click and
        // result handlers tolerate.
        mForgotPasswordBtn = getResetButton();
        mSignUpButton = getSignUpButton();
        mLoginButton = getSignInButton();

        initTermsText();

        setupViewFlipper();

        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setView(rootView);
        mAlertDialog = builder.create();

        final Window window = mAlertDialog.getWindow();
        // requestFeature has to be called before the dialog's content is installed, so it runs
        // here before the dialog is returned and shown.
        window.requestFeature(Window.FEATURE_NO_TITLE);

        return mAlertDialog;
    }

    private void initRecycler() {
        // The adapter reports taps as LoginTypeModel values to socialClickHandler.
        loginTypesAdapter = new LoginTypesAdapter(mBaseContract, this::socialClickHandler);
        rvSocialLogin.setHasFixedSize(true);

        rvSocialLogin.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false));
        rvSocialLogin.setAdapter(loginTypesAdapter);
        rvSocialLogin.setNestedScrollingEnabled(false);
    }

    /**
     * Returns Unit because it is passed to the adapter as a Kotlin function. An active type sets
     * the activity title, closes this dialog, swaps a WebSocialLoginFragment into the container
     * and starts that provider's login; an inactive type only shows a coming-soon toast.
     */
    private Unit socialClickHandler(LoginTypeModel loginTypeModel) {
        if (loginTypeModel.isActive()) {
            WebSocialLoginFragment loginFragment = WebSocialLoginFragment.newInstance(this);
            setToolbarTitle(R.string.SIGN_IN);
            goToFragment(loginFragment);
            loginFragment.loadSocialLogin(loginTypeModel.getProvider());
        } else ShowToastHelperKt.showToast(getContext(), R.string.COMING_SOON, ToastType.INFO);

        return Unit.INSTANCE;
    }

    /**
     * Shows both switch links and sets their texts; the clickable suffixes take the brand color
     * from mBaseContract.
     */
    private void initGoToSingInUpBtn() {
        goToSignInBtn.setVisibility(View.VISIBLE);
        goToSignUpBtn.setVisibility(View.VISIBLE);
        final Context context = mTermsTv.getContext();
        mTermsTv.setText(context.getString(R.string.SUBMIT_AGREE));
        mGoToSignInPrefixTv.setText(mGoToSignInPrefixTv.getContext().getString(R.string.HAVE_ACCOUNT_SIMPLE_PREFIX));
        mGoToSignInSuffixTv.setText(mGoToSignInSuffixTv.getContext().getString(R.string.HAVE_ACCOUNT_SIMPLE_SUFFIX));
        mGoToSignInSuffixTv.setTextColor(mBaseContract.getBrandColor());

        mGoToSignUpTvPrefix.setText(mGoToSignUpTvPrefix.getContext().getString(R.string.DONT_HAVE_ACCOUNT_PREFIX));
        mGoToSignUpTvSuffix.setText(mGoToSignUpTvPrefix.getContext().getString(R.string.DONT_HAVE_ACCOUNT_SUFFIX));
        mGoToSignUpTvSuffix.setTextColor(mBaseContract.getBrandColor());

        mForgotToSignInSuffixTv.setTextColor(mBaseContract.getBrandColor());
    }

    private void initTermsText() {
        // Turns the terms text view into a privacy spannable built from the configured terms file
        // name and text, colored with the business terms color.
        TermsOfUse terms = mBaseContract.appConfigStorage().termsOfUse();
        PrivacyPolicyHelperKt.setPrivacySpannable(mTermsTv, getActivity().getSupportFragmentManager(),
                ContextCompat.getColor(getContext(), R.color.text_business_terms), terms.getFileName(), terms.getText(), null);
    }

    private void setupViewFlipper() {
        mViewFlipper.setInAnimation(AnimationUtils.loadAnimation(getContext(), R.anim.fade_in));
    }

    @SuppressWarnings("unused")
    @OnClick(2131296776)
    public void onBackToSignInClicked() {
        mViewFlipper.setDisplayedChild(LOGIN_CHILD);
    }

    @SuppressWarnings("unused")
    public void onLoginButtonClicked() {
        // Invalid input stops here, leaving the button idle and sending no request.
        if (mLoginValidationHelper.isValid()) {
            if (mLoginButton != null) mLoginButton.setProgressStart();
            login();
        }
    }

    @SuppressWarnings("unused")
    public void onSignUpButtonClicked() {
        // Sign-up also needs the confirmation field to pass, which ConfirmPasswordValidator checks
        // against the sign-up password field.
        if (mSignUpValidationHelper.isValid()) {
            if (mSignUpButton != null) mSignUpButton.setProgressStart();
            registerUser();
        }
    }

    @SuppressWarnings("unused")
    @OnClick(R.id.close_btn)
    public void onCloseClicked() {
        dismiss();
    }

    @SuppressWarnings("unused")
    @OnClick(R.id.forgot_password_btn)
    public void onGoToForgotPasswordClicked() {
        mViewFlipper.setDisplayedChild(FORGOT_PASSWORD_CHILD);
        mTitleTv.setText(mTitleTv.getContext().getString(R.string.FORGOT_PASSWORD));
    }

    @SuppressWarnings("unused")
    public void onForgotPasswordClicked() {
        Timber.d("onForgotPasswordClicked");
        // The email is read from the forgot field only after its validator passes; the result
        // arrives in onForgotRequestSuccess or onForgotRequestError.
        if (mEmailValidationHelper.isValid()) {
            if (mForgotPasswordBtn != null) mForgotPasswordBtn.setProgressStart();
            String email = mForgotPasswordEt.getText().toString();
            mPresenter.requestForgotPassword(email);
        }
    }

    @SuppressWarnings("unused")
    @OnClick(R.id.go_to_sign_in_btn)
    public void onGoToLoginButtonClicked() {
        mViewFlipper.setDisplayedChild(LOGIN_CHILD);
        mTitleTv.setText(R.string.LOGIN_DIALOG_TITLE);

    }

    @SuppressWarnings("unused")
    @OnClick(R.id.go_to_sign_up_btn)
    public void onGoToSignUpButtonClicked() {
        mViewFlipper.setDisplayedChild(SIGN_UP_CHILD);
        mTitleTv.setText(R.string.SIGNUP_DIALOG_TITLE);
    }

    private void registerUser() {
        // Hides the keyboard and clears focus from both fields before the request; the device id
        // from UniqueDeviceIdentifierProviderKt is sent with the email and password.
        SoftKeyboardUtilsKt.hideKeyboard(getActivity());
        final String email = mSignUpEmailEdit.getText().toString();
        final String pass = mSignUpPasswordEdit.getText().toString();
        mSignUpEmailEdit.clearFocus();
        mSignUpPasswordEdit.clearFocus();

        String uuid = UniqueDeviceIdentifierProviderKt.getDeviceId(getContext());
        mPresenter.registerUser(email, pass, uuid);
    }

    /**
     * Hides the keyboard and sets the title on the host activity, not on mTitleTv.
     */
    private void setToolbarTitle(@StringRes int titleInt) {
        SoftKeyboardUtilsKt.hideKeyboard(getActivity());
        getActivity().setTitle(titleInt);
    }

    @LayoutRes
    abstract int getLayoutResId();
    abstract CircularProgressButton getResetButton();
    abstract CircularProgressButton getSignUpButton();
    abstract CircularProgressButton getSignInButton();
    abstract void initSignInButton();

    /**
     * Inflated with a null parent because the view becomes the AlertDialog's content rather than
     * part of an existing hierarchy.
     */
    private View createRootView() {
        LayoutInflater inflater = getActivity().getLayoutInflater();
        //noinspection ConstantConditions
        @SuppressLint("InflateParams")
        View rootView = inflater.inflate(getLayoutResId(), null);
        return rootView;
    }

    private void bindButterKnife(View rootView) {
        ButterKnife.bind(this, rootView);
    }

    /**
     * Same steps as registerUser but for the login fields and without a device id.
     */
    private void login() {
        SoftKeyboardUtilsKt.hideKeyboard(getActivity());
        final String email = mEmailEdit.getText().toString();
        final String pass = mPasswordEdit.getText().toString();
        mEmailEdit.clearFocus();
        mPasswordEdit.clearFocus();
        mPresenter.requestLogin(email, pass);
    }

    private void goToFragment(Fragment fragment) {
        // Closes the dialog first, then replaces whatever is in R.id.fragment_container with the
        // given fragment, keeping that fragment's current tag.
        mAlertDialog.cancel();

        mFragmentManager.beginTransaction()
                .replace(R.id.fragment_container, fragment, fragment.getTag())
                .commit();
    }

    @Override
    public void onLoginSuccess() {
        // Both buttons are set to success only when both exist; closing the dialog is deferred
        // through the executor.
        if (mLoginButton != null && mSignUpButton != null) {
            mLoginButton.setProgressSuccess();
            mSignUpButton.setProgressSuccess();
        }
        mAfterMorphingExecutor.runPending(() -> {
            mAlertDialog.cancel();
            return Unit.INSTANCE;
        });
    }

    @Override
    public void onLoginError(@StringRes final Integer errorCode, final String message) {
        // The whole step, including the error state on the buttons, is deferred; the context check
        // skips it when the fragment is no longer attached by the time it runs.
        mAfterMorphingExecutor.runPending(() -> {
            if (getContext() == null) return Unit.INSTANCE;
            if (mLoginButton != null && mSignUpButton != null) {
                mLoginButton.setProgressError();
                mSignUpButton.setProgressError();
            }
            ShowToastHelperKt.showErrorToast(getContext(), errorCode, message);
            return Unit.INSTANCE;
        });
    }

    @Override
    public void onForgotRequestSuccess() {
        // Success shows on the button at once, while the toast and the return to the login form
        // with its title are deferred.
        if (mForgotPasswordBtn != null)
            mForgotPasswordBtn.setProgressSuccess();
        mAfterMorphingExecutor.runPending(() -> {
            if (getContext() == null) return Unit.INSTANCE;
            ShowToastHelperKt.showToast(getContext(), R.string.WE_SEND_YOU_NEW_PASSWORD, ToastType.SUCCESS);
            mViewFlipper.setDisplayedChild(LOGIN_CHILD);
            mTitleTv.setText(R.string.LOGIN_DIALOG_TITLE);
            return Unit.INSTANCE;
        });
    }

    @Override
    public void onForgotRequestError(final Integer errorCode, final String message) {
        mAfterMorphingExecutor.runPending(() -> {
            if (getContext() == null) return Unit.INSTANCE;
            if (mForgotPasswordBtn != null)
                mForgotPasswordBtn.setProgressError();
            ShowToastHelperKt.showErrorToast(getContext(), errorCode, message);
            return Unit.INSTANCE;
        });
    }

    @Override
    public void onLoginCompleted() {
        // Only the dialog close is deferred; backToPreviousFragment runs right away and itself
        // cancels the dialog inside goToFragment.
        mAfterMorphingExecutor.runPending(() -> {
            mAlertDialog.cancel();
            return Unit.INSTANCE;
        });
        backToPreviousFragment();
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        // Hides the keyboard before the base dismissal, whichever way the dialog closes.
        SoftKeyboardUtilsKt.hideKeyboard(getActivity());
        super.onDismiss(dialog);
    }

    private void backToPreviousFragment() {
        // Restores the fragment captured in onCreateDialog, or creates the feed fragment from the
        // feed template when the container was empty.
        if (mCurrentFragment != null) {
            goToFragment(mCurrentFragment);
        } else {
            goToFragment(mBaseContract.getFeedTemplate().createFeedFragment());
        }
    }
    //  ---------------------------------
    //  validations
    private void initValidations() {
        // Three separate validator chains, one per form, each checking only that form's fields.
        mLoginValidationHelper = new ValidationHelper()
                .add(new EmailValidator(mEmailEdit, mEmailLayout))
                .add(new PasswordValidator(mPasswordEdit, mPasswordLayout));
        mSignUpValidationHelper = new ValidationHelper()
                .add(new EmailValidator(mSignUpEmailEdit, mSignUpEmailLayout))
                .add(new PasswordValidator(mSignUpPasswordEdit, mSignUpPasswordLayout))
                .add(new ConfirmPasswordValidator(mConfirmPasswordLayout, mSignUpPasswordEdit, mConfirmPasswordEt));

        mEmailValidationHelper = new ValidationHelper()
                .add(new EmailValidator(mForgotPasswordEt, mForgotPasswordLayout));

    }

    /**
     * Gives the base class access to the presenter created in onCreateDialog; it is null before
     * that.
     */
    @Override
    protected BasePresenter getPresenter() {
        return mPresenter;
    }

    @Override
    public void onGetLoginTypesSuccess(List<LoginTypeModel> body) {
        Timber.d(": LoginTypes = %s", body);
        // Adds the received types to the adapter created in initRecycler.
        loginTypesAdapter.addAll(body);
    }

    @Override
    public void onGetLoginTypesError(Integer errorCode, String errorMessage) {
        Timber.e(": onGetLoginTypesError");
        ShowToastHelperKt.showErrorToast(getContext(), errorCode, errorMessage);
    }
}
