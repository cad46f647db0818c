/*
 * Fails with an info toast, not an error toast, when the spinner's selected position equals
 * nothingSelectedId, so the caller decides which position means no country. Unlike the other
 * validators here, it never moves focus.
 */
package com.ralvevex.app10152.util.validation

import android.widget.Spinner

import com.ralvevex.app10152.R
import com.ralvevex.app10152.util.toast.ToastType
import com.ralvevex.app10152.util.toast.showToast

class CountryValidator(private val countrySpinner: Spinner, private val nothingSelectedId: Int) : BaseValidator {

    override fun isValid(): Boolean =
            if (countrySpinner.selectedItemPosition == nothingSelectedId) {
                showToast(countrySpinner.context, R.string.SELECT_YOUR_COUNTRY, ToastType.INFO)
                false
            } else {
                true
            }

}
