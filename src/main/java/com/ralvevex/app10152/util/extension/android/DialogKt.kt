/*
 * Gives a Dialog the same typed view delegate that Activity and Fragment get.
 */
package com.ralvevex.app10152.util.extension.android

import android.app.Dialog
import android.support.annotation.IdRes
import android.view.View
import com.ralvevex.app10152.util.extension.ViewFinderDelegate
import kotlin.properties.ReadOnlyProperty

fun <T : View> Dialog.view(@IdRes id: Int): ReadOnlyProperty<Dialog, T> = ViewFinderDelegate(id)
