/*
 * Concrete login screen that uses activity_login_one and a white filled button with black text.
 * Its email and password validators each report to their own error label.
 */
package com.ralvevex.app10152.activity.privateapp

import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.support.v4.content.ContextCompat
import android.widget.TextView

import com.ralvevex.app10152.R
import com.ralvevex.app10152.util.extension.android.view
import com.ralvevex.app10152.util.validation.BaseValidator
import com.ralvevex.app10152.util.validation.EmailValidator
import com.ralvevex.app10152.util.validation.PasswordValidator
import com.ralvevex.app10152.util.validation.ValidationHelper

class LoginOneActivity : BasePrivateLoginActivity() {

    private val appNameView: TextView by view(R.id.app_name_view)
    private val emailErrorView: TextView by view(R.id.email_error_label)
    private val passwordErrorView: TextView by view(R.id.password_error_label)

    /**
     * Builds a new ValidationHelper on every call. Each validator is bound to its edit field, its
     * error label, and the default and error colors from resources.
     */
    override fun getValidationHelper(): BaseValidator = ValidationHelper()
            .add(EmailValidator(emailEdit, null, emailErrorView,
                    ContextCompat.getColor(this, R.color.login_one_default_color),
                    ContextCompat.getColor(this, R.color.login_one_error_color)))
            .add(PasswordValidator(passwordEdit, null, passwordErrorView,
                    ContextCompat.getColor(this, R.color.login_one_default_color),
                    ContextCompat.getColor(this, R.color.login_one_error_color)))

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Fills in the app name label after the base onCreate has set the layout.
        appNameView.text = getString(R.string.app_name)
    }

    override val layoutRes: Int
        get() = R.layout.activity_login_one

    override val loginButtonFilledColor: Int
        get() = Color.WHITE

    override val loginButtonTextColor: Int
        get() = Color.BLACK

    companion object {
        /**
         * Starts this screen with a plain explicit Intent that has no extras or flags.
         */
        fun show(context: Context) {
            context.startActivity(Intent(context, LoginOneActivity::class.java))
        }
    }
}
