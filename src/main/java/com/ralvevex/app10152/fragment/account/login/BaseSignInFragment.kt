/*
 * Runs a sign-in screen whose layout and login button come from subclasses. It checks email and
 * password and sends them to a LoginPresenter. It also shows a horizontal list of social login
 * types that it asks the presenter for. The presenter answers through the LoginContract.View
 * callbacks at the bottom, which drive the button's progress, success and error states and show
 * toasts. onCreate must run first because it casts the host context to MenuController and the
 * parent fragment to LoginNavigationController. Those casts fail with a cast exception if either
 * object does not implement the interface.
 */
package com.ralvevex.app10152.fragment.account.login

import android.annotation.SuppressLint
import android.graphics.Color
import android.os.Bundle
import android.support.annotation.LayoutRes
import android.support.annotation.StringRes
import android.support.design.widget.TextInputLayout
import android.support.v4.app.FragmentActivity
import android.support.v4.content.ContextCompat
import android.support.v7.app.AlertDialog
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.TextView

import com.ralvevex.app10152.R
import com.ralvevex.app10152.activity.menu.MenuController
import com.ralvevex.app10152.fragment.account.BaseLoginFragment
import com.ralvevex.app10152.fragment.account.LoginNavigationController
import com.ralvevex.app10152.fragment.account.OnLoginCompletedListener
import com.ralvevex.app10152.model.network.LoginTypeModel
import com.ralvevex.app10152.recycler.adapter.login.LoginTypesAdapter
import com.ralvevex.app10152.util.PendingUIExecutor
import com.ralvevex.app10152.util.checkConfiguration
import com.ralvevex.app10152.util.dp2px
import com.ralvevex.app10152.util.extension.android.setVisible
import com.ralvevex.app10152.util.extension.android.view
import com.ralvevex.app10152.util.hideKeyboard
import com.ralvevex.app10152.util.setPrivacySpannable
import com.ralvevex.app10152.util.showInputsLayoutAsMandatory
import com.ralvevex.app10152.util.toast.ToastType
import com.ralvevex.app10152.util.toast.showErrorToast
import com.ralvevex.app10152.util.toast.showToast
import com.ralvevex.app10152.util.validation.BaseValidator
import com.ralvevex.app10152.util.validation.EmailValidator
import com.ralvevex.app10152.util.validation.PasswordValidator
import com.ralvevex.app10152.util.validation.ValidationHelper
import com.ralvevex.app10152.view.cpb.CircularProgressButton

import timber.log.Timber

abstract class BaseSignInFragment : BaseLoginFragment(), LoginContract.View {

    /**
     * Inflated in onCreateView, and it must hold every id that the view delegates below read,
     * including sign_in_root_layout.
     */
    @LayoutRes
    abstract fun getLayoutRes(): Int
    /**
     * Called from initGoToSignInUpBtn just before suffixPaintFlag and suffixColor are applied to
     * the suffix text, so this is where subclasses set those two values.
     */
    abstract fun initSuffixStyle()
    /**
     * May return null; every use goes through a safe call, so without a button there is no
     * progress state and no login click wiring.
     */
    abstract fun getLoginButton(): CircularProgressButton?

    protected lateinit var loginNavigationController: LoginNavigationController
    /**
     * Not assigned in this class; while it stays null, a successful login only turns the button to
     * its success state.
     */
    protected var onLoginCompletedListener: OnLoginCompletedListener? = null
    protected lateinit var menuController: MenuController

    /**
     * Built in initRecycler, which onViewCreated calls before requestLoginTypes, so
     * onGetLoginTypesSuccess always finds it ready.
     */
    private lateinit var loginTypesAdapter: LoginTypesAdapter

    /**
     * Assigned in onViewCreated; calling getPresenter before then throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var presenter: LoginContract.Presenter

    /**
     * Holds only the latest redirect dialog; each active social click replaces it, and onPause
     * dismisses it if it is showing.
     */
    private var privacyDialog: AlertDialog? = null

    private lateinit var validationHelper: BaseValidator

    private val emailLayout: TextInputLayout by view(R.id.email_layout)
    private val emailEdit: EditText by view(R.id.email_edit)
    private val passwordEdit: EditText by view(R.id.password_edit)
    private val passwordLayout: TextInputLayout by view(R.id.password_layout)
    private val forgotPasswordTv: TextView by view(R.id.forgot_password_tv)
    private val orLoginViaTv: TextView by view(R.id.login_or_text)
    private val goToSignUpBtn: LinearLayout by view(R.id.goToSignUpBtn)
    private val rvSocialLogin: RecyclerView by view(R.id.rv_login_types)

    // Delays UI reactions until the login button has finished morphing
    private val afterMorphingExecutor = PendingUIExecutor(1100)

    protected val rootView: LinearLayout by view(R.id.sign_in_root_layout)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        menuController = context as MenuController
        loginNavigationController = (parentFragment as LoginNavigationController)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(getLayoutRes(), container, false)
    }

    override fun onViewCreated(root: View, savedInstanceState: Bundle?) {
        super.onViewCreated(root, savedInstanceState)
        Timber.d("onViewCreated")
        // Order matters: brandColor is set before initLoginBtn reads it, and the adapter exists
        // before the login types are requested.
        presenter = LoginPresenter(this, menuController)
        brandColor = menuController.getBrandColor()
        showInputsLayoutAsMandatory(emailLayout, passwordLayout)
        initValidator()
        initGoToSignInUpBtn()
        initLoginBtn()
        initConfigurationData()
        initClickListeners()
        initRecycler()
        presenter.requestLoginTypes()
    }

    private fun initValidator() {
        // Both validators are chained, so isValid in onMainButtonClicked checks email and password
        // together.
        validationHelper = ValidationHelper()
                .add(EmailValidator(emailEdit, emailLayout))
                .add(PasswordValidator(passwordEdit, passwordLayout))
    }

    private fun initGoToSignInUpBtn() {
        // view is non-null here because this runs only from onViewCreated.
        view!!.findViewById<TextView>(R.id.goToSignUpBtnPrefix).text = getString(R.string.DONT_HAVE_ACCOUNT_PREFIX)
        view!!.findViewById<TextView>(R.id.goToSignUpBtnSuffix).text = getString(R.string.DONT_HAVE_ACCOUNT_SUFFIX)
        initSuffixStyle()
        view!!.findViewById<TextView>(R.id.goToSignUpBtnSuffix).paintFlags = suffixPaintFlag
        view!!.findViewById<TextView>(R.id.goToSignUpBtnSuffix).setTextColor(suffixColor)
    }

    private fun initLoginBtn() {
        getLoginButton()?.apply {
            setIndeterminateProgressMode(true)
            setFilledStyle(Color.WHITE)
            setTextColor(brandColor)
            setIdleText(getString(R.string.SIGN_IN))
        }
    }

    private fun initConfigurationData() {
        // onUseMockedDataPerformer is declared below, but property initializers run at
        // construction, well before onViewCreated, so the lambda already exists here.
        checkConfiguration(false, onUseMockedDataPerformer)
    }

    // Fills the form with test credentials when mocked data is used
    @SuppressLint("SetTextI18n")
    private val onUseMockedDataPerformer: () -> Unit = {
        emailEdit.setText("demo.user@example.com")
        passwordEdit.setText("PASSWORD_PLACEHOLDER")
    }

    private fun initClickListeners() {
        getLoginButton()?.setOnClickListener { onMainButtonClicked() }
        goToSignUpBtn.setOnClickListener { onAdditionalButtonClicked() }
        forgotPasswordTv.setOnClickListener { onForgetPasswordClicked() }
    }

    protected fun onMainButtonClicked() {
        Timber.d("onMainButtonClicked")
        // Invalid input stops here without a request; the validators are bound to the input
        // layouts.
        if (validationHelper.isValid()) {
            login()
        }
    }

    private fun login() {
        Timber.d("login")
        hideKeyboard(activity)
        val login: String = emailEdit.text.toString()
        val password: String = passwordEdit.text.toString()
        // The button stays in progress until the presenter answers with onLoginSuccess or
        // onLoginError.
        getLoginButton()?.setProgressStart()
        presenter.requestLogin(login, password)
    }

    private fun onForgetPasswordClicked() {
        Timber.d("onForgetPasswordClicked")
        loginNavigationController.goForgetPassword()
    }

    private fun onAdditionalButtonClicked() {
        Timber.d("onAdditionalButtonClicked")
        loginNavigationController.goSignIn()
    }

    private fun initRecycler() {
        // One click handler is built for the adapter's lifetime; it receives the tapped
        // LoginTypeModel.
        loginTypesAdapter = LoginTypesAdapter(menuController, socialClickHandler())
        rvSocialLogin.apply {
            setHasFixedSize(true)
            layoutManager = LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
            adapter = loginTypesAdapter
            // Disabling nested scrolling keeps the horizontal list from taking scroll events from
            // its parent.
            isNestedScrollingEnabled = false
        }
    }

    /**
     * Only active types open the redirect dialog; inactive ones show a coming-soon info toast.
     */
    private fun socialClickHandler(): (LoginTypeModel) -> Unit = {
        if (it.isActive) {
            initRedirectDialog(it.provider)
        } else {
            showToast(context!!, R.string.COMING_SOON, ToastType.INFO)
        }
    }

    private fun initRedirectDialog(provider: String) {
        val builder: AlertDialog.Builder = AlertDialog.Builder(activity!!)
        val dialogView = TextView(context)
        // The 20 dp padding is converted to pixels for the current screen before it is applied to
        // all four sides.
        val padding = dp2px(resources, 20f)
        dialogView.setPadding(padding, padding, padding, padding)
        builder.setView(dialogView)
        // Only the positive button starts the social login for this provider; closing the dialog
        // any other way leaves the user on this screen.
        builder.setPositiveButton(getString(R.string.AGREE)) { _, _ -> loginNavigationController.goSocialLogin(provider) }
        privacyDialog = builder.create()
        val termsOfUse = menuController.appConfigStorage().termsOfUse()
        // The privacy text is set on the dialog's TextView after create but before show, so it is
        // present when the dialog appears.
        setPrivacySpannable(dialogView, (activity as FragmentActivity).supportFragmentManager,
                ContextCompat.getColor(context!!, R.color.text_business_terms),
                termsOfUse.getFileName(),
                termsOfUse.getText(),
                menuController.getNavigationController())
        privacyDialog!!.show()
    }

    override fun onPause() {
        super.onPause()
        Timber.d("onPause")
        hideKeyboard(activity)
        // Dismissing on pause stops the redirect dialog from staying on top when the fragment
        // leaves the foreground.
        privacyDialog?.run {
            if (isShowing) {
                dismiss()
            }
        }
    }

    override fun getPresenter(): LoginContract.Presenter {
        return presenter
    }

    override fun onLoginSuccess() {
        Timber.d("onLoginSuccess")
        // The success state is shown at once, but the completion callback waits on
        // afterMorphingExecutor so the animation can finish first.
        getLoginButton()?.setProgressSuccess()
        afterMorphingExecutor.runPending { onLoginCompletedListener?.onLoginCompleted() }
    }

    override fun onLoginError(@StringRes errorId: Int?, errorMsg: String?) {
        Timber.e("onLoginError")
        // Unlike success, both the error state and the toast are deferred.
        afterMorphingExecutor.runPending {
            getLoginButton()?.setProgressError()
            context?.let { showErrorToast(it, errorId, errorMsg) }
        }
    }

    override fun onGetLoginTypesSuccess(loginTypes: List<LoginTypeModel>) {
        Timber.d(": LoginTypes = %s", loginTypes)
        orLoginViaTv.setVisible(true)
        loginTypesAdapter.addAll(loginTypes)
    }

    override fun onGetLoginTypesError(@StringRes errorId: Int?, errorMsg: String?) {
        Timber.e("onGetLoginTypesError %s", errorMsg)
        // Hiding the "or login via" label leaves the empty social list without a heading.
        orLoginViaTv.setVisible(false)
        afterMorphingExecutor.runPending { context?.let { showErrorToast(it, errorId, errorMsg) } }
    }

    companion object {

        /**
         * JvmStatic gives Java callers a static getter; the tag is always this base class's simple
         * name, not the subclass's.
         */
        @JvmStatic
        val TAG: String = BaseSignInFragment::class.java.simpleName
    }
}
