/*
 * Recolors drawables, either the stroke of a GradientDrawable or a whole drawable through a color
 * filter.
 */
@file:JvmName("DrawableKt")

package com.ralvevex.app10152.util.extension.android

import android.graphics.PorterDuff
import android.graphics.drawable.Drawable
import android.graphics.drawable.GradientDrawable

/**
 * Throws ClassCastException for any drawable that is not a GradientDrawable; mutate keeps
 * resource-shared state from changing elsewhere.
 */
fun Drawable.colorizeBackgroundDrawableStroke(color: Int) {
    val alphaStrokeSize = 2
    (this as GradientDrawable).apply {
        mutate()
        setStroke(alphaStrokeSize, color)
    }
}

fun Drawable.colorizeDrawable(color: Int) {
    // SRC_IN keeps the drawable's alpha and replaces its color.
    this.mutate().setColorFilter(color, PorterDuff.Mode.SRC_IN)
}

@JvmName("colorizeDrawableOf")
fun colorizeDrawable(drawable: Drawable, color: Int) = drawable.colorizeDrawable(color)
