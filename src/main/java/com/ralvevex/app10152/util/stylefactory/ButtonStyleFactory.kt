/*
 * Builds button and tab backgrounds in code from the brand gradient or a single colour. Each
 * public function wraps rounded GradientDrawables in a StateListDrawable, where the first matching
 * state wins, so the pressed or selected entry is added before the catch-all ANY entry. Every
 * shape takes the 24dp corner radius from roundedShape, converted to pixels for the given
 * Resources. The Resources extension forms carry JvmName so Java can tell them apart from the
 * plain functions.
 */
package com.ralvevex.app10152.util.stylefactory

import android.content.res.ColorStateList
import android.content.res.Resources
import android.graphics.Color
import android.graphics.drawable.Drawable
import android.graphics.drawable.GradientDrawable
import android.graphics.drawable.LayerDrawable
import android.graphics.drawable.StateListDrawable
import android.support.annotation.ColorInt
import android.support.annotation.DrawableRes
import android.support.v4.content.res.ResourcesCompat
import com.ralvevex.app10152.model.settings.brandgradient.BrandGradient
import com.ralvevex.app10152.model.settings.brandgradient.colors
import com.ralvevex.app10152.util.dp2px

private const val CORNER_RADIUS_DP = 24f
private const val STROKE_WIDTH_DP = 1.5f
private val PRESSED = intArrayOf(android.R.attr.state_pressed)
private val SELECTED = intArrayOf(android.R.attr.state_selected)
/**
 * An empty state set matches every state, so it must be added last.
 */
private val ANY = intArrayOf()
/**
 * Alpha out of 255, so pressed shapes are about 78% opaque.
 */
private const val PRESSED_ALPHA = 200

/**
 * Returns a new drawable on each call, so the states never share an instance and the pressed alpha
 * stays on its own shape.
 */
private fun Resources.roundedShape(): GradientDrawable =
        GradientDrawable().apply { cornerRadius = dp2px(this@roundedShape, CORNER_RADIUS_DP).toFloat() }

private fun Resources.gradientShape(gradient: BrandGradient, orientation: GradientDrawable.Orientation) =
        roundedShape().apply {
            this.orientation = orientation
            colors = gradient.colors()
        }

/**
 * The brand gradient on a rounded button, dimmed while pressed. With shapeRes, that shape drawable
 * (its corners and stroke) is filled with the gradient instead.
 */
@JvmOverloads
fun substanceButtonBg(res: Resources, gradient: BrandGradient,
                      orientation: GradientDrawable.Orientation = GradientDrawable.Orientation.LEFT_RIGHT,
                      @DrawableRes shapeRes: Int = 0): StateListDrawable {
    // Called once per state, so setting alpha on the pressed copy leaves the normal one untouched.
    fun shape(): GradientDrawable {
        // mutate keeps the colour changes from reaching other users of the same resource. With
        // shapeRes 0, or a resource that is not a GradientDrawable, the plain rounded shape is
        // used instead.
        val custom = if (shapeRes == 0) null else ResourcesCompat.getDrawable(res, shapeRes, null)?.mutate() as? GradientDrawable
        return custom?.apply {
            this.orientation = orientation
            colors = gradient.colors()
        } ?: res.gradientShape(gradient, orientation)
    }
    return StateListDrawable().apply {
        addState(PRESSED, shape().apply { alpha = PRESSED_ALPHA })
        addState(ANY, shape())
    }
}

/**
 * Always uses the default shape, since shapeRes is not passed.
 */
@JvmName("substanceButtonBgOf")
fun Resources.substanceButtonBg(gradient: BrandGradient,
                                orientation: GradientDrawable.Orientation = GradientDrawable.Orientation.LEFT_RIGHT) =
        substanceButtonBg(this, gradient, orientation)

/**
 * A white rounded button inside a brand gradient outline, all gradient while pressed.
 */
fun substanceButtonStrokeBg(res: Resources, gradient: BrandGradient): StateListDrawable {
    // Stroke width in pixels, used as the inset on all four sides.
    val stroke = dp2px(res, STROKE_WIDTH_DP)
    val inner = res.roundedShape().apply { setColor(Color.WHITE) }
    val outline = LayerDrawable(arrayOf(res.gradientShape(gradient, GradientDrawable.Orientation.LEFT_RIGHT), inner)).apply {
        // Inset on layer 1, the white fill, leaves a stroke-wide ring of layer 0's gradient
        // showing around it.
        setLayerInset(1, stroke, stroke, stroke, stroke)
    }
    return StateListDrawable().apply {
        addState(PRESSED, res.gradientShape(gradient, GradientDrawable.Orientation.LEFT_RIGHT))
        addState(ANY, outline)
    }
}

/**
 * A profile tab: the brand gradient, or white while the tab is selected.
 */
fun substanceTabViewBg(res: Resources, gradient: BrandGradient, orientation: GradientDrawable.Orientation): Drawable =
        StateListDrawable().apply {
            // Added before ANY, so a selected tab turns white.
            addState(SELECTED, res.roundedShape().apply { setColor(Color.WHITE) })
            addState(ANY, res.gradientShape(gradient, orientation))
        }

/**
 * An outline in the given colour, filled with it while pressed.
 */
fun borderedButtonBg(res: Resources, @ColorInt color: Int): Drawable = StateListDrawable().apply {
    // Pressed comes first and shows the solid fill; otherwise only the stroke is drawn.
    addState(PRESSED, filledRoundedButtonBg(res, color))
    addState(ANY, res.roundedShape().apply { setStroke(dp2px(res, STROKE_WIDTH_DP), color) })
}

@JvmName("borderedButtonBgOf")
fun Resources.borderedButtonBg(@ColorInt color: Int) = borderedButtonBg(this, color)

/**
 * Text for borderedButtonBg: the colour itself, white while pressed.
 */
fun borderedButtonTextColor(@ColorInt color: Int) = ColorStateList(arrayOf(PRESSED, ANY), intArrayOf(Color.WHITE, color))

/**
 * Used on its own and also as the pressed state of borderedButtonBg.
 */
fun filledRoundedButtonBg(res: Resources, @ColorInt color: Int): Drawable = res.roundedShape().apply { setColor(color) }

@JvmName("filledRoundedButtonBgOf")
fun Resources.filledRoundedButtonBg(@ColorInt color: Int) = filledRoundedButtonBg(this, color)
