/*
 * Styles a name-and-phone input dialog with a filled rounded background in the menu's brand
 * colour, and shows each validation failure as an inline error on the matching input layout. After
 * the base view is set up, onViewCreated paints both buttons and attaches one shared watcher to
 * the three text fields. After that, any edit in any field disables the error on all three
 * layouts, so an error stays visible only until the next keystroke. The layouts are looked up from
 * the view on every read, not cached.
 */
package com.ralvevex.app10152.fragment.account.usernamephonesetter

import android.os.Bundle
import android.support.design.widget.TextInputLayout
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.widget.Button
import com.ralvevex.app10152.R
import com.ralvevex.app10152.util.stylefactory.filledRoundedButtonBg

class BlueberryUserDataInputDialog : BaseUserDataInputDialog() {

    companion object {

        @JvmStatic
        fun newInstance(): BlueberryUserDataInputDialog {
            return BlueberryUserDataInputDialog()
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val brandColor = menuController.brandColor
        val drawableBg = filledRoundedButtonBg(resources, brandColor)
        // Both buttons get the same drawable instance, and the !! throws if either button is still
        // null when the view is created.
        arrayOf<Button?>(doneButton, updateUserDataButton).forEach { mSaveBtn -> mSaveBtn!!.background = drawableBg }
        // The watcher is attached only after super has built the view, because the fields come
        // from the base dialog and must exist by this point.
        arrayOf(userNameEt, userPhoneEt, userSecondNameEt).forEach { updateText -> updateText.addTextChangedListener(textWatcher) }
    }

    override fun showFirstNameInvalidError() {
        userNameInputLayout.error = getString(R.string.WRONG_FIRST_NAME_VALIDATION)
    }

    override fun showSecondNameInvalidError() {
        userSecondNameInputLayout.error = getString(R.string.WRONG_LAST_NAME_VALIDATION)
    }

    override fun showPhoneInvalidError() {
        userPhoneInputLayout.error = getString(R.string.WRONG_PHONE_NUMBER_VALIDATION)
    }

    override fun getLayoutId(): Int {
        return R.layout.dialog_blueberry_name_phone_layout
    }

    /**
     * Looked up on each access, so this must only be read while the view exists; view!!
     * throws otherwise.
     */
    private val userPhoneInputLayout: TextInputLayout
        get() = view!!.findViewById(R.id.userPhoneInputLayout)

    private val userNameInputLayout: TextInputLayout
        get() = view!!.findViewById(R.id.userNameInputLayout)

    private val userSecondNameInputLayout: TextInputLayout
        get() = view!!.findViewById(R.id.userSecondNameInputLayout)

    // Clears the validation errors as soon as the user edits any field
    private val textWatcher: TextWatcher = object : TextWatcher {

        override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {
            // Nothing to do
        }

        // Every layout is reset, not just the edited one, so a single keystroke in any field
        // clears all three error messages at once.
        override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
            arrayOf<TextInputLayout?>(userSecondNameInputLayout, userPhoneInputLayout, userNameInputLayout)
                .forEach { inputLayout -> inputLayout!!.setErrorEnabled(false) }
        }

        override fun afterTextChanged(s: Editable) {
            // Nothing to do
        }
    }
}
