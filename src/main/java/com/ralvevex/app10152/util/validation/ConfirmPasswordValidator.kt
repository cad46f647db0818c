/*
 * Fails when the password and confirmation texts differ. The message goes to the password layout
 * if one is present and to an error toast otherwise, and focus moves to the confirmation field.
 */
package com.ralvevex.app10152.util.validation

import android.support.design.widget.TextInputLayout
import android.widget.EditText

import com.ralvevex.app10152.R
import com.ralvevex.app10152.util.toast.showErrorToast

class ConfirmPasswordValidator(
    private val passwordLayout: TextInputLayout?,
    private val passwordEdit: EditText,
    private val confirmPasswordEdit: EditText
) : BaseValidator {

    private val resources = passwordEdit.resources

    override fun isValid(): Boolean {
        // Compares untrimmed text, so "abc" and "abc " count as different.
        val areEqual = passwordEdit.text.toString() == confirmPasswordEdit.text.toString()
        if (!areEqual) {
            if (passwordLayout != null) {
                passwordLayout.error = resources.getString(R.string.WRONG_PASSWORD_CONFIRM_VALIDATION)
            } else {
                showErrorToast(passwordEdit.context, R.string.WRONG_PASSWORD_CONFIRM_VALIDATION)
            }
            confirmPasswordEdit.requestFocus()
            return false
        } else {
            // Clears any error left by a previous mismatch.
            passwordLayout?.error = null
            return true
        }
    }

}
