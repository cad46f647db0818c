/*
 * Provides a sign-in screen variant that inflates its own layout, paints the root with the brand
 * colour after the base class has set up the view, underlines the sign-up suffix and hands the
 * base class its progress login button. The factory sets the completion listener on each new
 * instance before it is returned.
 */
package com.ralvevex.app10152.fragment.account.login

import android.graphics.Paint
import android.os.Bundle
import android.view.View
import android.widget.TextView
import com.ralvevex.app10152.R
import com.ralvevex.app10152.fragment.account.OnLoginCompletedListener
import com.ralvevex.app10152.util.extension.android.view
import com.ralvevex.app10152.view.cpb.CircularProgressButton

class BlueberrySignInFragment : BaseSignInFragment() {

    override fun onViewCreated(root: View, savedInstanceState: android.os.Bundle?) {
        super.onViewCreated(root, savedInstanceState)
        rootView.setBackgroundColor(menuController.brandColor)
    }

    override fun initSuffixStyle() {
        // Keeps the suffix's current paint flags and adds underline; the result is only stored in
        // suffixPaintFlag and is not set on the TextView here.
        suffixPaintFlag = view!!.findViewById<TextView>(R.id.goToSignUpBtnSuffix).paintFlags or Paint.UNDERLINE_TEXT_FLAG
    }

    private val loginBtn: CircularProgressButton by view(R.id.login_btn)
    override fun getLoginButton(): CircularProgressButton = loginBtn

    override fun getLayoutRes(): Int {
        return R.layout.fragment_login_blueberry
    }

    companion object {

        @JvmStatic
        fun newInstance(onLoginCompletedListener: OnLoginCompletedListener?): BlueberrySignInFragment {
            return BlueberrySignInFragment().apply {
                this.onLoginCompletedListener = onLoginCompletedListener
            }
        }
    }
}
