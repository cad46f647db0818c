/*
 * Fragment helpers for typed view delegates, toasts through the fragment's context, a checked cast
 * to a required interface, and a non-null view accessor. The toast helpers need the fragment to be
 * attached, since they force its context to be non-null. The JvmName wrappers let Java call each
 * extension as a static method.
 */
package com.ralvevex.app10152.util.extension.android

import android.support.annotation.IdRes
import android.support.annotation.StringRes
import android.support.v4.app.Fragment
import android.view.View
import com.ralvevex.app10152.util.extension.OptionalViewFinderDelegate
import com.ralvevex.app10152.util.extension.ViewFinderDelegate
import com.ralvevex.app10152.util.toast.ToastType
import com.ralvevex.app10152.util.toast.showToast
import kotlin.properties.ReadOnlyProperty

fun <T : View> Fragment.view(@IdRes id: Int): ReadOnlyProperty<Fragment, T> = ViewFinderDelegate(id)

@JvmName("viewOf")
fun <T : View> view(fragment: Fragment, @IdRes id: Int): ReadOnlyProperty<Fragment, T> = fragment.view(id)

/**
 * Pairs with view but uses the optional delegate for ids a layout may leave out.
 */
fun <T : View> Fragment.optionalView(@IdRes id: Int): ReadOnlyProperty<Fragment, T> = OptionalViewFinderDelegate(id)

/**
 * Throws NullPointerException when the fragment is detached and context is null.
 */
fun Fragment.showInfoToast(message: String) {
    context!!.showToast(message, ToastType.INFO)
}

fun Fragment.showSuccessToast(@StringRes messageId: Int) {
    context!!.showToast(messageId, ToastType.SUCCESS)
}

/**
 * A failed cast is rethrown with a message that names the fragment and the missing interface.
 */
fun <T : Any> Fragment.castFragment(castType: Class<T>): T = try {
    castType.cast(this)
} catch (exception: ClassCastException) {
    throw ClassCastException("Fragment $this must implement ${castType.simpleName}")
}

@JvmName("castFragmentOf")
fun <T : Any> castFragment(fragment: Fragment, castType: Class<T>): T = fragment.castFragment(castType)

@JvmName("showSuccessToastOf")
fun showSuccessToast(fragment: Fragment, @StringRes messageId: Int) = fragment.showSuccessToast(messageId)

/**
 * The fragment's view; throws IllegalStateException before onCreateView returned one.
 */
fun Fragment.requireView(): View = view ?: throw IllegalStateException("Fragment $this has no view")
