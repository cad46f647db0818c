/*
 * Connects the dialog fragment's annotated fields and click handlers to the views of an inflated
 * layout, and clears them again. The constructor looks up each id in source, casting it to
 * TextView or EditText where the field needs that type. It wires debounced click listeners on
 * cancel and done to the fragment's handlers. unbind reverses all of this once; a second call
 * throws, because the first call clears the target reference.
 */
package com.ralvevex.app10152.fragment.account.personalinfosetter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ralvevex.app10152.R;

public class PersonalInfoSetterDialogFragment_ViewBinding implements Unbinder {
  /**
   * Non-null between construction and unbind; null marks the bindings as already cleared.
   */
  private PersonalInfoSetterDialogFragment target;

  /**
   * Held so unbind can detach the listeners set here even after the fragment's fields are nulled.
   */
  private View cancelClickView;
  private View doneClickView;

  @UiThread
  public PersonalInfoSetterDialogFragment_ViewBinding(final PersonalInfoSetterDialogFragment target,
      View source) {
    this.target = target;

    View view;
    // findRequiredView fails when the id is absent from source, and this description names the
    // field and method that need it.
    view = Utils.findRequiredView(source, R.id.cancel, "field 'mCancelView' and method 'onCancelClicked'");
    target.mCancelView = Utils.castView(view, R.id.cancel, "field 'mCancelView'", TextView.class);
    cancelClickView = view;
    // ButterKnife's debouncing listener ignores repeated clicks that arrive together, which limits
    // duplicate calls to the fragment's handlers.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onCancelClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.done, "field 'mDoneView' and method 'onDoneClicked'");
    target.mDoneView = Utils.castView(view, R.id.done, "field 'mDoneView'", TextView.class);
    doneClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onDoneClicked();
      }
    });
    // The blocks are bound as plain views, since the fragment only reads and sets their visibility
    // and enabled state.
    target.mUserNameBlock = Utils.findRequiredView(source, R.id.user_name_block, "field 'mUserNameBlock'");
    target.mFirstNameInput = Utils.findRequiredView(source, R.id.first_name_input, "field 'mFirstNameInput'");
    target.mFirstNameEdit = Utils.findRequiredViewAsType(source, R.id.first_name_edit, "field 'mFirstNameEdit'", EditText.class);
    target.mLastNameInput = Utils.findRequiredView(source, R.id.last_name_input, "field 'mLastNameInput'");
    target.mLastNameEdit = Utils.findRequiredViewAsType(source, R.id.last_name_edit, "field 'mLastNameEdit'", EditText.class);
    target.mEmailBlock = Utils.findRequiredView(source, R.id.email_block, "field 'mEmailBlock'");
    target.mEmailEdit = Utils.findRequiredViewAsType(source, R.id.email_edit, "field 'mEmailEdit'", EditText.class);
    target.mPhoneBlock = Utils.findRequiredView(source, R.id.phone_block, "field 'mPhoneBlock'");
    target.mPhoneEdit = Utils.findRequiredViewAsType(source, R.id.phone_edit, "field 'mPhoneEdit'", EditText.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PersonalInfoSetterDialogFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields, so any later unbind call hits the check above.
    this.target = null;

    target.mCancelView = null;
    target.mDoneView = null;
    target.mUserNameBlock = null;
    target.mFirstNameInput = null;
    target.mFirstNameEdit = null;
    target.mLastNameInput = null;
    target.mLastNameEdit = null;
    target.mEmailBlock = null;
    target.mEmailEdit = null;
    target.mPhoneBlock = null;
    target.mPhoneEdit = null;

    // Removes the listeners installed in the constructor, then drops the references to their
    // views.
    cancelClickView.setOnClickListener(null);
    cancelClickView = null;
    doneClickView.setOnClickListener(null);
    doneClickView = null;
  }
}
