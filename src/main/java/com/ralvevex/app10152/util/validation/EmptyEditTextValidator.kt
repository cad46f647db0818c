/*
 * Fails when the text from EditTextUtils.trimEditText is empty. It shows the caller's errorMsgId
 * on the layout when one is given and as an error toast otherwise, then focuses the field, and a
 * passing check clears the layout error.
 */
package com.ralvevex.app10152.util.validation

import android.support.annotation.StringRes
import android.support.design.widget.TextInputLayout
import android.widget.EditText

import com.ralvevex.app10152.util.toast.showErrorToast
import com.ralvevex.app10152.view.EditTextUtils

class EmptyEditTextValidator(
    private val editLayout: TextInputLayout?,
    private val editText: EditText,
    @StringRes
    private val errorMsgId: Int
) : BaseValidator {

    override fun isValid(): Boolean {
        if (EditTextUtils.trimEditText(editText).isEmpty()) {
            if (editLayout != null) editLayout.error = editLayout.resources.getString(errorMsgId) else showErrorToast(editText.context, errorMsgId)
            editText.requestFocus()
            return false
        } else {
            editLayout?.error = null
            return true
        }
    }

}
