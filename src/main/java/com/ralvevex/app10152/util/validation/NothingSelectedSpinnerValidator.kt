/*
 * Fails with the caller's error toast and focuses the spinner when position 0 is selected, so the
 * first adapter entry never counts as a valid choice.
 */
package com.ralvevex.app10152.util.validation

import android.support.annotation.StringRes
import android.support.v7.widget.AppCompatSpinner

import com.ralvevex.app10152.util.toast.showErrorToast

class NothingSelectedSpinnerValidator(private val spinner: AppCompatSpinner, @StringRes private val errorMsgId: Int) : BaseValidator {

    override fun isValid() =
            if (spinner.selectedItemPosition == 0) {
                showErrorToast(spinner.context, errorMsgId)
                spinner.requestFocus()
                false
            } else {
                true
            }

}
