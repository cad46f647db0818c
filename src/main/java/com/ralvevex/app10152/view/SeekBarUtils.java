package com.ralvevex.app10152.view;

import android.graphics.drawable.Drawable;
import android.graphics.drawable.LayerDrawable;
import android.widget.SeekBar;

import com.ralvevex.app10152.util.extension.android.DrawableKt;

/**
 * A helper that tints a SeekBar's progress layer and thumb with one color.
 */
public final class SeekBarUtils {

    public static void applyColor(SeekBar seekBar, int colorPrimary) {
        Drawable drawable = seekBar.getProgressDrawable();
        // Only a layered progress drawable is handled; with any other drawable type neither the
        // progress nor the thumb is tinted.
        if (drawable instanceof LayerDrawable) {
            // Looks up the layer tagged with the platform progress id, leaving the background
            // track untouched.
            Drawable progressDrawable = ((LayerDrawable) drawable).findDrawableByLayerId(android.R.id.progress);
            DrawableKt.colorizeDrawable(progressDrawable, colorPrimary);
            Drawable thumbDrawable = seekBar.getThumb();
            DrawableKt.colorizeDrawable(thumbDrawable, colorPrimary);
        }
    }
}
