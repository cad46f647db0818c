/*
 * Opens LoginTwoActivity when the private-login template is asked to start its login screen,
 * passing the given context straight through.
 */
package com.ralvevex.app10152.model.template.privatelogin

import android.content.Context

import com.ralvevex.app10152.activity.privateapp.LoginTwoActivity
import com.ralvevex.app10152.model.template.abstracttemplate.AbstractPrivateLoginTemplate

class LoginTwoTemplate : AbstractPrivateLoginTemplate() {

    override fun startPrivateLoginActivity(context: Context) {
        LoginTwoActivity.show(context)
    }
}
