/*
 * Provides a dialog that collects first name, last name and phone number, and passes them to a
 * UserNamePhonePresenter. Subclasses supply the layout and show the per-field errors. onAttach
 * must run first to obtain the MenuController and the stored account. onCreateDialog inflates
 * root, which onCreateView returns so the view delegates resolve inside it. A ViewFlipper tracks
 * progress. A valid submit moves forward one child, success jumps to the last child, and an error
 * steps back one and shows a toast.
 */
package com.ralvevex.app10152.fragment.account.usernamephonesetter

import android.app.Activity
import android.app.Dialog
import android.os.Bundle
import android.support.annotation.LayoutRes
import android.support.annotation.StringRes
import android.support.v7.app.AlertDialog
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.view.animation.AnimationUtils
import android.widget.Button
import android.widget.EditText
import android.widget.TextView
import android.widget.ViewFlipper
import com.ralvevex.app10152.R
import com.ralvevex.app10152.activity.menu.MenuController
import com.ralvevex.app10152.base.fragment.BasePresenter
import com.ralvevex.app10152.fragment.account.personalinfosetter.PersonalInfoSetterDialogFragment
import com.ralvevex.app10152.model.account.acountmodel.Account
import com.ralvevex.app10152.util.extension.android.castActivity
import com.ralvevex.app10152.util.extension.android.view
import com.ralvevex.app10152.util.toast.showErrorToast
import com.ralvevex.app10152.util.validation.isValidCellPhone
import com.ralvevex.app10152.view.AnimatedDialogFragment

abstract class BaseUserDataInputDialog : AnimatedDialogFragment(), UserNamePhoneContract.View {

    companion object {
        @JvmStatic
        val TAG: String = PersonalInfoSetterDialogFragment::class.java.simpleName!!
    }

    @LayoutRes
    abstract fun getLayoutId(): Int

    protected val updateUserDataButton by view<Button>(R.id.update_user_data_btn)
    protected val userNameEt by view<EditText>(R.id.user_name_et)
    protected val userSecondNameEt by view<EditText>(R.id.user_second_name_et)
    protected val userPhoneEt by view<EditText>(R.id.user_phone_et)
    protected val doneButton by view<Button>(R.id.user_data_done_btn)
    protected val skipButton by view<TextView>(R.id.skipButton)
    protected val viewFlipper by view<ViewFlipper>(R.id.user_data_fields_view_flipper)

    protected lateinit var menuController: MenuController
    private lateinit var alertDialog: AlertDialog
    protected lateinit var root: View

    private lateinit var account: Account

    private lateinit var presenter: UserNamePhonePresenter
    private var userName: String? = null
    private var userSecondName: String? = null
    private var userPhone: String? = null

    override fun onAttach(activity: Activity?) {
        super.onAttach(activity)
        menuController = activity!!.castActivity(MenuController::class.java)
        // The account is read once at attach time; initViews depends on it already being set.
        account = menuController.accountManager.restoreAccount()
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val layoutInflater = activity!!.layoutInflater
        // Inflated here, not in onCreateView, so the same root can be both the AlertDialog's
        // content and the fragment's view.
        root = layoutInflater.inflate(getLayoutId(), null)
        alertDialog = AlertDialog.Builder(activity!!).setView(root).create()
        // The no-title request must come before the window's content is installed, which for an
        // AlertDialog happens on first show.
        alertDialog.window!!.requestFeature(Window.FEATURE_NO_TITLE)
        return alertDialog
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        presenter = UserNamePhonePresenter(this, menuController)
        initViews()
    }

    private fun initViews() {
        // These stored values are replaced by the field contents on every update click and are not
        // written into the EditTexts here.
        userName = account.firstName
        userPhone = account.phoneNumber
        userSecondName = account.lastName
        // Skip and done both just dismiss, without saving anything.
        arrayOf<View>(skipButton, doneButton).forEach { it.setOnClickListener { dismiss() } }
        updateUserDataButton.setOnClickListener { onUpdateUserDataClicked() }
        setupViewFlipper()
    }

    private fun setupViewFlipper() {
        viewFlipper.inAnimation = AnimationUtils.loadAnimation(context, R.anim.fade_in)
    }

    private fun onUpdateUserDataClicked() {
        // Names are trimmed, but the phone is not, so any surrounding spaces reach
        // isValidCellPhone.
        userName = userNameEt.text.toString().trim()
        userSecondName = userSecondNameEt.text.toString().trim()
        userPhone = userPhoneEt.text.toString()
        // The && short-circuits, so when a name is invalid the phone is not checked and no phone
        // error is shown.
        if (areNameFieldsValid() && isPhoneValid()) {
            updateData()
        }
    }

    private fun updateData() {
        // Advances exactly one child, which assumes the flipper has a next child. showErrorToast
        // steps back by the same amount.
        viewFlipper.displayedChild = viewFlipper.displayedChild + 1
        presenter.attemptSetInfo(userName, userSecondName, userPhone)
    }

    private fun areNameFieldsValid(): Boolean {
        // Only the first failing check reports an error. For example, with both names empty only
        // the first-name error is shown.
        return when {
            userName.isNullOrEmpty() -> {
                showFirstNameInvalidError(); false
            }
            userSecondName.isNullOrEmpty() -> {
                showSecondNameInvalidError(); false
            }
            else -> true
        }
    }

    private fun isPhoneValid(): Boolean {
        return if (userPhone.isValidCellPhone()) {
            true
        } else {
            showPhoneInvalidError(); false
        }
    }

    protected abstract fun showSecondNameInvalidError()
    protected abstract fun showFirstNameInvalidError()
    protected abstract fun showPhoneInvalidError()

    override fun onChangeContactInfoSuccess() {
        // Jumps straight to the last child, whatever child is currently shown.
        viewFlipper.displayedChild = viewFlipper.childCount - 1
    }

    override fun showErrorToast(@StringRes errorId: Int?, errorMsg: String) {
        // Steps back one child, undoing the forward step taken in updateData before the request.
        viewFlipper.displayedChild = viewFlipper.displayedChild - 1
        context!!.showErrorToast(errorId, errorMsg)
    }

    override fun getPresenter(): BasePresenter {
        return presenter
    }
}
