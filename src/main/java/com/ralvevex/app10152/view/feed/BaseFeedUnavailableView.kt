/*
 * Adds a login button to the base feed view that opens the sign-in screen through the menu
 * controller. On each bind, after the base binding, the button is passed to the initLoginButton
 * hook, which subclasses can override and which does nothing by default.
 */
package com.ralvevex.app10152.view.feed

import android.content.Context
import android.util.AttributeSet
import android.util.SparseBooleanArray
import android.widget.TextView

import com.ralvevex.app10152.R
import com.ralvevex.app10152.model.feed.FeedModel

abstract class BaseFeedUnavailableView constructor(
        context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : BaseFeedView(context, attrs, defStyleAttr) {

    private lateinit var loginButton: TextView

    override fun init() {
        super.init()

        loginButton = findViewById(R.id.login_button)
        loginButton.setOnClickListener { menuController.navigationController.goLoginSignIn() }
    }

    override fun bindModel(model: FeedModel, collapseStatus: SparseBooleanArray, position: Int) {
        super.bindModel(model, collapseStatus, position)

        initLoginButton(loginButton)
    }

    protected open fun initLoginButton(loginButton: TextView) {}
}
