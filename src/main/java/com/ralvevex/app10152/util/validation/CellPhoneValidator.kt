/*
 * Checks a phone field by running isValidCellPhone on the result of EditTextUtils.trimEditText. On
 * failure, the message goes to the TextInputLayout when one is given and to an error toast
 * otherwise, and the field takes focus.
 */
package com.ralvevex.app10152.util.validation

import android.support.design.widget.TextInputLayout
import android.widget.EditText

import com.ralvevex.app10152.R
import com.ralvevex.app10152.util.toast.showErrorToast
import com.ralvevex.app10152.view.EditTextUtils

class CellPhoneValidator(private val phoneLayout: TextInputLayout?, private val phoneEdit: EditText) : BaseValidator {

    private val resources = phoneEdit.resources

    override fun isValid() =
            if (!EditTextUtils.trimEditText(phoneEdit).isValidCellPhone()) {
                if (phoneLayout != null) {
                    phoneLayout.error = resources.getString(R.string.WRONG_PHONE_NUMBER_VALIDATION)
                } else {
                    showErrorToast(phoneEdit.context, R.string.WRONG_PHONE_NUMBER_VALIDATION)
                }
                phoneEdit.requestFocus()
                false
            } else {
                // Clears a stale error left by an earlier failed check.
                phoneLayout?.error = null
                true
            }

}
