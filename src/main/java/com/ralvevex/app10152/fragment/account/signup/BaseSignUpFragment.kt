/*
 * Base screen for creating an account: it reads an email, password and confirmation, validates
 * them, hands the registration to a presenter and shows the outcome on a progress button.
 * Lifecycle order matters here. onAttach stores the host activity and menuController. onCreate
 * resolves the navigation controller from the parent fragment. onViewCreated then builds the
 * presenter, which needs menuController, along with the validators, styling and listeners.
 * Subclasses supply the layout, the optional button and the suffix styling, and must register a
 * completion listener before a successful registration is reported.
 */
package com.ralvevex.app10152.fragment.account.signup

import android.app.Activity
import android.graphics.Color
import android.os.Bundle
import android.support.annotation.LayoutRes
import android.support.design.widget.TextInputLayout
import android.support.v4.content.ContextCompat
import android.support.v7.app.AppCompatActivity
import android.text.InputFilter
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
import com.ralvevex.app10152.fragment.account.OnLoginCompletedListener
import com.ralvevex.app10152.util.PendingUIExecutor
import com.ralvevex.app10152.util.setPrivacySpannable
import com.ralvevex.app10152.util.hideKeyboard
import com.ralvevex.app10152.util.showInputsLayoutAsMandatory
import com.ralvevex.app10152.util.getDeviceId
import com.ralvevex.app10152.util.extension.android.castActivity
import com.ralvevex.app10152.util.extension.android.castFragment
import com.ralvevex.app10152.util.extension.android.view
import com.ralvevex.app10152.util.toast.showErrorToast
import com.ralvevex.app10152.util.validation.BaseValidator
import com.ralvevex.app10152.util.validation.ConfirmPasswordValidator
import com.ralvevex.app10152.util.validation.EmailValidator
import com.ralvevex.app10152.util.validation.PasswordValidator
import com.ralvevex.app10152.util.validation.ValidationHelper
import com.ralvevex.app10152.view.cpb.CircularProgressButton

import timber.log.Timber

abstract class BaseSignUpFragment : BaseLoginFragment(), SignUpContract.View {

    companion object {
        @JvmStatic
        val TAG: String = BaseSignUpFragment::class.java.simpleName!!
    }

    /**
     * Inflated by onCreateView; the layout must contain every id read by the view-bound fields
     * below, since those fields are first read in onViewCreated.
     */
    @LayoutRes
    internal abstract fun layoutRes(): Int

    private val signUpEmailLayout: TextInputLayout by view(R.id.sign_up_email_layout)
    private val signUpEmailEdit: EditText by view(R.id.sign_up_email_edit)
    private val signUpPasswordLayout: TextInputLayout by view(R.id.sign_up_password_layout)
    private val signUpPasswordEdit: EditText by view(R.id.sign_up_password_edit)
    private val confirmPasswordLayout: TextInputLayout by view(R.id.confirm_password_layout)
    private val confirmPasswordEt: EditText by view(R.id.confirm_password_edit)
    private val termsTv: TextView by view(R.id.terms_tv)
    protected val rootLayout: LinearLayout by view(R.id.sign_up_root_layout)
    /**
     * Nullable, and every use below is null-safe, so a subclass without this button loses progress
     * feedback and its click handler silently.
     */
    abstract val signUpButton: CircularProgressButton?

    private val afterMorphingExecutor = PendingUIExecutor(1100)

    /**
     * These lateinit fields are assigned in onAttach, onCreate and onViewCreated; reading one
     * earlier throws UninitializedPropertyAccessException.
     */
    private lateinit var presenter: SignUpContract.Presenter
    protected lateinit var menuController: MenuController
    /**
     * Set only through setOnLoginCompletedListener; if no listener was set when
     * onRegisterSuccess's deferred block runs, it throws.
     */
    private lateinit var onLoginCompletedListener: OnLoginCompletedListener
    private lateinit var activity: AppCompatActivity
    private lateinit var validationHelper: BaseValidator
    private lateinit var loginNavigationController: LoginNavigationController

    override fun onAttach(activity: Activity?) {
        super.onAttach(activity)
        Timber.d("onAttach")
        // The host must be an AppCompatActivity; any other type, or null, makes this cast throw.
        this.activity = activity as AppCompatActivity
        menuController = castActivity(activity, MenuController::class.java)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        Timber.d("onCreate")
        // The !! means this fragment must be nested in a parent fragment, and castFragment is
        // given that parent to adapt to LoginNavigationController.
        loginNavigationController = castFragment(parentFragment!!, LoginNavigationController::class.java)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?,
                              savedInstanceState: Bundle?): View? {
        Timber.d("onCreateView")
        return inflater.inflate(layoutRes(), container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        Timber.d("onViewCreated")
        // Built here rather than in onCreate because it takes menuController, which onAttach set.
        presenter = SignUpPresenter(this, menuController)

        validationHelper = ValidationHelper()
                .add(EmailValidator(signUpEmailEdit, signUpEmailLayout))
                .add(PasswordValidator(signUpPasswordEdit, signUpPasswordLayout))
                .add(ConfirmPasswordValidator(signUpPasswordLayout, signUpPasswordEdit, confirmPasswordEt))

        brandColor = menuController.brandColor
        initSignInLoginButtons()
        signUpButton?.let {
            it.setIndeterminateProgressMode(true)
            it.setFilledStyle(Color.WHITE)
            it.setTextColor(brandColor)
        }

        showInputsLayoutAsMandatory(signUpEmailLayout, confirmPasswordLayout, signUpPasswordLayout)
        val termsOfUse = menuController.appConfigStorage().termsOfUse()
        // termsOfUse may be null; then the file name passes as null and the text falls back to an
        // empty string.
        setPrivacySpannable(termsTv, activity.supportFragmentManager, ContextCompat.getColor(context!!, R.color.text_business_terms),
                termsOfUse?.fileName, termsOfUse?.text ?: "", menuController.navigationController)
        initClickListeners()
        // filter is a property initializer, so it already exists when the view is set up; without
        // it, whitespace could enter either password field.
        signUpPasswordEdit.filters = arrayOf(filter)
        confirmPasswordEt.filters = arrayOf(filter)
    }

    private fun initClickListeners() {
        signUpButton?.setOnClickListener { onMainButtonClicked() }
        // The layout must also contain goToSignInBtn, or findViewById returns null and the
        // listener call fails.
        view!!.findViewById<LinearLayout>(R.id.goToSignInBtn)
                .setOnClickListener { onAdditionalButtonClicked() }
    }

    override fun onPause() {
        super.onPause()
        Timber.d("onPause")
        hideKeyboard(activity)
    }

    override fun getPresenter(): BasePresenter? {
        return presenter
    }

    abstract fun initSuffixStyle()

    private fun initSignInLoginButtons() {
        val goToSignInBtnPrefix = view!!.findViewById<TextView>(R.id.goToSignInBtnPrefix)
        goToSignInBtnPrefix.text = getString(R.string.HAVE_ACCOUNT_SIMPLE_PREFIX)
        val goToSignInBtnSuffix = view!!.findViewById<TextView>(R.id.goToSignInBtnSuffix)
        goToSignInBtnSuffix.text = getString(R.string.HAVE_ACCOUNT_SIMPLE_SUFFIX)

        // Runs before the two reads below so a subclass can set suffixPaintFlag and suffixColor
        // first.
        initSuffixStyle()

        view!!.findViewById<TextView>(R.id.goToSignInBtnSuffix).paintFlags = suffixPaintFlag
        view!!.findViewById<TextView>(R.id.goToSignInBtnSuffix).setTextColor(suffixColor)
    }

    protected fun onMainButtonClicked() {
        Timber.d("onMainButtonClicked")
        // If any validator fails, nothing is sent and the button stays in its normal state.
        if (validationHelper.isValid()) {
            registerUser()
        }
    }

    private fun onAdditionalButtonClicked() {
        Timber.d("onAdditionalButtonClicked")
        loginNavigationController.goLogin()
    }

    private fun registerUser() {
        hideKeyboard(activity)

        val email = signUpEmailEdit.text.toString()
        val password = signUpPasswordEdit.text.toString()
        val deviceId = getDeviceId(context!!)
        // Progress starts before the presenter call, so the presenter's result callbacks always
        // follow a started progress state.
        signUpButton?.setProgressStart()
        presenter.registerUser(email, password, deviceId)
    }

    override fun onRegisterSuccess() {
        Timber.d("onRegisterSuccess")
        // Success state shows at once, while the completion callback waits for the executor.
        signUpButton?.setProgressSuccess()
        afterMorphingExecutor.runPending {
            onLoginCompletedListener.onLoginCompleted()
        }
    }

    override fun onRegisterError(errorId: Int?, errorMsg: String) {
        Timber.e("onRegisterError")
        // Unlike success, both the error state and the toast are deferred; context may be null by
        // then, and the safe call skips the toast.
        afterMorphingExecutor.runPending {
            signUpButton?.setProgressError()
            context?.showErrorToast(errorId, errorMsg)
        }
    }

    protected fun setOnLoginCompletedListener(listener: OnLoginCompletedListener) {
        onLoginCompletedListener = listener
    }

    // Rejects any input chunk that contains whitespace
    var filter = InputFilter { source, start, end, _, _, _ ->
        for (i in start until end) {
            // Any whitespace in the incoming chunk rejects the whole chunk, so pasting "ab c"
            // inserts nothing rather than "abc".
            if (Character.isWhitespace(source[i])) {
                return@InputFilter ""
            }
        }
        // Returning null keeps the chunk unchanged.
        null
    }
}
