/*
 * Hosts a WebView with JavaScript on and loads the URL from its arguments. Both
 * shouldOverrideUrlLoading and onPageStarted pass each URL to onUrl. The first URL whose path
 * holds the success mark sets isPaymentApproved and opens the approved screen with fromShop. The
 * flag stops a second navigation and makes onUrl report true from then on. The progress view is
 * hidden when any page finishes.
 */
package com.ralvevex.app10152.fragment.shop

import android.annotation.SuppressLint
import android.graphics.Bitmap
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import android.webkit.WebViewClient

import com.ralvevex.app10152.R
import com.ralvevex.app10152.activity.menu.MenuController
import com.ralvevex.app10152.base.fragment.BaseFragment
import com.ralvevex.app10152.base.fragment.BasePresenter
import com.ralvevex.app10152.fragment.interfaces.OnDrawerOptionEnabled
import com.ralvevex.app10152.util.extension.android.setVisible
import com.ralvevex.app10152.util.extension.android.view

import timber.log.Timber

/**
 * Shows the payment page the server returned. When the page redirects to an address whose path
 * contains "success", the approved screen opens.
 */
class WebPaymentFragment : BaseFragment(), OnDrawerOptionEnabled {

    companion object {
        val TAG: String = WebPaymentFragment::class.java.simpleName

        private const val URL_EXTRA = "URL_EXTRA"
        private const val FROM_SHOP_EXTRA = "FROM_SHOP_EXTRA"
        /**
         * Matched case-insensitively against the path only: "/pay/Success?id=1" matches,
         * "/pay?status=success" does not.
         */
        private const val SUCCESS_MARK = "success"

        @JvmStatic
        fun newInstance(url: String, fromShop: Boolean) = WebPaymentFragment().apply {
            arguments = Bundle().apply {
                putString(URL_EXTRA, url)
                putBoolean(FROM_SHOP_EXTRA, fromShop)
            }
        }
    }

    private val webView by view<WebView>(R.id.web_view)
    private val progressView by view<View>(R.id.progressBar)
    private val presenter = BasePresenter()
    /**
     * One-way flag, never reset in this fragment.
     */
    private var isPaymentApproved = false

    override fun getPresenter(): BasePresenter = presenter

    override fun isDrawerEnabled(): Boolean = false

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? =
            inflater.inflate(R.layout.fragment_web_payment, container, false)

    @SuppressLint("SetJavaScriptEnabled")
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        webView.settings.javaScriptEnabled = true
        webView.webViewClient = object : WebViewClient() {
            // true cancels the load, which happens on approval and after it.
            override fun shouldOverrideUrlLoading(view: WebView, url: String): Boolean = onUrl(url)

            override fun onPageStarted(view: WebView, url: String, favicon: Bitmap?) {
                super.onPageStarted(view, url, favicon)
                // The return value is ignored here because the page has already started.
                onUrl(url)
            }

            override fun onPageFinished(view: WebView, url: String) {
                super.onPageFinished(view, url)
                // Hidden on the first finished page and not shown again here.
                progressView.setVisible(false)
            }
        }
        // Without a URL argument an empty string is loaded.
        webView.loadUrl(arguments?.getString(URL_EXTRA) ?: "")
    }

    /**
     * Returns true (the page is not loaded) once the payment is approved.
     */
    private fun onUrl(url: String): Boolean {
        // A URL with no path counts as no match. Before approval this returns false so the WebView
        // loads normally.
        if (isPaymentApproved || Uri.parse(url).path?.contains(SUCCESS_MARK, ignoreCase = true) != true) {
            return isPaymentApproved
        }
        Timber.d("payment approved")
        // Set before navigating, so the same URL arriving through both callbacks navigates only
        // once.
        isPaymentApproved = true
        (activity as MenuController).navigationController
                .goWebPaymentApproved(arguments?.getBoolean(FROM_SHOP_EXTRA) ?: false)
        return true
    }
}
