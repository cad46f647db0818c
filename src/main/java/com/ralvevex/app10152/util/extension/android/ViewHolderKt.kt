/*
 * Gives RecyclerView view holders required and optional typed view delegates.
 */
package com.ralvevex.app10152.util.extension.android

import android.support.annotation.IdRes
import android.support.v7.widget.RecyclerView
import android.view.View
import com.ralvevex.app10152.util.extension.OptionalViewFinderDelegate
import com.ralvevex.app10152.util.extension.ViewFinderDelegate
import kotlin.properties.ReadOnlyProperty

/**
 * Returns the concrete ViewFinderDelegate type rather than the ReadOnlyProperty interface.
 */
fun <T : View> RecyclerView.ViewHolder.view(@IdRes id: Int): ViewFinderDelegate<T> = ViewFinderDelegate(id)

fun <T : View> RecyclerView.ViewHolder.optionalView(@IdRes id: Int): ReadOnlyProperty<RecyclerView.ViewHolder, T> =
    OptionalViewFinderDelegate(id)
