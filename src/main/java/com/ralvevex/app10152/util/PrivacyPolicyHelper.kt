/*
 * Builds the agreement sentence on a TextView with clickable links. The privacy and terms links
 * open TermsAndConditionsFragment as a dialog. When a business terms file name is given, a third
 * colored link opens that file through the navigation controller's PDF view. Link ranges are
 * character offsets taken from the lengths of string resources that are prefixes of the full text.
 * All of this state lives in file-level vars, so setPrivacySpannable must run its steps in its
 * fixed order, and overlapping calls would overwrite each other's offsets.
 */
package com.ralvevex.app10152.util

import android.content.res.Resources
import android.graphics.Color
import android.support.v4.app.FragmentManager
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.view.View
import android.widget.TextView

import com.ralvevex.app10152.R
import com.ralvevex.app10152.activity.menu.NavigationController
import com.ralvevex.app10152.fragment.TermsAndConditionsFragment

/**
 * Placeholder end for the business link. It is replaced only when a file name is given, which is
 * also the only case in which that link is added.
 */
private const val DEFAULT_TEXT_END_POSITION = 0

/**
 * Offsets into termsText: each start is the length of the text before a link, and each end is the
 * length of the text up to and including it.
 */
private var privacyTextStart: Int = 0
private var privacyTextEnd: Int = 0
private var termsTextStart: Int = 0
private var termsTextEnd: Int = 0
private var businessTermsTextStart: Int = 0
private var businessTermsTextEnd: Int = 0

/**
 * Non-null only while setPrivacySpannable runs, so the add helpers and setupTextView may only be
 * called in between.
 */
private var linkSpannableBuilder: LinkSpannableBuilder? = null
private var termsText: String? = null

fun setPrivacySpannable(textView: TextView, fragmentManager: FragmentManager, colorBusinessTerms: Int,
                        termsOfUseFileName: String?, termsOfUseText: String, navigationController: NavigationController?) {
    textView.run {
        resources.run {
            // Init endpoints
            initSpannableEndpoints(this)
            // Must follow initSpannableEndpoints, because it overrides the privacy range and the
            // business end, and it sets termsText, which the builder needs.
            initEndpointsWithOwnerTerms(termsOfUseFileName, termsOfUseText, this)

            // Init spannable
            linkSpannableBuilder = LinkSpannableBuilder(termsText, colorBusinessTerms)

            // Add spannable text
            addPrivacyLink(fragmentManager)
            addTermsOfUseLink(fragmentManager)
            addBusinessLink(colorBusinessTerms, termsOfUseFileName, navigationController)

            setupTextView(textView)
            // Drops the builder so no spans or text are kept between calls.
            linkSpannableBuilder = null
        }
    }
}

private fun setupTextView(textView: TextView) {
    textView.run {
        text = linkSpannableBuilder!!.build()
        // ClickableSpan only receives taps with LinkMovementMethod; the transparent highlight
        // hides the pressed-link background.
        movementMethod = LinkMovementMethod.getInstance()
        highlightColor = Color.TRANSPARENT
    }
}

private fun initSpannableEndpoints(res: Resources) {
    res.run {
        // For example, a 15-character prefix and a 29-character prefix that includes the link give
        // a privacy link covering offsets 15 to 29.
        privacyTextStart = getString(R.string.SUBMIT_AGREE_WITHOUT_PRIVACY_SHORT).length
        privacyTextEnd = getString(R.string.SUBMIT_AGREE_SHORT).length

        termsTextStart = getString(R.string.SUBMIT_AGREE_WITHOUT_TERMS).length
        termsTextEnd = getString(R.string.SUBMIT_AGREE_WITH_TERMS).length

        // The business link starts where termsOfUseText is appended after the short sentence.
        businessTermsTextStart = getString(R.string.SUBMIT_AGREE_SHORT).length
        businessTermsTextEnd = DEFAULT_TEXT_END_POSITION
    }
}

private fun initEndpointsWithOwnerTerms(termsOfUseFileName: String?, termsOfUseText: String, res: Resources) {
    res.let {
        val longTermsText = res.getString(R.string.SUBMIT_AGREE_LONG)
        val shortTermsText = res.getString(R.string.SUBMIT_AGREE_SHORT)

        // Without a business file, the long sentence is used and the privacy range is recomputed
        // against its long variants; the terms range keeps its short-resource values.
        if (termsOfUseFileName.isNullOrEmpty()) {
            termsText = longTermsText

            privacyTextStart = it.getString(R.string.SUBMIT_AGREE_WITHOUT_PRIVACY_LONG).length
            privacyTextEnd = longTermsText.length
        } else {
            // The business range then runs from the short sentence's length to the end of the
            // combined text.
            termsText = shortTermsText + termsOfUseText
            businessTermsTextEnd = termsText!!.length
        }
    }
}

private fun addPrivacyLink(fragmentManager: FragmentManager) {
    linkSpannableBuilder!!.addLink(privacyTextStart, privacyTextEnd, object : ClickableSpan() {
        override fun onClick(widget: View) {
            showTermsAndConditions(fragmentManager, isPrivacyPolicy = true)
        }
    })
}

private fun addTermsOfUseLink(fragmentManager: FragmentManager) {
    linkSpannableBuilder!!.addLink(termsTextStart, termsTextEnd, object : ClickableSpan() {
        override fun onClick(widget: View) {
            showTermsAndConditions(fragmentManager, isPrivacyPolicy = false)
        }
    })
}

private fun showTermsAndConditions(fragmentManager: FragmentManager, isPrivacyPolicy: Boolean) {
    TermsAndConditionsFragment.newInstance(isPrivacyPolicy)
            .show(fragmentManager, TermsAndConditionsFragment.TAG)
}

private fun addBusinessLink(colorBusinessTerms: Int, termsOfUseFileName: String?, navigationController: NavigationController?) {
    if (!termsOfUseFileName.isNullOrEmpty()) {
        linkSpannableBuilder!!.addLink(businessTermsTextStart, businessTermsTextEnd, object : ClickableSpan() {
            override fun onClick(widget: View) {
                // The title is read from the clicked view's resources at click time.
                val termsOfUse = widget.resources.getString(R.string.BUSINESS_TERMS_OF_USE)

                showBusinessTermsOfUse(termsOfUseFileName, termsOfUse, navigationController)
            }
        }, colorBusinessTerms)
    }
}

private fun showBusinessTermsOfUse(termsOfUseFileName: String, termsOfUseTitle: String, navigationController: NavigationController?) {
    // With a null controller the click does nothing.
    navigationController?.goPdfView(termsOfUseFileName, termsOfUseTitle)
}
