/*
 * ButterKnife binder for TermsAndConditionsFragment. The constructor finds terms_text in the given
 * view and stores it in mTermsText, throwing if that view is absent or of the wrong type. unbind
 * clears both that field and the stored target.
 */
package com.ralvevex.app10152.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ralvevex.app10152.R;

public class TermsAndConditionsFragment_ViewBinding implements Unbinder {
    private TermsAndConditionsFragment target;

    @UiThread
    public TermsAndConditionsFragment_ViewBinding(TermsAndConditionsFragment target, View source) {
        this.target = target;

        target.mTermsText = Utils.findRequiredViewAsType(source, R.id.terms_text, "field 'mTermsText'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        TermsAndConditionsFragment target = this.target;
        // A second call throws, because the first call set the target to null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mTermsText = null;
    }
}
