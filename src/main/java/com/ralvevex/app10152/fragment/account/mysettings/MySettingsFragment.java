/*
 * Shows and edits the account's notification flag, language and currency, and saves them through
 * the presenter. onViewCreated builds the presenter and asks for settings, and the presenter
 * answers with onGetAccountSuccess or onGetAccountError, which fill the widgets or show an error.
 * A save click rebuilds mEditedSettings from the widgets and either sends them or, when nothing
 * differs from the baseline, reports success at once. The handling that follows a save is wrapped
 * in mPendingRunnable and run by mAfterMorphingExecutor; onPause cancels it and onResume posts it
 * again, so it survives a pause until it has run and cleared itself.
 */
package com.ralvevex.app10152.fragment.account.mysettings;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.StateListDrawable;
import android.os.Bundle;
import android.support.annotation.LayoutRes;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.AppCompatCheckBox;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import butterknife.BindString;
import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.ralvevex.app10152.R;
import com.ralvevex.app10152.activity.menu.MenuController;
import com.ralvevex.app10152.base.fragment.BaseFragment;
import com.ralvevex.app10152.base.fragment.BasePresenter;
import com.ralvevex.app10152.model.account.AccountSettings;
import com.ralvevex.app10152.model.account.acountmodel.Account;
import com.ralvevex.app10152.model.settings.AccountLanguage;
import com.ralvevex.app10152.util.LanguageUtilsKt;
import com.ralvevex.app10152.util.PendingUIExecutor;
import com.ralvevex.app10152.util.ToolbarInitializerKt;
import com.ralvevex.app10152.util.UniqueDeviceIdentifierProviderKt;
import com.ralvevex.app10152.util.Utils;
import com.ralvevex.app10152.util.extension.android.ActivityKt;
import com.ralvevex.app10152.util.stylefactory.CheckboxStyleFactoryKt;
import com.ralvevex.app10152.util.toast.ShowToastHelperKt;
import com.ralvevex.app10152.util.toast.ToastType;
import com.ralvevex.app10152.view.cpb.CircularProgressButton;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

import timber.log.Timber;

/**
 * mSettings holds the settings as loaded, and mEditedSettings holds the ones built from the
 * widgets at save time.
 */
public class MySettingsFragment extends BaseFragment implements MySettingsContract.View {

    public static final String TAG = MySettingsFragment.class.getSimpleName();

    private MySettingsContract.Presenter mPresenter;
    private MenuController mMenuController;
    @BindString(R.string.MY_SETTINGS) String mTitle;
    @BindView(R.id.toolbar) Toolbar mToolbar;
    @BindView(R.id.status_bar) View mStatusBar;
    @BindView(R.id.content_container) LinearLayout mContentContainer;
    @BindView(R.id.notification_check) AppCompatCheckBox mNotificationCheck;
    @BindView(R.id.language_spinner) Spinner mLanguageSpinner;
    @BindView(R.id.currency_label) View mCurrencyLabel;
    @BindView(R.id.currency_spinner) Spinner mCurrencySpinner;
    @BindView(R.id.settings_swipe_refresh) SwipeRefreshLayout mRefreshLayout;
    @BindView(R.id.save_account) CircularProgressButton mSaveAccountButton;

    /**
     * The same executor instance handles runPending after a save, cancel in onPause and runPending
     * again in onResume.
     */
    private PendingUIExecutor mAfterMorphingExecutor = new PendingUIExecutor(1100L);
    /**
     * Non-null only while deferred handling has not yet finished, because each runnable sets it
     * back to null as its last step; onPause and onResume test it.
     */
    private Function0 mPendingRunnable;

    private AccountSettings mSettings;
    /**
     * Can be null; requestSaveAccount then compares edits against mSettings instead of the
     * account's settings.
     */
    private Account mAccount;
    private List<AccountLanguage> mLanguages = new ArrayList<>();

    private String mDeviceId;
    private AccountSettings mEditedSettings;
    /**
     * Language selected when the form was filled; after a save it decides whether the activity is
     * recreated.
     */
    private AccountLanguage mInitialLanguage;
    
    /**
     * Pull-to-refresh reloads the settings; when an account is stored, the presenter answers from
     * it at once rather than over the network.
     */
    private SwipeRefreshLayout.OnRefreshListener mOnRefreshListener = new SwipeRefreshLayout.OnRefreshListener() {
        @Override
        public void onRefresh() {
            mPresenter.requestGetAccountSettings(mDeviceId);
        }
    };

    /**
     * The arguments Bundle is empty; nothing in this class reads it.
     */
    public static MySettingsFragment newInstance() {
        Bundle args = new Bundle();
        MySettingsFragment instance = new MySettingsFragment();
        instance.setArguments(args);
        return instance;
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        Timber.d("onAttach");
        // The hosting activity must provide MenuController, since the presenter, stored account,
        // brand color and navigation all come from it.
        mMenuController = ActivityKt.castActivity(activity, MenuController.class);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        Timber.d("onCreateView");
        View baseLayout = inflater.inflate(R.layout.fragment_my_settings, container, false);
        ButterKnife.bind(this, baseLayout);
        return baseLayout;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        Timber.d("onViewCreated");
        ToolbarInitializerKt.initEssentialStyleToolbarAndStatusBar(mMenuController, mToolbar, mStatusBar);
        mPresenter = new MySettingsPresenter(this, mMenuController);
        mAccount = mMenuController.getAccountManager().restoreAccount();
        mRefreshLayout.setOnRefreshListener(mOnRefreshListener);
        mSaveAccountButton.setIndeterminateProgressMode(true);
        mSaveAccountButton.setFilledStyle(mMenuController.getBrandColor());
        StateListDrawable drawable = CheckboxStyleFactoryKt.blueberryCheckbox(getContext(), mMenuController.getBrandColor());
        mNotificationCheck.setButtonDrawable(drawable);
        // The same device id is passed to every load and save request.
        mDeviceId = UniqueDeviceIdentifierProviderKt.getDeviceId(getContext());
        initLanguages();
        // This comes last because with a stored account the presenter calls onGetAccountSuccess
        // before returning, so the widgets, mAccount and mLanguages must already be set.
        mPresenter.requestGetAccountSettings(mDeviceId);
    }

    private void initLanguages() {
        // mLanguages must be filled before settings arrive, since getDefaultLanguage and the
        // language spinner both read it.
        mLanguages = LanguageUtilsKt.getLanguageCodes();
    }

    @Override
    public void onGetAccountSuccess(AccountSettings settings, boolean currenciesAreEmpty) {
        Timber.d("onGetAccountSuccess, " + settings);
        // Stops the refresh indicator and makes the content container visible.
        mRefreshLayout.setRefreshing(false);
        mContentContainer.setVisibility(View.VISIBLE);
        mSettings = settings;
        initView(currenciesAreEmpty);
    }

    @Override
    public void onGetAccountError(Integer errorCode, String errorMessage) {
        Timber.e("onGetAccountError");
        mRefreshLayout.setRefreshing(false);
        // On error the widgets keep whatever they showed before.
        ShowToastHelperKt.showErrorToast(getContext(), errorCode, errorMessage);
    }

    private void initView(boolean currenciesAreEmpty) {
        // Fills the widgets from mSettings; with no currencies the currency controls are hidden
        // and the current currency id is kept on save.
        mNotificationCheck.setChecked(mSettings.getShowNotifications());
        mInitialLanguage = mSettings.getLanguage();

        // Any language other than the device default is replaced by the device default
        mInitialLanguage = mSettings.getLanguage();
        AccountLanguage defaultLanguage = getDefaultLanguage();
        if (!mInitialLanguage.equals(defaultLanguage)) {
            mInitialLanguage = defaultLanguage;
            // mSettings is the fallback baseline in requestSaveAccount, so this also changes what
            // a save is compared against when no account is stored.
            mSettings.setLanguage(defaultLanguage);
        }

        initLanguageSpinner();
        if (currenciesAreEmpty) {
            mCurrencySpinner.setVisibility(View.GONE);
            mCurrencyLabel.setVisibility(View.GONE);
        } else {
            // Preselects the spinner position that the presenter maps the current currency id to.
            initCurrencySpinner(mSettings.getCurrencyId());
        }
    }

    private AccountLanguage getDefaultLanguage() {
        // Example: with a device locale of en_US, getLanguage gives "en", so the entry in
        // mLanguages with that short name is returned.
        return LanguageUtilsKt.getLanguageByShortName(Locale.getDefault().getLanguage(), mLanguages);
    }

    @Override
    public void onSaveAccountSuccess() {
        Timber.d("onSaveAccountSuccess");
        // Reached from the presenter after a network save and directly from
        // requestUpdateAccountSettingsIfNeed when nothing changed; in both cases mEditedSettings
        // is already set because requestSaveAccount builds it first.
        mSaveAccountButton.setProgressSuccess();

        mPendingRunnable = () -> {
            ShowToastHelperKt.showToast(getContext(), R.string.YOUR_SETTINGS_ARE_SAVED, ToastType.SUCCESS);

            // The activity is recreated only when the saved language differs from the one the form
            // started with; the home page is opened either way.
            if (!mInitialLanguage.equals(mEditedSettings.getLanguage())) getActivity().recreate();

            mMenuController.getNavigationController().goHomePage();

            // Clearing the field marks the work done, so onResume does not post it again.
            mPendingRunnable = null;
            return Unit.INSTANCE;
        };

        mAfterMorphingExecutor.runPending(mPendingRunnable);
    }

    @Override
    public void onSaveAccountError(Integer errorCode, String errorMessage) {
        Timber.e("onSaveAccountError");
        mPendingRunnable = () -> {
            // Unlike the success path, the button's error state is set inside the deferred block
            // rather than straight away.
            mSaveAccountButton.setProgressError();
            ShowToastHelperKt.showErrorToast(getContext(), errorCode, errorMessage);
            mPendingRunnable = null;
            return Unit.INSTANCE;
        };

        mAfterMorphingExecutor.runPending(mPendingRunnable);
    }

    @Override
    public void onResume() {
        super.onResume();
        Timber.d("onResume");
        String serverTitle = mPresenter.serverScreenTitle();
        // A null or empty title from the server config falls back to the MY_SETTINGS string.
        mToolbar.setTitle(Utils.isEmptyOrNullString(serverTitle) ? mTitle : serverTitle);
        // Resumes deferred save handling that a pause cancelled before it ran.
        if (mPendingRunnable != null) mAfterMorphingExecutor.runPending(mPendingRunnable);
    }

    @Override
    public void onPause() {
        super.onPause();
        Timber.d("onPause");
        // Cancels the deferred work while paused; mPendingRunnable stays set so onResume can post
        // it again.
        if (mPendingRunnable != null) mAfterMorphingExecutor.cancel();
    }

    @Override
    public boolean isDrawerEnabled() {
        return true;
    }

    @Override
    protected BasePresenter getPresenter() {
        return mPresenter;
    }

    private void initSpinnerAdapter(Spinner spinner, List<String> dataSource, int selectedItem) {
        // Shows plain strings in the default list item and preselects the given position.
        ArrayAdapter<?> spinnerAdapter = new ArrayAdapter<>(getActivity(), android.R.layout.simple_list_item_1, dataSource);
        spinner.setAdapter(spinnerAdapter);
        spinner.setSelection(selectedItem);
    }

    private void initLanguageSpinnerAdapter(Spinner spinner, List<AccountLanguage> dataSource) {
        AccountLanguageAdapter spinnerAdapter = new AccountLanguageAdapter(getActivity(), android.R.layout.simple_list_item_1, dataSource);
        spinner.setAdapter(spinnerAdapter);
        // Preselects the position of mInitialLanguage within mLanguages.
        spinner.setSelection(mLanguages.indexOf(mInitialLanguage));
    }

    private void initLanguageSpinner() {
        initLanguageSpinnerAdapter(mLanguageSpinner, mLanguages);
    }
    
    private void initCurrencySpinner(int currencyId) {
        initSpinnerAdapter(mCurrencySpinner, mPresenter.currencyCodes(), mPresenter.toSpinnerId(currencyId));
    }

    @OnClick(R.id.save_account)
    public void onSaveAccountClicked() {
        Timber.d("onSaveAccountClicked");
        requestSaveAccount();
    }

    private void updateAccountSettings() {
        Timber.d("updateAccountObject");
        mEditedSettings = new AccountSettings();

        // The cast holds because the language spinner's adapter is an AccountLanguageAdapter,
        // whose items are the AccountLanguage objects themselves.
        AccountLanguage language = (AccountLanguage) mLanguageSpinner.getSelectedItem();

        mEditedSettings.setShowNotifications(mNotificationCheck.isChecked());
        mEditedSettings.setLanguage(language);
        // Uses the spinner position when currencies exist; otherwise the presenter returns the
        // current currency id unchanged.
        int currency = mPresenter.toCurrencyId(mSettings.getCurrencyId(), mCurrencySpinner.getSelectedItemPosition());
        mEditedSettings.setCurrencyId(currency);
    }

    private void requestSaveAccount() {
        Timber.d("requestSaveAccount");
        updateAccountSettings();
        // The button enters its progress state before the request, and each path later switches it
        // to success or error.
        mSaveAccountButton.setProgressStart();
        // The baseline is the stored account's settings when an account was restored, otherwise
        // the settings loaded into mSettings.
        AccountSettings accountSettings = mAccount != null ? mAccount.getAccountSettings() : mSettings;
        requestUpdateAccountSettingsIfNeed(accountSettings);
    }

    private void requestUpdateAccountSettingsIfNeed(AccountSettings accountSettings) {
        // Equality uses AccountSettings.equals; equal settings skip the network call and go
        // straight to the success handling.
        if (!accountSettings.equals(mEditedSettings))
            mPresenter.requestSaveAccountSettings(mEditedSettings, mDeviceId);
        else 
            onSaveAccountSuccess();
    }

    /**
     * Displays each AccountLanguage by its full name instead of relying on the base adapter's
     * text.
     */
    private static class AccountLanguageAdapter extends ArrayAdapter<AccountLanguage> {

        private final LayoutInflater mInflater;
        private final int mResource;
        private final List<AccountLanguage> mItems;

        AccountLanguageAdapter(@NonNull Context context, @LayoutRes int resource, @NonNull List<AccountLanguage> objects) {
            super(context, resource, 0, objects);
            mInflater = LayoutInflater.from(context);
            mResource = resource;
            mItems = objects;
        }

        @Override
        public View getDropDownView(int position, @Nullable View convertView, @NonNull ViewGroup parent) {
            return createItemView(position, parent);
        }

        @NonNull
        @Override
        public View getView(int position, @Nullable View convertView, @NonNull ViewGroup parent) {
            return createItemView(position, parent);
        }

        /**
         * Inflates a new view on every call, ignoring convertView, and writes the full name into
         * the layout's text1; the base constructor gets a text view id of 0 because the text is
         * set here.
         */
        private View createItemView(int position, ViewGroup parent) {
            final View view = mInflater.inflate(mResource, parent, false);
            TextView languageTextView = (TextView) view.findViewById(android.R.id.text1);
            languageTextView.setText(mItems.get(position).getLanguageFullName());
            return view;
        }
    }
}
