/*
 * Dialog that shows either the privacy policy or the terms and conditions text, chosen by a flag
 * in its arguments, with a single cancel button that dismisses it. The dialog has no title bar,
 * and its cancel button is recoloured once the dialog is shown.
 */
package com.ralvevex.app10152.fragment;

import android.app.Dialog;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.DialogFragment;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ralvevex.app10152.R;

import timber.log.Timber;

public class TermsAndConditionsFragment extends DialogFragment {

    public static final String TAG = TermsAndConditionsFragment.class.getSimpleName();

    private static final String IS_POLICY_EXTRA = "IS_POLICY_EXTRA";

    @BindView(R.id.terms_text)
    TextView mTermsText;

    /**
     * The flag is kept in the arguments, so the same text is picked if the dialog is recreated.
     */
    public static TermsAndConditionsFragment newInstance(boolean isPolicy) {
        TermsAndConditionsFragment fragment = new TermsAndConditionsFragment();
        Bundle args = new Bundle();
        args.putBoolean(IS_POLICY_EXTRA, isPolicy);
        fragment.setArguments(args);
        return fragment;
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Timber.d("onCreateDialog");

        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setNegativeButton(R.string.CANCEL, (dialog, which) -> dialog.dismiss());

        View root = getActivity().getLayoutInflater().inflate(R.layout.fragment_terms_and_conditions, null);
        // Fills mTermsText from the inflated layout, so this has to run before the text is set
        // below.
        ButterKnife.bind(this, root);

        if (getArguments().getBoolean(IS_POLICY_EXTRA)) {
            mTermsText.setText(R.string.PRIVACY_POLICY_TEXT);
        } else {
            mTermsText.setText(R.string.TERMS_AND_CONDITIONS_TEXT);
        }

        builder.setView(root);
        AlertDialog dialog = builder.create();
        // The title bar is dropped after create() but before the dialog is shown and its content
        // installed, because window features must be requested before the content is set.
        dialog.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        return dialog;
    }

    @Override
    public void onStart() {
        super.onStart();
        Timber.d("onStart");
        // The button exists only after the dialog is shown, which super.onStart does, so this
        // lookup has to follow it.
        Button negativeButton = ((AlertDialog) getDialog()).getButton(AlertDialog.BUTTON_NEGATIVE);
        negativeButton.setTextColor(Color.parseColor("#999999"));
    }
}
