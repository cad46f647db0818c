/*
 * Supplies the Substance sign-in screen whenever the login template is asked for its sign-in
 * fragment.
 */
package com.ralvevex.app10152.model.template.login

import com.ralvevex.app10152.fragment.account.OnLoginCompletedListener
import com.ralvevex.app10152.fragment.account.login.SubstanceSignInFragment
import com.ralvevex.app10152.model.template.abstracttemplate.AbstractLoginTemplate

class SubstanceLoginTemplate : AbstractLoginTemplate() {

    /**
     * The narrowed return type lets callers use the concrete fragment without a cast, and a null
     * listener passes straight through.
     */
    override fun getSignInFragment(onLoginCompletedListener: OnLoginCompletedListener?): SubstanceSignInFragment {
        return SubstanceSignInFragment.newInstance(onLoginCompletedListener)
    }
}
