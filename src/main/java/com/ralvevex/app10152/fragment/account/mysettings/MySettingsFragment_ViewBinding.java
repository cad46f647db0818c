/*
 * Connects MySettingsFragment's annotated fields to views under the given root and wires the save
 * button, then undoes this in unbind. The constructor looks up each view by id through the
 * required-view helpers, casts it to the field's type where needed, and loads the title string
 * from resources. Clicks on the save button reach onSaveAccountClicked through a
 * DebouncingOnClickListener, which ignores rapid repeat clicks. unbind clears every bound field
 * and the listener and may succeed only once.
 */
package com.ralvevex.app10152.fragment.account.mysettings;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.AppCompatCheckBox;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.Spinner;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ralvevex.app10152.view.cpb.CircularProgressButton;
import com.google.android.gms.R;

public class MySettingsFragment_ViewBinding implements Unbinder {

    /**
     * Becomes null after unbind, which is how a second unbind is detected.
     */
    private MySettingsFragment target;

    /**
     * Kept so that unbind can remove the click listener after the fragment's field has been
     * cleared.
     */
    private View saveAccountView;

    @UiThread
    public MySettingsFragment_ViewBinding(MySettingsFragment target, View source) {
        this.target = target;

        // Each required lookup throws when the id is absent from source, with a message naming the
        // field it was meant for.
        target.mStatusBar = Utils.findRequiredView(source, com.ralvevex.app10152.R.id.status_bar, "field 'mStatusBar'");
        target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
        target.mContentContainer = Utils.findRequiredViewAsType(source, com.ralvevex.app10152.R.id.content_container, "field 'mContentContainer'", LinearLayout.class);
        target.mNotificationCheck = Utils.findRequiredViewAsType(source, com.ralvevex.app10152.R.id.notification_check, "field 'mNotificationCheck'", AppCompatCheckBox.class);
        target.mLanguageSpinner = Utils.findRequiredViewAsType(source, com.ralvevex.app10152.R.id.language_spinner, "field 'mLanguageSpinner'", Spinner.class);
        target.mCurrencyLabel = Utils.findRequiredView(source, com.ralvevex.app10152.R.id.currency_label, "field 'mCurrencyLabel'");
        target.mCurrencySpinner = Utils.findRequiredViewAsType(source, com.ralvevex.app10152.R.id.currency_spinner, "field 'mCurrencySpinner'", Spinner.class);
        target.mRefreshLayout = Utils.findRequiredViewAsType(source, com.ralvevex.app10152.R.id.settings_swipe_refresh, "field 'mRefreshLayout'", SwipeRefreshLayout.class);

        View visibleView;
        visibleView = Utils.findRequiredView(source, com.ralvevex.app10152.R.id.save_account, "field 'mSaveAccountButton' and method 'onSaveAccountClicked'");
        target.mSaveAccountButton = Utils.castView(visibleView, com.ralvevex.app10152.R.id.save_account, "field 'mSaveAccountButton'", CircularProgressButton.class);
        saveAccountView = visibleView;
        visibleView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onSaveAccountClicked();
            }
        });
        // The title is read from the root view's context rather than from the fragment.
        target.mTitle = source.getContext().getResources().getString(com.ralvevex.app10152.R.string.MY_SETTINGS);
    }

    @Override
    @CallSuper
    public void unbind() {
        MySettingsFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Cleared before the fields, so any repeat call fails at the check above.
        this.target = null;

        target.mStatusBar = null;
        target.mToolbar = null;
        target.mContentContainer = null;
        target.mNotificationCheck = null;
        target.mLanguageSpinner = null;
        target.mCurrencyLabel = null;
        target.mCurrencySpinner = null;
        target.mRefreshLayout = null;
        target.mSaveAccountButton = null;

        // Removing the listener stops the view from calling back into the fragment.
        saveAccountView.setOnClickListener(null);
        saveAccountView = null;
    }
}
