/*
 * Base for templates that open the private login screen from a context.
 */
package com.ralvevex.app10152.model.template.abstracttemplate

import android.content.Context

abstract class AbstractPrivateLoginTemplate {

    abstract fun startPrivateLoginActivity(context: Context)

}
