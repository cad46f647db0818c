/*
 * Shows a title-less alert dialog that asks only for the account details that are still empty, and
 * hands the entered text to a presenter to check and send. onAttach must run before
 * onCreateDialog, because the menu controller it stores supplies the presenter's dependencies, the
 * brand colour and the saved account. The visibility set here on each block is read later by the
 * presenter to decide what to check and send. On success the dialog closes and posts an event on
 * the default EventBus.
 */
package com.ralvevex.app10152.fragment.account.personalinfosetter;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.StringRes;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.view.Window;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.ralvevex.app10152.R;
import com.ralvevex.app10152.activity.menu.MenuController;
import com.ralvevex.app10152.base.fragment.BasePresenter;
import com.ralvevex.app10152.model.account.acountmodel.Account;
import com.ralvevex.app10152.model.eventbus.shop.FinalizePurchaseEvent;
import com.ralvevex.app10152.util.Utils;
import com.ralvevex.app10152.util.extension.android.ActivityKt;
import com.ralvevex.app10152.util.toast.ShowToastHelperKt;
import com.ralvevex.app10152.view.AnimatedDialogFragment;
import com.ralvevex.app10152.view.EditTextUtils;

import org.greenrobot.eventbus.EventBus;

import timber.log.Timber;

public class PersonalInfoSetterDialogFragment extends AnimatedDialogFragment implements
        PersonalInfoSetterContract.View {

    public static final String TAG = PersonalInfoSetterDialogFragment.class.getSimpleName();

    /**
     * Attaches an empty arguments bundle; the dialog takes no parameters.
     */
    public static PersonalInfoSetterDialogFragment newInstance() {
        PersonalInfoSetterDialogFragment dialog = new PersonalInfoSetterDialogFragment();
        dialog.setArguments(new Bundle());
        return dialog;
    }

    /**
     * Host activity cast to MenuController in onAttach; it is null until then, and onCreateDialog
     * dereferences it.
     */
    private MenuController mMenuController;

    @BindView(R.id.cancel)
    TextView mCancelView;
    @BindView(R.id.done)
    TextView mDoneView;

    @BindView(R.id.user_name_block)
    View mUserNameBlock;

    @BindView(R.id.first_name_input)
    View mFirstNameInput;
    @BindView(R.id.first_name_edit)
    EditText mFirstNameEdit;

    @BindView(R.id.last_name_input)
    View mLastNameInput;
    @BindView(R.id.last_name_edit)
    EditText mLastNameEdit;

    @BindView(R.id.email_block)
    View mEmailBlock;
    @BindView(R.id.email_edit)
    EditText mEmailEdit;

    @BindView(R.id.phone_block)
    View mPhoneBlock;
    @BindView(R.id.phone_edit)
    EditText mPhoneEdit;

    private PersonalInfoSetterContract.Presenter mPresenter;

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        Timber.d("onAttach");
        mMenuController = ActivityKt.castActivity(activity, MenuController.class);
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Timber.d("onCreateDialog");
        // Inflated with a null parent because the AlertDialog, not a container, hosts this layout.
        View content = getActivity().getLayoutInflater().inflate(R.layout.fragment_personal_info_setter, null);
        // Binding must come before any access to the annotated fields below, including the
        // brand-colour and visibility calls.
        ButterKnife.bind(this, content);
        mPresenter = new PersonalInfoSetterPresenter(this, mMenuController);
        int brandColor = mMenuController.getBrandColor();
        mCancelView.setTextColor(brandColor);
        mDoneView.setTextColor(brandColor);
        Account account = mMenuController.getAccountManager().restoreAccount();
        // A block is shown only when its stored value is null or empty. For example, an account
        // with a first name but an empty last name still shows both name fields, since the
        // presenter checks and saves them as a pair.
        boolean needUserNameSet = Utils.isEmptyOrNullString(account.getFirstName()) || Utils.isEmptyOrNullString(account.getLastName());
        boolean needPhoneSet = Utils.isEmptyOrNullString(account.getPhoneNumber());
        boolean needEmailSet = Utils.isEmptyOrNullString(account.getEmail());
        setViewVisibility(mUserNameBlock, needUserNameSet);
        setViewVisibility(mPhoneBlock, needPhoneSet);
        setViewVisibility(mEmailBlock, needEmailSet);
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setView(content);
        AlertDialog dialog = builder.create();
        // The window feature has to be requested before the dialog's content is shown, so it is
        // set right after create() and before returning.
        dialog.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        return dialog;
    }

    @Override
    protected BasePresenter getPresenter() {
        // Null until onCreateDialog assigns it.
        return mPresenter;
    }

    private void setViewVisibility(View view, boolean visible) {
        view.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    private boolean isViewVisible(View view) {
        return view.getVisibility() == View.VISIBLE;
    }

    @OnClick(R.id.cancel)
    public void onCancelClicked() {
        Timber.d("onCancelClicked");
        closeDialog();
    }

    @OnClick(R.id.done)
    public void onDoneClicked() {
        Timber.d("onDoneClicked");
        // Names are trimmed, while phone and email are passed as typed; the presenter checks only
        // the blocks that are visible.
        mPresenter.attemptSetInfo(firstName(), lastName(), phoneNumber(), email());
    }

    private String firstName() {
        return EditTextUtils.trimEditText(mFirstNameEdit);
    }

    private String lastName() {
        return EditTextUtils.trimEditText(mLastNameEdit);
    }

    private String phoneNumber() {
        return mPhoneEdit.getText().toString();
    }

    private String email() {
        return mEmailEdit.getText().toString();
    }

    @Override
    public void closeDialog() {
        Timber.d("closeDialog");
        // Works through getDialog(), so it relies on the dialog built in onCreateDialog.
        getDialog().dismiss();
    }

    @Override
    public void showFirstNameInvalid() {
        showEditTextError(mFirstNameEdit, R.string.WRONG_FIRST_NAME_VALIDATION);
    }

    @Override
    public void showLastNameInvalid() {
        showEditTextError(mLastNameEdit, R.string.WRONG_LAST_NAME_VALIDATION);
    }

    @Override
    public void showPhoneInvalid() {
        showEditTextError(mPhoneEdit, R.string.WRONG_PHONE_NUMBER_VALIDATION);
    }

    @Override
    public void showEmailInvalid() {
        showEditTextError(mEmailEdit, R.string.WRONG_EMAIL_VALIDATION);
    }

    @Override
    public boolean isContactInfoEnabled() {
        // True only when all three blocks are enabled; when it is false, the presenter closes the
        // dialog without checking or sending anything.
        return mUserNameBlock.isEnabled() && mPhoneBlock.isEnabled() && mEmailBlock.isEnabled();
    }

    @Override
    public boolean isUserNameVisible() {
        return isViewVisible(mUserNameBlock);
    }

    @Override
    public boolean isPhoneVisible() {
        return isViewVisible(mPhoneBlock);
    }

    @Override
    public boolean isEmailVisible() {
        return isViewVisible(mEmailBlock);
    }

    /**
     * Sets the message as the field's inline error and moves focus to that field. The presenter
     * stops at the first invalid block, so each attempt shows at most one error.
     */
    private void showEditTextError(EditText editText, @StringRes int stringRes) {
        editText.setError(getResources().getString(stringRes));
        editText.requestFocus();
    }

    @Override
    public void onChangeContactInfoSuccess() {
        closeDialog();
        EventBus.getDefault().post(new FinalizePurchaseEvent());
    }

    @Override
    public void showErrorMessage(@StringRes Integer stringRes, String message) {
        // Passes the resource id and the server message unchanged to the toast helper.
        ShowToastHelperKt.showErrorToast(getActivity(), stringRes, message);
    }
}
