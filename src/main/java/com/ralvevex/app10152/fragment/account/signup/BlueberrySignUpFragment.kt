/*
 * Supplies the Blueberry variant of the sign-up screen to the shared sign-up base. It provides the
 * layout, the circular progress button and the brand background. It also adds an underline to the
 * sign-in suffix text's paint flags. newInstance attaches the login listener before the fragment
 * is returned.
 */
package com.ralvevex.app10152.fragment.account.signup

import android.graphics.Paint
import android.os.Bundle
import android.view.View
import android.widget.TextView
import com.ralvevex.app10152.R
import com.ralvevex.app10152.fragment.account.OnLoginCompletedListener
import com.ralvevex.app10152.util.extension.android.view
import com.ralvevex.app10152.view.cpb.CircularProgressButton

class BlueberrySignUpFragment : BaseSignUpFragment() {

    override val signUpButton by view<CircularProgressButton>(R.id.sign_up_btn)

    override fun layoutRes(): Int {
        return R.layout.fragment_blueberry_signup
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Runs after the base setup, so the root layout takes the menu controller's brand color as
        // its background.
        rootLayout.setBackgroundColor(menuController.brandColor)
    }

    override fun initSuffixStyle() {
        // OR-ing keeps the TextView's existing paint flags and adds underline. The view!! call
        // throws if this runs before the fragment has a view.
        suffixPaintFlag = (view!!.findViewById<View>(R.id.goToSignInBtnSuffix) as TextView).paintFlags or Paint.UNDERLINE_TEXT_FLAG
    }

    companion object {

        @JvmStatic
        fun newInstance(listener: OnLoginCompletedListener): BlueberrySignUpFragment {
            val fragment = BlueberrySignUpFragment()
            fragment.setOnLoginCompletedListener(listener)
            return fragment
        }
    }
}
