/*
 * Supplies the Substance variant of the sign-up screen to the shared sign-up base. It has no
 * circular progress button and uses a brand gradient instead. In onViewCreated it applies the
 * gradient to the root frame, hides the back icon and styles the main button with a gradient
 * background. That button is routed to onMainButtonClicked. The suffix is styled by color rather
 * than by paint flags.
 */
package com.ralvevex.app10152.fragment.account.signup

import android.graphics.drawable.GradientDrawable
import android.os.Bundle
import android.view.View
import android.widget.Button
import android.widget.ImageView
import com.ralvevex.app10152.R
import com.ralvevex.app10152.fragment.account.OnLoginCompletedListener
import com.ralvevex.app10152.util.stylefactory.substanceButtonBg
import com.ralvevex.app10152.view.cpb.CircularProgressButton
import com.ralvevex.app10152.view.substance.SubstanceGradientFrame

class SubstanceSignUpFragment : BaseSignUpFragment() {

    /**
     * Each read returns null, so this variant never exposes a progress button to the base class.
     */
    override val signUpButton: CircularProgressButton?
        get() = null

    override fun layoutRes(): Int = R.layout.fragment_substance_signup

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val substanceGradientFrame = view.findViewById<SubstanceGradientFrame>(R.id.signUpRootLayout)
        substanceGradientFrame.setGradient(menuController.brandGradient)
        val ivBack = view.findViewById<ImageView>(R.id.ivBack)
        // INVISIBLE hides the icon but keeps its layout space, so neighbouring views do not shift.
        ivBack.visibility = View.INVISIBLE

        val signInBtn = view.findViewById<Button>(R.id.signUpBtn)
        // The background is built from the same brand gradient as the root frame, drawn top-left
        // to bottom-right.
        signInBtn?.background = resources.substanceButtonBg(menuController.brandGradient, GradientDrawable.Orientation.TL_BR)
        signInBtn.setOnClickListener({ onMainButtonClicked() })
    }

    override fun initSuffixStyle() {
        // The suffix color comes from brandColor, where the Blueberry variant changes the suffix's
        // paint flags instead.
        suffixColor = brandColor
    }

    companion object {

        @JvmStatic
        fun newInstance(onLoginCompletedListener: OnLoginCompletedListener): SubstanceSignUpFragment {
            val fragment = SubstanceSignUpFragment()
            fragment.setOnLoginCompletedListener(onLoginCompletedListener)
            return fragment
        }
    }
}
