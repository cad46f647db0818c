/*
 * Provides the shared email-only forgot-password screen that themed subclasses extend with their
 * own layout and button handling. The lifecycle fills its dependencies in order: onAttach casts
 * the activity to MenuController, onCreate casts the parent fragment to LoginNavigationController,
 * and onViewCreated builds the presenter from the view and menuController. A subclass triggers
 * makeRequest, which hands the typed email to the presenter. The outcome comes back through
 * onForgotRequestSuccess or onForgotRequestError, whose UI work is queued on afterMorphingExecutor
 * instead of running at once.
 */
package com.ralvevex.app10152.fragment.account.forgotpassword

import android.app.Activity
import android.os.Bundle
import android.support.annotation.CallSuper
import android.support.annotation.LayoutRes
import android.support.design.widget.TextInputLayout
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.TextView

import com.ralvevex.app10152.R
import com.ralvevex.app10152.activity.menu.MenuController
import com.ralvevex.app10152.base.fragment.BasePresenter
import com.ralvevex.app10152.fragment.account.BaseLoginFragment
import com.ralvevex.app10152.fragment.account.LoginNavigationController
import com.ralvevex.app10152.util.PendingUIExecutor
import com.ralvevex.app10152.util.hideKeyboard
import com.ralvevex.app10152.util.showInputsLayoutAsMandatory
import com.ralvevex.app10152.util.Utils
import com.ralvevex.app10152.util.extension.android.castActivity
import com.ralvevex.app10152.util.extension.android.view
import com.ralvevex.app10152.util.toast.showErrorToast
import com.ralvevex.app10152.util.toast.showToast
import com.ralvevex.app10152.util.toast.ToastType
import com.ralvevex.app10152.util.validation.BaseValidator
import com.ralvevex.app10152.util.validation.EmailValidator
import com.ralvevex.app10152.util.validation.ValidationHelper

import timber.log.Timber

abstract class BaseForgotPasswordFragment : BaseLoginFragment(), ForgotPasswordContract.View {

    companion object {

        @JvmStatic
        val TAG = "BaseForgotPasswordFragment"
    }

    protected val rootView: View by view(R.id.rootLayout)
    /**
     * Assigned in onViewCreated, so calling getPresenter or makeRequest before then throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var presenter: ForgotPasswordContract.Presenter

    private val emailLayout: TextInputLayout by view(R.id.emailLayout)
    private val emailEdit: EditText by view(R.id.emailEdit)

    protected lateinit var menuController: MenuController
    protected lateinit var loginNavigationController: LoginNavigationController
    protected lateinit var validationHelper: BaseValidator

    /**
     * The result callbacks hand their toast and navigation to this executor through runPending
     * rather than running them immediately.
     */
    private val afterMorphingExecutor = PendingUIExecutor(1100)

    override fun getPresenter(): BasePresenter = presenter

    override fun onAttach(activity: Activity) {
        super.onAttach(activity)
        Timber.d("onAttach")
        menuController = castActivity(activity, MenuController::class.java)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        Timber.d("onCreate")
        // The parent fragment must implement LoginNavigationController; otherwise the cast throws,
        // and it also throws when there is no parent fragment.
        loginNavigationController = parentFragment as LoginNavigationController
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        Timber.d("onCreateView")
        return inflater.inflate(layoutRes(), container, false)
    }

    @LayoutRes
    abstract fun layoutRes(): Int

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        Timber.d("onViewCreated")
        // A new presenter is created on every view creation, so a recreated view replaces the
        // previous presenter.
        presenter = ForgotPasswordPresenter(this, menuController)

        // This must be set before initBackToSignInLabel runs, because a subclass hook can copy
        // brandColor into suffixColor.
        brandColor = menuController.getBrandColor()

        // Only the email field is checked, and makeRequest does not consult this helper, so each
        // subclass decides whether to call isValid before requesting.
        validationHelper = ValidationHelper().add(EmailValidator(emailEdit, emailLayout))

        initBackToSignInLabel()

        view.findViewById<LinearLayout>(R.id.goToSignInBtn).setOnClickListener { loginNavigationController.goLogin() }

        showInputsLayoutAsMandatory(emailLayout)
        Utils.setInputTextLayoutGrey(emailLayout)
    }

    abstract fun initBackToSignInSuffix()

    /**
     * The subclass hook runs first, so whatever suffixPaintFlag and suffixColor it sets are the
     * values applied to the label; a value the hook leaves alone keeps its inherited setting.
     */
    private fun initBackToSignInLabel() {
        initBackToSignInSuffix()
        view!!.findViewById<TextView>(R.id.goToSignInBtnSuffix).paintFlags = suffixPaintFlag
        view!!.findViewById<TextView>(R.id.goToSignInBtnSuffix).setTextColor(suffixColor)
    }

    override fun onPause() {
        super.onPause()
        Timber.d("onPause")
        // The soft keyboard is hidden whenever the screen leaves the foreground.
        hideKeyboard(activity)
    }

    protected fun makeRequest() {
        Timber.d("onForgotPasswordClicked")
        // The email goes to the presenter as typed, with no trimming or validation here.
        val email = emailEdit.text.toString()
        presenter.requestForgotPassword(email)
    }

    /**
     * Overriders must call super, which schedules the success toast and the return to login.
     */
    @CallSuper
    override fun onForgotRequestSuccess() {
        Timber.d("onForgotRequestSuccess")
        afterMorphingExecutor.runPending {
            // This runs later, so the block does nothing if the fragment is no longer attached
            // when it fires.
            val ctx = context ?: return@runPending
            ctx.showToast(R.string.WE_SEND_YOU_NEW_PASSWORD, ToastType.SUCCESS)
            loginNavigationController.goLogin()
        }
    }

    @CallSuper
    override fun onForgotRequestError(errorId: Int?, errorMsg: String) {
        Timber.e("onForgotRequestError")
        // If the fragment has no context by the time the block runs, no error toast is shown.
        afterMorphingExecutor.runPending { context?.showErrorToast(errorId, errorMsg) }
    }
}
