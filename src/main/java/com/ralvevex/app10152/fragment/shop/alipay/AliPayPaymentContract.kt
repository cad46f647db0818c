package com.ralvevex.app10152.fragment.shop.alipay

import android.app.Activity
import android.content.Context

import com.ralvevex.app10152.base.fragment.BasePresenter

interface AliPayPaymentContract {

    interface View {

        fun onAlipayPaymentSuccess()

        fun onAlipayPaymentError(message: String)

        fun getContext(): Context
    }

    abstract class Presenter : BasePresenter() {

        /**
         * parameters is the signed order string the server returned for the payment service.
         */
        abstract fun runPayment(activity: Activity, parameters: String?)
    }
}
