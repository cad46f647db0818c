/*
 * Binds the fragment's web view and progress bar fields to views found by id in the inflated
 * layout, and clears them again on unbind.
 */
package com.ralvevex.app10152.fragment.account.websociallogin;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.webkit.WebView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ralvevex.app10152.R;
import com.github.rahatarmanahmed.cpv.CircularProgressView;

public class WebSocialLoginFragment_ViewBinding implements Unbinder {
  private WebSocialLoginFragment target;

  @UiThread
  public WebSocialLoginFragment_ViewBinding(WebSocialLoginFragment target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing or the view has the wrong type, and the message
    // names the field.
    target.mWebView = Utils.findRequiredViewAsType(source, R.id.web_view, "field 'mWebView'", WebView.class);
    target.mProgressBar = Utils.findRequiredViewAsType(source, com.google.android.gms.R.id.progressBar, "field 'mProgressBar'", CircularProgressView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    WebSocialLoginFragment target = this.target;
    // A second unbind fails fast instead of clearing a target that is already detached.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mWebView = null;
    target.mProgressBar = null;
  }
}
