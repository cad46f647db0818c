/*
 * Checks the password field with isValidPassword and reports the result through one channel,
 * chosen by which optional views were passed in: the TextInputLayout error, a separate error
 * TextView with optional stroke recoloring, or an error toast. On failure it also moves focus to
 * the field and returns false. On success it clears whatever that channel showed; the toast needs
 * no clearing.
 */
package com.ralvevex.app10152.util.validation

import android.support.annotation.ColorInt
import android.support.design.widget.TextInputLayout
import android.widget.EditText
import android.widget.TextView

import com.ralvevex.app10152.R
import com.ralvevex.app10152.util.extension.android.colorizeBackgroundStroke
import com.ralvevex.app10152.util.extension.android.setVisible
import com.ralvevex.app10152.util.toast.showErrorToast

class PasswordValidator  @JvmOverloads constructor(
        private val passwordEdit: EditText,
        private val passwordLayout: TextInputLayout? = null,
        private val passwordErrorView: TextView? = null,
        @ColorInt private val defaultStrokeColor: Int = 0,
        @ColorInt private val errorStrokeColor: Int = 0) : BaseValidator {

    override fun isValid() : Boolean {
        if (!isValidPassword(passwordEdit.text.toString())) {
            // Branch order sets priority: when both a layout and an error view are given, only the
            // layout shows the error.
            when {
                passwordLayout != null -> passwordLayout.error =
                        passwordLayout.resources.getString(R.string.WRONG_PASSWORD_VALIDATION)

                passwordErrorView != null -> {
                    passwordErrorView.setVisible(true)
                    passwordErrorView.text = passwordErrorView.resources
                            .getString(R.string.WRONG_PASSWORD_VALIDATION)

                    // Zero is the default meaning "no color given", so the stroke is recolored
                    // only when there is a background and both colors were supplied.
                    if (passwordEdit.background != null && defaultStrokeColor != 0 && errorStrokeColor != 0) {
                        passwordEdit.colorizeBackgroundStroke(errorStrokeColor)
                    }
                }

                else -> passwordEdit.context.showErrorToast(R.string.WRONG_PASSWORD_VALIDATION)
            }

            passwordEdit.requestFocus()
            return false
        }
        when {
            passwordLayout != null -> passwordLayout.error = null
            passwordErrorView != null -> {
                passwordErrorView.setVisible(false)

                if (passwordEdit.background != null && defaultStrokeColor != 0 && errorStrokeColor != 0) {
                    passwordEdit.colorizeBackgroundStroke(defaultStrokeColor)
                }
            }
        }
        return true
    }
}
