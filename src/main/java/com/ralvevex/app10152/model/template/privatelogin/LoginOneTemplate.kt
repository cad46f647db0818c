/*
 * Opens LoginOneActivity when the private-login template is asked to start its login screen.
 */
package com.ralvevex.app10152.model.template.privatelogin

import android.content.Context

import com.ralvevex.app10152.activity.privateapp.LoginOneActivity
import com.ralvevex.app10152.model.template.abstracttemplate.AbstractPrivateLoginTemplate

class LoginOneTemplate : AbstractPrivateLoginTemplate() {

    /**
     * Hands the work entirely to the activity's show helper.
     */
    override fun startPrivateLoginActivity(context: Context) {
        LoginOneActivity.show(context)
    }
}
