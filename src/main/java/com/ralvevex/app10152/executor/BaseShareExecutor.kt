/*
 * Base for share executors, holding a cancelable progress dialog and the Rx subscription of the
 * current share. Subclasses must assign subscription in share() before isCancelled or cancel is
 * called, because it is lateinit.
 */
package com.ralvevex.app10152.executor

import android.app.ProgressDialog
import android.content.Context
import android.content.DialogInterface

import rx.Subscription

import timber.log.Timber

abstract class BaseShareExecutor(val context: Context) : ShareExecutor, DialogInterface.OnCancelListener {

    protected lateinit var progressDialog: ProgressDialog
    protected lateinit var subscription: Subscription

    init {
        initProgressDialog()
    }

    override fun isCancelled(): Boolean {
        return subscription.isUnsubscribed
    }

    override fun cancel() {
        Timber.d("cancel")
        subscription.unsubscribe()
    }

    override fun onCancel(dialogInterface: DialogInterface) {
        Timber.d("onCancel")
        cancel()
    }

    protected fun tryCloseProgress() {
        if (progressDialog.isShowing) {
            progressDialog.dismiss()
        }
    }

    private fun initProgressDialog() {
        // The dialog is built during construction, so every subclass can show it from share().
        // Being cancelable, a back press reaches onCancel, which unsubscribes.
        progressDialog = ProgressDialog(context, ProgressDialog.THEME_HOLO_DARK).apply {
            setCancelable(true)
            setOnCancelListener(this@BaseShareExecutor)
        }
    }
}
