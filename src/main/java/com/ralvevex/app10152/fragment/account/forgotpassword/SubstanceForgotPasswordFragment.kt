/*
 * Shows the forgot-password screen with the root frame and the submit button painted in the brand
 * gradient, and sends the hardware back key to goLogin. The submit button calls makeRequest
 * directly. The result callbacks are inherited unchanged, so success and error feedback come only
 * from the base class's scheduled toast and navigation.
 */
package com.ralvevex.app10152.fragment.account.forgotpassword

import android.annotation.SuppressLint
import android.graphics.drawable.GradientDrawable
import android.os.Bundle
import android.view.KeyEvent
import android.view.View
import android.widget.Button
import android.widget.ImageView

import com.ralvevex.app10152.R
import com.ralvevex.app10152.util.stylefactory.substanceButtonBg
import com.ralvevex.app10152.view.substance.SubstanceGradientFrame

class SubstanceForgotPasswordFragment : BaseForgotPasswordFragment() {

    companion object {

        fun newInstance() = SubstanceForgotPasswordFragment()
    }

    override fun layoutRes(): Int = R.layout.fragment_substance_forgot_password

    @SuppressLint("ClickableViewAccessibility")
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Focus view to catch back button presses
        view.isFocusableInTouchMode = true
        view.requestFocus()

        view.setOnKeyListener { _, keyCode, event ->
            if (keyCode == KeyEvent.KEYCODE_BACK) {
                // Only the key release navigates, but both the press and the release are consumed.
                if (event.action == KeyEvent.ACTION_UP) loginNavigationController.goLogin()
                true
            } else {
                false
            }
        }

        val root = view.findViewById<SubstanceGradientFrame>(R.id.forgotPasswordRoot)
        root.setGradient(menuController.getBrandGradient())

        val backBtn = view.findViewById<ImageView>(R.id.ivBack)
        // INVISIBLE hides the arrow and stops it from taking taps while keeping its space in the
        // layout.
        backBtn.visibility = View.INVISIBLE // hide back button

        val forgotPasswordBtn = view.findViewById<Button>(R.id.forgotPasswordBtn)
        // The background is built from the same brand gradient as the root, drawn from top-left to
        // bottom-right.
        forgotPasswordBtn.background = substanceButtonBg(forgotPasswordBtn.resources, menuController.getBrandGradient(), GradientDrawable.Orientation.TL_BR)
        forgotPasswordBtn.setOnClickListener { makeRequest() }
    }

    override fun initBackToSignInSuffix() {
        // The base onViewCreated assigns brandColor just before this hook runs, so the label takes
        // the brand colour; suffixPaintFlag keeps its inherited value.
        suffixColor = brandColor
    }
}
