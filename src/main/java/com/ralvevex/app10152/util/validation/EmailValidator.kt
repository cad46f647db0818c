/*
 * Checks an email field with isValidEmail on its untrimmed text and reports a failure through the
 * first available channel: the TextInputLayout, then a separate error TextView, then an error
 * toast. The TextView path can also recolour the field's background stroke, and a later passing
 * check undoes what that path set. Every failure moves focus to the field.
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

class EmailValidator @JvmOverloads constructor(
    private val emailEdit: EditText,
    private val emailLayout: TextInputLayout? = null,
    private val emailErrorView: TextView? = null,
    @ColorInt private val defaultStrokeColor: Int = 0,
    @ColorInt private val errorStrokeColor: Int = 0
) : BaseValidator {

    private val resources = emailEdit.resources

    override fun isValid(): Boolean {
        if (!emailEdit.text.toString().isValidEmail()) {
            // Becomes true when the message was placed on a view, which skips the toast fallback.
            val errorShown = when {
                emailLayout != null -> {
                    emailLayout.error = resources.getString(R.string.EMPTY_FIELD)
                    true
                }
                emailErrorView != null -> {
                    emailErrorView.setVisible(true)
                    emailErrorView.text = emailErrorView.resources.getString(R.string.EMPTY_FIELD)

                    // Recolouring needs a background and both colours to be non-zero, with 0
                    // acting as the unset default. For example, if errorStrokeColor is set but
                    // defaultStrokeColor is left at 0, the recolour is skipped, so the stroke is
                    // never changed without a colour to restore.
                    if (emailEdit.background != null && defaultStrokeColor != 0 && errorStrokeColor != 0) {
                        emailEdit.colorizeBackgroundStroke(errorStrokeColor)
                    }
                    true
                }
                else -> {
                    false
                }
            }
            if (!errorShown) {
                showErrorToast(emailEdit.context, R.string.EMPTY_FIELD)
            }
            emailEdit.requestFocus()
            return false
        } else {
            if (emailLayout != null) {
                emailLayout.error = null
            } else {
                emailErrorView?.apply {
                    setVisible(false)

                    if (emailEdit.background != null && defaultStrokeColor != 0 && errorStrokeColor != 0) {
                        emailEdit.colorizeBackgroundStroke(defaultStrokeColor)
                    }
                }
            }
            return true
        }
    }

}
