/*
 * Provides a sign-in screen variant whose root frame shows the brand gradient and whose plain
 * login button gets a gradient background and calls the base class's main action. The back icon
 * returns to sign-in through the navigation controller. It gives the base class no progress button
 * and colours the sign-up suffix with the brand colour instead of underlining it.
 */
package com.ralvevex.app10152.fragment.account.login

import android.os.Bundle
import android.view.View
import android.widget.Button
import android.widget.ImageView
import com.ralvevex.app10152.R
import com.ralvevex.app10152.fragment.account.OnLoginCompletedListener
import com.ralvevex.app10152.util.stylefactory.substanceButtonBg
import com.ralvevex.app10152.view.cpb.CircularProgressButton
import com.ralvevex.app10152.view.substance.SubstanceGradientFrame
import android.graphics.drawable.GradientDrawable

class SubstanceSignInFragment : BaseSignInFragment() {

    override fun onViewCreated(root: View, savedInstanceState: Bundle?) {
        super.onViewCreated(root, savedInstanceState)

        // view!! holds here because onViewCreated runs once the fragment's view exists.
        view!!.findViewById<SubstanceGradientFrame>(R.id.gradientRootView)
                .setGradient(menuController.brandGradient)
        view!!.findViewById<ImageView>(R.id.ivBack).setOnClickListener {
            loginNavigationController.goSignIn()
        }
        // The background is built from the same brand gradient as the root frame, drawn from
        // top-left to bottom-right.
        view!!.findViewById<Button>(R.id.loginBtn).background =
                substanceButtonBg(resources, menuController.brandGradient, GradientDrawable.Orientation.TL_BR)
        view!!.findViewById<Button>(R.id.loginBtn).setOnClickListener {
            onMainButtonClicked()
        }
    }

    override fun getLayoutRes(): Int {
        return R.layout.fragment_login_substance
    }

    override fun initSuffixStyle() {
        suffixColor = brandColor
    }

    /**
     * Returns null, so the base class gets no progress button, and the click is wired to
     * onMainButtonClicked in onViewCreated instead.
     */
    override fun getLoginButton(): CircularProgressButton? =
            null

    companion object {

        @JvmStatic
        fun newInstance(onLoginCompletedListener: OnLoginCompletedListener?): SubstanceSignInFragment {
            return SubstanceSignInFragment().apply {
                this.onLoginCompletedListener = onLoginCompletedListener
            }
        }
    }
}
