/*
 * Extends the base dialog binding with the three plain Button fields of the Substance variant. The
 * base constructor binds the shared views first, and unbind clears these fields before delegating
 * to the base unbind.
 */
package com.ralvevex.app10152.fragment.account.logindialog;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;

import butterknife.internal.Utils;

import com.ralvevex.app10152.R;

public class SubstanceLoginDialogFragment_ViewBinding extends BaseLoginDialogFragment_ViewBinding {
  private SubstanceLoginDialogFragment target;

  @UiThread
  public SubstanceLoginDialogFragment_ViewBinding(SubstanceLoginDialogFragment target, View source) {
    super(target, source);
    this.target = target;

    // If a view with one of these ids is not a Button, the lookup throws IllegalStateException.
    target.mLoginButton = Utils.findRequiredViewAsType(source, R.id.login_button, "field 'mLoginButton'", Button.class);
    target.mSignUpButton = Utils.findRequiredViewAsType(source, R.id.sign_up_button, "field 'mSignUpButton'", Button.class);
    target.mForgotPasswordBtn = Utils.findRequiredViewAsType(source, R.id.forgot_password_button, "field 'mForgotPasswordBtn'", Button.class);
  }

  @Override
  public void unbind() {
    SubstanceLoginDialogFragment target = this.target;
    // Fails on a second call, because the first call cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mLoginButton = null;
    target.mSignUpButton = null;
    target.mForgotPasswordBtn = null;

    super.unbind();
  }
}
