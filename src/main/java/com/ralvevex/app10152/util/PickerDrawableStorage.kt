/*
 * Loads the circular background drawables from resources, one function per drawable, each doing a
 * new ContextCompat lookup. The !! makes a missing drawable throw NullPointerException instead of
 * returning null, so callers get non-null Drawable values.
 */
package com.ralvevex.app10152.util

import android.content.Context
import android.support.v4.content.ContextCompat

import com.ralvevex.app10152.R

fun getNormalDrawable(context: Context) =
        ContextCompat.getDrawable(context, R.drawable.background_circular_normal)!!

fun getColorNormalDrawable(context: Context) =
        ContextCompat.getDrawable(context, R.drawable.background_color_circular_normal)!!

fun getColorSelectedColorDrawable(context: Context) =
        ContextCompat.getDrawable(context, R.drawable.background_color_circular_selected)!!

fun getColorNormalWhiteDrawable(context: Context) =
        ContextCompat.getDrawable(context, R.drawable.background_color_circular_normal_for_white)!!

fun getColorDisableWhiteDrawable(context: Context) =
        ContextCompat.getDrawable(context, R.drawable.background_color_circular_disable_for_white)!!

fun getColorSelectedWhiteDrawable(context: Context) =
        ContextCompat.getDrawable(context, R.drawable.background_color_circular_selected_for_white)!!
