/*
 * Shows a screen with current, new and confirm-password fields, and sends the change through
 * ChangePasswordPresenter when the user taps update. The host activity is cast to MenuController
 * in onAttach. onViewCreated then uses it to set up the toolbar, the presenter and the
 * brand-coloured button, so attach must happen first. A tap runs the validator chain and calls the
 * presenter only when it passes. The presenter answers through onPasswordChanged, which shows a
 * toast and navigates back, or onRequestError, which shows an error toast.
 */
package com.ralvevex.app10152.fragment.changepassword

import android.content.Context
import android.graphics.Typeface
import android.os.Bundle
import android.support.v7.widget.Toolbar
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.EditText
import com.ralvevex.app10152.R
import com.ralvevex.app10152.activity.menu.MenuController
import com.ralvevex.app10152.base.fragment.BaseFragment
import com.ralvevex.app10152.util.initSubstanceToolbar
import com.ralvevex.app10152.util.extension.android.showSuccessToast
import com.ralvevex.app10152.util.extension.android.view
import com.ralvevex.app10152.util.listener.OnBackPressListener
import com.ralvevex.app10152.util.stylefactory.substanceButtonBg
import com.ralvevex.app10152.util.toast.showErrorToast
import com.ralvevex.app10152.util.validation.BaseValidator
import com.ralvevex.app10152.util.validation.ConfirmPasswordValidator
import com.ralvevex.app10152.util.validation.PasswordValidator
import com.ralvevex.app10152.util.validation.ValidationHelper
import com.ralvevex.app10152.view.substance.SubstanceToolbarLayout
import timber.log.Timber

class SubstanceChangePasswordFragment: BaseFragment(), ChangePasswordContract.View, OnBackPressListener {

    companion object {
        val TAG = SubstanceChangePasswordFragment::class.java.simpleName!!

        fun newInstance(): SubstanceChangePasswordFragment {
            return SubstanceChangePasswordFragment()
        }
    }

    private lateinit var menuController: MenuController
    private lateinit var presenter: ChangePasswordContract.Presenter
    private lateinit var changePasswordValidator: BaseValidator

    private val substanceToolbar by view<SubstanceToolbarLayout>(R.id.substance_toolbar)
    private val toolbar by view<Toolbar>(R.id.toolbar)

    private val currentPasswordEdit by view<EditText>(R.id.current_password)
    private val newPasswordEdit by view<EditText>(R.id.new_password)
    private val newPasswordConfirmEdit by view<EditText>(R.id.confirm_new_password)

    private val updateButton by view<Button>(R.id.update_account)

    override fun onAttach(context: Context?) {
        super.onAttach(context)
        // The cast throws if the host does not implement MenuController, and every later step
        // reads services from it.
        menuController = context as MenuController
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return inflater.inflate(R.layout.fragment_change_password_substance, container, false)!!
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initSubstanceToolbar(menuController, substanceToolbar, toolbar)

        // A new presenter is created each time the view is built, so getPresenter returns the one
        // tied to the current view.
        presenter = ChangePasswordPresenter(this, menuController)

        val resources = resources
        val brandGradient = menuController.brandGradient
        updateButton.background = substanceButtonBg(resources, brandGradient)

        // The chain checks each of the three fields as a password, then checks that the new and
        // confirm fields match. The click handler's isValid call decides whether anything is sent.
        changePasswordValidator = ValidationHelper()
                .add(PasswordValidator(currentPasswordEdit))
                .add(PasswordValidator(newPasswordEdit))
                .add(PasswordValidator(newPasswordConfirmEdit))
                .add(ConfirmPasswordValidator(null, newPasswordEdit, newPasswordConfirmEdit))

        initPasswordsFields()
        initListeners()
    }

    override fun onResume() {
        super.onResume()
        substanceToolbar.setTitle(getString(R.string.CHANGE_PASSWORD))
    }

    private fun initPasswordsFields() {
        // The font is loaded from assets on every view creation, and the !! throws if the fragment
        // is not attached to a context.
        val font: Typeface = Typeface.createFromAsset(context!!.assets, "fonts/avenir/Avenir-Roman.ttf")
        currentPasswordEdit.typeface = font
        newPasswordEdit.typeface = font
        newPasswordConfirmEdit.typeface = font
    }

    private fun initListeners() {
        updateButton.setOnClickListener { button: View ->
            Timber.d("onUpdateButtonClicked")
            // When validation fails, no request is made.
            if (changePasswordValidator.isValid()) {
                requestChangePassword()
            }
        }
    }

    private fun requestChangePassword() {
        Timber.d("requestChangePassword")
        // Only the current and new values go to the presenter, and the confirm field serves just
        // for validation.
        val currentPassword = currentPasswordEdit.text.toString()
        val newPassword = newPasswordEdit.text.toString()
        presenter.requestChangePassword(currentPassword, newPassword)
    }

    override fun getPresenter() = presenter

    override fun onPasswordChanged() {
        Timber.d("onPasswordChanged")
        showSuccessToast(R.string.YOUR_PASSWORD_WAS_CHANGED)
        // Leaves this screen once the change has succeeded.
        menuController.navigationController.goBack()
    }

    override fun onRequestError(errorId: Int?, errorMsg: String?) {
        Timber.e("onRequestError")
        // errorId and errorMsg are passed through unchanged and may both be null.
        showErrorToast(context!!, errorId, errorMsg)
    }

    /**
     * Reports the drawer as disabled while this screen is shown.
     */
    override fun isDrawerEnabled() = false
}
