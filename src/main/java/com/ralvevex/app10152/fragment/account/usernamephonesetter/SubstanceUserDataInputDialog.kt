/*
 * Variant of the name-and-phone input dialog that paints both buttons with a background built from
 * the menu's brand gradient. It reports each validation failure as an error toast instead of an
 * inline field error.
 */
package com.ralvevex.app10152.fragment.account.usernamephonesetter

import android.os.Bundle
import android.support.annotation.StringRes
import android.view.View
import android.widget.Button
import com.ralvevex.app10152.R
import com.ralvevex.app10152.util.stylefactory.substanceButtonBg
import com.ralvevex.app10152.util.toast.showErrorToast

class SubstanceUserDataInputDialog : BaseUserDataInputDialog() {

    companion object {

        @JvmStatic
        fun newInstance(): SubstanceUserDataInputDialog {
            return SubstanceUserDataInputDialog()
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Unlike the blueberry variant, each button gets the result of its own substanceButtonBg
        // call rather than one shared drawable.
        val buttons = arrayOf<Button>(updateUserDataButton, doneButton)
        buttons.forEach { button ->
            button.background = substanceButtonBg(resources, menuController.brandGradient)
        }
    }

    override fun showFirstNameInvalidError() {
        showError(R.string.WRONG_FIRST_NAME_VALIDATION)
    }

    override fun showSecondNameInvalidError() {
        showError(R.string.WRONG_LAST_NAME_VALIDATION)
    }

    override fun showPhoneInvalidError() {
        showError(R.string.WRONG_PHONE_NUMBER_VALIDATION)
    }

    override fun getLayoutId(): Int {
        return R.layout.dialog_substance_name_phone_layout
    }

    private fun showError(@StringRes error: Int) {
        // activity!! throws if the dialog is no longer attached when a validation error is
        // reported.
        showErrorToast(activity!!, null, getString(error))
    }
}
