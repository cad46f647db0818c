package com.ralvevex.app10152.fragment.shop.alipay

import android.app.Activity

import com.alipay.sdk.app.PayTask

import rx.Observable
import rx.android.schedulers.AndroidSchedulers
import rx.schedulers.Schedulers

import timber.log.Timber

/**
 * Hands the order to the payment service off the main thread and reports its answer: result
 * status "9000" is a completed payment, anything else an error with the service's memo.
 */
class AliPayPaymentPresenter(private val view: AliPayPaymentContract.View) : AliPayPaymentContract.Presenter() {

    companion object {
        private const val RESULT_STATUS = "resultStatus"
        private const val RESULT_MEMO = "memo"
        private const val STATUS_PAID = "9000"
    }

    override fun runPayment(activity: Activity, parameters: String?) {
        addSubscription(Observable.fromCallable { PayTask(activity).payV2(parameters, true) }
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ result ->
                    Timber.d("runPayment, status %s", result[RESULT_STATUS])
                    if (result[RESULT_STATUS] == STATUS_PAID) {
                        view.onAlipayPaymentSuccess()
                    } else {
                        view.onAlipayPaymentError(result[RESULT_MEMO].orEmpty())
                    }
                }, { error ->
                    Timber.e(error, "runPayment")
                    view.onAlipayPaymentError(error.message.orEmpty())
                }))
    }
}
