/*
 * Declares a single factory for the sign-in fragment, whose completion listener is nullable, so
 * the fragment must work with no listener.
 */
package com.ralvevex.app10152.model.template.abstracttemplate

import com.ralvevex.app10152.fragment.account.OnLoginCompletedListener
import com.ralvevex.app10152.fragment.account.login.BaseSignInFragment

abstract class AbstractLoginTemplate {

    abstract fun getSignInFragment(onLoginCompletedListener: OnLoginCompletedListener?) : BaseSignInFragment
}
