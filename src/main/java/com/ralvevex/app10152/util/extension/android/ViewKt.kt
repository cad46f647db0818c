/*
 * View helpers for background coloring, visibility, layout direction, and finding the host
 * Activity. The color helpers either edit the existing GradientDrawable background after mutate,
 * or build a fresh gradient and set it. Any cast of the background throws if it is not a
 * GradientDrawable.
 */
@file:JvmName("ViewKt")

package com.ralvevex.app10152.util.extension.android

import android.app.Activity
import android.content.ContextWrapper
import android.graphics.drawable.GradientDrawable
import android.support.annotation.ColorInt
import android.support.annotation.ColorRes
import android.support.annotation.IdRes
import android.support.v4.content.ContextCompat
import android.support.v4.view.ViewCompat
import android.view.View
import com.ralvevex.app10152.model.settings.brandgradient.BrandGradient
import com.ralvevex.app10152.model.settings.brandgradient.colors
import com.ralvevex.app10152.util.extension.ViewFinderDelegate
import kotlin.properties.ReadOnlyProperty

/**
 * Write-only like textColorRes: reading always throws.
 */
var View.backgroundColorRes: Int
    @ColorRes
    get() = throw IllegalAccessException("Can't get textColorRes")
    set(@ColorRes colorId) = setBackgroundColor(ContextCompat.getColor(context, colorId))

/**
 * Setting false uses GONE, not INVISIBLE; an INVISIBLE view reads as false.
 */
var View.isVisible: Boolean
    set(value) {
        visibility = if (value) View.VISIBLE else View.GONE
    }
    get() = visibility == View.VISIBLE

/**
 * A top-level function rather than an extension, typed for View owners.
 */
fun <T : View> view(@IdRes id: Int): ReadOnlyProperty<View, T> = ViewFinderDelegate(id)

fun View.colorizeBackgroundShape(@ColorInt color: Int) {
    (background as GradientDrawable).apply {
        mutate()
        setColor(color)
    }
}

fun View.colorizeBackgroundStroke(color: Int) {
    background.colorizeBackgroundDrawableStroke(color)
}

@JvmName("colorizeBackgroundStrokeOf")
fun colorizeBackgroundStroke(view: View, color: Int) = view.colorizeBackgroundStroke(color)

/**
 * Replaces the background with a new linear gradient each call; the zero-width stroke leaves no
 * outline.
 */
fun View.colorizeGradientView(gradient: BrandGradient, orientation: GradientDrawable.Orientation) {
    (GradientDrawable().apply {
        gradientType = GradientDrawable.LINEAR_GRADIENT
        this.orientation = orientation
        colors = gradient.colors()
        setStroke(0, 0)
    }).let {
        setBackground(it)
    }
}

/**
 * Changes only the existing background's colors, keeping its shape and stroke.
 */
fun View.colorizeBackgroundGradientView(gradient: BrandGradient) {
    (background as GradientDrawable).apply {
        mutate()
        colors = gradient.colors()
    }
}

val View.isRtl: Boolean
    get() {
        return ViewCompat.getLayoutDirection(this) == ViewCompat.LAYOUT_DIRECTION_RTL
    }

/**
 * Unwraps baseContext through the ContextWrapper chain until it reaches an Activity; a chain that
 * ends without one throws.
 */
fun View.getActivity(): Activity {
    var context = this.context

    while (context is ContextWrapper) {
        if (context is Activity) {

            return context
        }
        context = context.baseContext
    }

    throw IllegalStateException("View isn't attached to the activity")
}
