/*
 * Plugs the Blueberry sign-in screen into the login template by overriding its sign-in fragment
 * factory.
 */
package com.ralvevex.app10152.model.template.login

import com.ralvevex.app10152.fragment.account.OnLoginCompletedListener
import com.ralvevex.app10152.fragment.account.login.BlueberrySignInFragment
import com.ralvevex.app10152.model.template.abstracttemplate.AbstractLoginTemplate

class BlueberryLoginTemplate : AbstractLoginTemplate() {

    /**
     * Builds a new fragment on each call, and the nullable listener is handed over unchanged.
     */
    override fun getSignInFragment(onLoginCompletedListener: OnLoginCompletedListener?): BlueberrySignInFragment {
        return BlueberrySignInFragment.newInstance(onLoginCompletedListener)
    }
}
