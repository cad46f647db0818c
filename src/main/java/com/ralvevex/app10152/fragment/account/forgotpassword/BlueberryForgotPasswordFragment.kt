/*
 * Shows the forgot-password screen with a brand-coloured root and a CircularProgressButton that
 * moves through start, success and error states around the shared request flow. A click validates
 * the email first and only then starts progress and calls makeRequest. The result callbacks set
 * the final button state before delegating to the base class, which schedules the toast and
 * navigation.
 */
package com.ralvevex.app10152.fragment.account.forgotpassword

import android.annotation.SuppressLint
import android.graphics.Color
import android.graphics.Paint
import android.os.Bundle
import android.view.KeyEvent
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import com.ralvevex.app10152.R
import com.ralvevex.app10152.view.cpb.CircularProgressButton

import timber.log.Timber

class BlueberryForgotPasswordFragment : BaseForgotPasswordFragment() {

    companion object {

        fun newInstance() = BlueberryForgotPasswordFragment()
    }

    override fun layoutRes(): Int = R.layout.fragment_blueberry_forgot_password

    @SuppressLint("ClickableViewAccessibility")
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        rootView.setBackgroundColor(menuController.getBrandColor())

        // Focus view to catch back button presses
        view.isFocusableInTouchMode = true
        view.requestFocus()

        // Both the press and the release of the back key are consumed, so no other back handling
        // runs, but navigation happens only on ACTION_UP, giving one goLogin per press; other keys
        // fall through.
        view.setOnKeyListener { _, keyCode, event ->
            if (keyCode == KeyEvent.KEYCODE_BACK) {
                if (event.action == KeyEvent.ACTION_UP) {
                    loginNavigationController.goLogin()
                }
                true
            } else {
                false
            }
        }

        val backBtn = view.findViewById<ImageView>(R.id.backBtn)
        // The on-screen back arrow calls goSignIn, unlike the hardware back key, which calls
        // goLogin.
        backBtn.setOnClickListener { loginNavigationController.goSignIn() }

        val cpb = view.findViewById<CircularProgressButton>(R.id.forgotPasswordButton)
        cpb.setIndeterminateProgressMode(true)
        cpb.setFilledStyle(Color.WHITE)
        cpb.setTextColor(brandColor)
        cpb.setOnClickListener { onForgotPasswordClicked() }
    }

    private fun onForgotPasswordClicked() {
        Timber.d("onForgotPasswordClicked")
        // An invalid email stops here, so the button never enters the progress state and no
        // request is sent.
        if (validationHelper.isValid()) {
            view!!.findViewById<CircularProgressButton>(R.id.forgotPasswordButton).setProgressStart()
            makeRequest()
        }
    }

    override fun onForgotRequestSuccess() {
        // The button state changes at once, while the base class runs its toast and navigation
        // later through the executor.
        view!!.findViewById<CircularProgressButton>(R.id.forgotPasswordButton).setProgressSuccess()
        super.onForgotRequestSuccess()
    }

    override fun onForgotRequestError(errorId: Int?, errorMsg: String) {
        view!!.findViewById<CircularProgressButton>(R.id.forgotPasswordButton).setProgressError()
        super.onForgotRequestError(errorId, errorMsg)
    }

    override fun initBackToSignInSuffix() {
        val tv = view!!.findViewById<TextView>(R.id.goToSignInBtnSuffix)
        // Underlining is added to the label's current flags without clearing the others;
        // suffixColor keeps its inherited value.
        suffixPaintFlag = tv.paintFlags or Paint.UNDERLINE_TEXT_FLAG
    }
}
