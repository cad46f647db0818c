/*
 * A login screen built on the shared private-login base. It supplies its own layout, validators
 * for the email and password fields, and white text on a brand-coloured button. It also adds a
 * horizontal strip of social links read from the stored app config.
 */
package com.ralvevex.app10152.activity.privateapp

import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.view.WindowManager
import com.ralvevex.app10152.R
import com.ralvevex.app10152.recycler.adapter.about.SocialLinkRecyclerAdapter
import com.ralvevex.app10152.util.extension.android.view
import com.ralvevex.app10152.util.validation.BaseValidator
import com.ralvevex.app10152.util.validation.EmailValidator
import com.ralvevex.app10152.util.validation.PasswordValidator
import com.ralvevex.app10152.util.validation.ValidationHelper

class LoginTwoActivity : BasePrivateLoginActivity() {

    private val socialLinksRecycler: RecyclerView by view(R.id.social_links_recycler)

    override val layoutRes: Int = R.layout.activity_login_two

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Pan instead of resizing when the keyboard opens, so the layout keeps its size and the
        // focused field is scrolled into view.
        window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN)

        socialLinksRecycler.setHasFixedSize(true)
        socialLinksRecycler.layoutManager = LinearLayoutManager(socialLinksRecycler.context, RecyclerView.HORIZONTAL, false)
        socialLinksRecycler.isNestedScrollingEnabled = false

        val socialLinksAdapter = SocialLinkRecyclerAdapter(this)
        val list = appConfigStorage().socialLinks()
        // Links with an empty url are dropped, so only links that can be opened reach the adapter.
        socialLinksAdapter.addAll(list.filter { it.url.isNotEmpty() })
        socialLinksRecycler.adapter = socialLinksAdapter
    }

    /**
     * Chains an email check on emailEdit and a password check on passwordEdit into one validator.
     */
    override fun getValidationHelper(): BaseValidator {
        return ValidationHelper()
                .add(EmailValidator(emailEdit))
                .add(PasswordValidator(passwordEdit))
    }

    override val loginButtonTextColor: Int = Color.WHITE

    /**
     * A getter, so brandColor is read on each access rather than captured once at construction.
     */
    override val loginButtonFilledColor: Int get() = brandColor

    companion object {

        fun show(context: Context) {
            context.startActivity(Intent(context, LoginTwoActivity::class.java))
        }
    }
}
