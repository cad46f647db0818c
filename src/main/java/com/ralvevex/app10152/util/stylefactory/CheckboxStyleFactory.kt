/*
 * Builds a two-state checkbox drawable: the tinted check mark when checked, and for every other
 * state an empty square with a grey outline that matches the check mark's size.
 */
package com.ralvevex.app10152.util.stylefactory

import android.content.Context
import android.graphics.drawable.GradientDrawable
import android.graphics.drawable.StateListDrawable
import android.support.annotation.ColorInt
import android.support.v4.content.ContextCompat
import com.ralvevex.app10152.R
import com.ralvevex.app10152.util.dp2px
import com.ralvevex.app10152.util.extension.android.colorizeDrawable

private const val BOX_SIZE_DP = 24f
private const val BOX_STROKE_DP = 2f

/**
 * A check mark in the given colour when checked, an empty grey box otherwise.
 */
fun blueberryCheckbox(context: Context, @ColorInt color: Int): StateListDrawable {
    // mutate() gives this drawable its own state, so the tint does not spread to other users of
    // the same resource.
    val checked = ContextCompat.getDrawable(context, R.drawable.ic_checked)!!.mutate().apply { colorizeDrawable(color) }
    // Drawables without an intrinsic size report -1, so the box then falls back to 24 dp.
    val size = checked.intrinsicWidth.takeIf { it > 0 } ?: dp2px(context.resources, BOX_SIZE_DP)
    val unchecked = GradientDrawable().apply {
        setSize(size, size)
        setStroke(dp2px(context.resources, BOX_STROKE_DP), ContextCompat.getColor(context, R.color.input_layout_grey))
    }
    return StateListDrawable().apply {
        addState(intArrayOf(android.R.attr.state_checked), checked)
        // StateListDrawable uses the first entry that matches, and the empty state set matches
        // everything, so this entry must stay last.
        addState(intArrayOf(), unchecked)
    }
}
