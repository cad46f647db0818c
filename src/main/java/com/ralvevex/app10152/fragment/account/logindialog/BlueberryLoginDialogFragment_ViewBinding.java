/*
 * Extends the base dialog binding with the three CircularProgressButton fields of the Blueberry
 * variant. The super constructor binds the shared views first, and unbind clears these fields
 * before handing over to the base unbind.
 */
package com.ralvevex.app10152.fragment.account.logindialog;

import android.support.annotation.UiThread;
import android.view.View;

import butterknife.internal.Utils;

import com.ralvevex.app10152.R;
import com.ralvevex.app10152.view.cpb.CircularProgressButton;

public class BlueberryLoginDialogFragment_ViewBinding extends BaseLoginDialogFragment_ViewBinding {
  /**
   * Kept apart from the base class's target so this class can clear its own fields and detect a
   * repeated unbind.
   */
  private BlueberryLoginDialogFragment target;

  @UiThread
  public BlueberryLoginDialogFragment_ViewBinding(BlueberryLoginDialogFragment target, View source) {
    super(target, source);
    this.target = target;

    target.mLoginButton = Utils.findRequiredViewAsType(source, R.id.login_button, "field 'mLoginButton'", CircularProgressButton.class);
    target.mSignUpButton = Utils.findRequiredViewAsType(source, R.id.sign_up_button, "field 'mSignUpButton'", CircularProgressButton.class);
    target.mForgotPasswordBtn = Utils.findRequiredViewAsType(source, R.id.forgot_password_button, "field 'mForgotPasswordBtn'", CircularProgressButton.class);
  }

  @Override
  public void unbind() {
    BlueberryLoginDialogFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mLoginButton = null;
    target.mSignUpButton = null;
    target.mForgotPasswordBtn = null;

    // Called last, after this subclass's fields are cleared, as CallSuper on the base method
    // requires.
    super.unbind();
  }
}
