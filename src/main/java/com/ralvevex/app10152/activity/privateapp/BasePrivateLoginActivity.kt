/*
 * Base login screen: subclasses supply the layout, the button colors and the validators, and this
 * class wires a LoginPresenter and a CircularProgressButton around them. A click validates the
 * fields, puts the button into its progress state and sends the email and password to the
 * presenter. The presenter answers through the LoginContract.View callbacks, whose UI follow-up
 * runs through afterMorphingExecutor.
 */
package com.ralvevex.app10152.activity.privateapp

import android.os.Bundle
import android.support.annotation.CallSuper
import android.support.annotation.ColorInt
import android.support.annotation.LayoutRes
import android.support.annotation.StringRes
import android.widget.EditText

import com.ralvevex.app10152.R
import com.ralvevex.app10152.activity.base.BaseActivity
import com.ralvevex.app10152.activity.menu.MenuActivity
import com.ralvevex.app10152.fragment.account.login.LoginContract
import com.ralvevex.app10152.fragment.account.login.LoginPresenter
import com.ralvevex.app10152.model.network.LoginTypeModel
import com.ralvevex.app10152.util.PendingUIExecutor
import com.ralvevex.app10152.util.extension.android.view
import com.ralvevex.app10152.util.hideKeyboard
import com.ralvevex.app10152.util.toast.showErrorToast
import com.ralvevex.app10152.util.validation.BaseValidator
import com.ralvevex.app10152.view.cpb.CircularProgressButton

import timber.log.Timber

abstract class BasePrivateLoginActivity : BaseActivity(), LoginContract.View {

    protected val emailEdit: EditText by view(R.id.email_edit)
    protected val passwordEdit: EditText by view(R.id.password_edit)
    protected val loginButton: CircularProgressButton by view(R.id.login_btn)
    /**
     * This is assigned in onCreate, so a subclass must not use it before super.onCreate has run.
     */
    protected lateinit var presenter: LoginContract.Presenter

    protected val afterMorphingExecutor = PendingUIExecutor(1100)

    @get:LayoutRes
    abstract val layoutRes: Int
    @get:ColorInt
    abstract val loginButtonFilledColor: Int
    @get:ColorInt
    abstract val loginButtonTextColor: Int

    abstract fun getValidationHelper(): BaseValidator

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        Timber.d("onCreate")
        // The layout is set before the button is configured, so the id-bound views exist when
        // loginButton is first read.
        setContentView(layoutRes)
        presenter = LoginPresenter(this, this)

        loginButton.setIndeterminateProgressMode(true)
        loginButton.setFilledStyle(loginButtonFilledColor)
        loginButton.setTextColor(loginButtonTextColor)
        loginButton.setOnClickListener {
            onMainButtonClicked()
        }
    }

    @CallSuper
    override fun onPause() {
        super.onPause()
        Timber.d("onPause")
        // Hides the keyboard whenever the screen leaves the foreground. Subclasses that override
        // onPause must call super.
        hideKeyboard(this)
    }

    private fun login() {
        Timber.d("login")
        hideKeyboard(this)

        val email = emailEdit.text.toString()
        val password = passwordEdit.text.toString()
        loginButton.setProgressStart()
        presenter.requestLogin(email, password)
    }

    private fun onMainButtonClicked() {
        Timber.d("onMainButtonClicked")
        // getValidationHelper is called on every click. On failure no request is sent and the
        // button state does not change.
        if (getValidationHelper().isValid()) {
            login()
        }
    }

    /**
     * This screen does not use the login-type callbacks from the contract.
     */
    override fun onGetLoginTypesSuccess(loginTypes: List<LoginTypeModel>) {}

    override fun onGetLoginTypesError(errorId: Int?, errorMsg: String?) {}

    override fun onLoginSuccess() {
        Timber.d("onLoginSuccess")
        // Success shows on the button at once. Opening MenuActivity and finishing this activity
        // wait for the executor, and the finish call keeps the login screen off the back stack.
        loginButton.setProgressSuccess()
        afterMorphingExecutor.runPending( {
            MenuActivity.start(this)
            finish()
        })
    }

    override fun onLoginError(@StringRes errorId: Int?, errorMsg: String?) {
        Timber.e("onLoginError")
        // On error, both the button's error state and the toast are deferred together through the
        // executor.
        afterMorphingExecutor.runPending( {
            loginButton.setProgressError()
            showErrorToast(this, errorId, errorMsg)
        })
    }
}
