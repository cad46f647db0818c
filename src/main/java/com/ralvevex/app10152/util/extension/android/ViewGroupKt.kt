/*
 * Inflates layouts using a ViewGroup's context, either detached or attached to that group.
 */
package com.ralvevex.app10152.util.extension.android

import android.support.annotation.LayoutRes
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

/**
 * With attachToRoot false, the parent only supplies layout params, and the inflated root is
 * returned unattached.
 */
fun ViewGroup.inflate(@LayoutRes layoutRes: Int): View {
    val inflater = LayoutInflater.from(context)
    return inflater.inflate(layoutRes, this, false)
}

/**
 * With attachToRoot true, the inflater returns the parent itself, not the inflated layout root.
 */
fun ViewGroup.inflateAndAttach(@LayoutRes layoutRes: Int): View {
    val inflater = LayoutInflater.from(context)
    return inflater.inflate(layoutRes, this, true)
}

@JvmName("inflateAndAttachTo")
fun inflateAndAttach(parent: ViewGroup, @LayoutRes layoutRes: Int): View = parent.inflateAndAttach(layoutRes)
