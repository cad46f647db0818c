/*
 * Shows styled toasts through Toasty, one style per ToastType. Every entry point ends in the
 * String-based showToast: the resource-id overload resolves its text first, the Context extensions
 * forward with the short default length, and showErrorToast always uses the ERROR style.
 */
package com.ralvevex.app10152.util.toast

import android.content.Context
import android.support.annotation.StringRes
import android.widget.Toast

import com.ralvevex.app10152.R

import es.dmoral.toasty.Toasty

@JvmOverloads
fun showToast(context: Context, message: String, toastType: ToastType, length: Int = Toast.LENGTH_SHORT) {
    // Only LENGTH_SHORT and LENGTH_LONG pass, so a millisecond value such as 3000 throws before
    // anything is shown.
    if (length != Toast.LENGTH_LONG && length != Toast.LENGTH_SHORT)
        throw IllegalArgumentException("Toast length not support")

    when (toastType) {
        ToastType.ERROR -> Toasty.error(context, message, length, true).show()
        ToastType.SUCCESS -> Toasty.success(context, message, length, true).show()
        ToastType.INFO -> Toasty.info(context, message, length, true).show()
        ToastType.SIMPLE -> Toasty.normal(context, message, length).show()
    }
}

@JvmOverloads
fun showToast(context: Context, @StringRes messageId: Int, toastType: ToastType, length: Int = Toast.LENGTH_SHORT) {
    val message = context.getString(messageId)
    showToast(context, message, toastType, length)
}

@JvmName("showToastOf")
fun Context.showToast(message: String, toastType: ToastType) = showToast(this, message, toastType)

@JvmName("showToastOf")
fun Context.showToast(@StringRes messageId: Int, toastType: ToastType) = showToast(this, messageId, toastType)

@JvmOverloads
fun showErrorToast(context: Context, @StringRes errorId: Int? = null, errorMsg: String? = null) =
        if (errorId != null) {
            showToast(context, errorId, ToastType.ERROR)
        } else {
            val message = if (errorMsg != null) errorMsg else context.getString(R.string.ERROR_AN_INTERNAL_SERVER_ERROR)
            showToast(context, message, ToastType.ERROR)
        }

@JvmName("showErrorToastOf")
fun Context.showErrorToast(@StringRes errorId: Int? = null, errorMsg: String? = null) = showErrorToast(this, errorId, errorMsg)
