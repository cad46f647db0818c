/*
 * Shows an icon beside a text label, both inflated from one layout. The setters change the label
 * from a string or a string resource, and the icon from a drawable resource.
 */
package com.ralvevex.app10152.view.substance

import android.content.Context
import android.support.annotation.DrawableRes
import android.support.annotation.StringRes
import android.util.AttributeSet
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.ralvevex.app10152.R

class SubstanceMenuView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null,
                                                  defStyleAttr: Int = 0): LinearLayout(context, attrs, defStyleAttr) {
    /**
     * Both views are found once in init, so the setters do not search the view tree again.
     */
    private val iconView: ImageView
    private val textView: TextView

    init {
        View.inflate(context, R.layout.substance_menu_view, this)
        iconView = findViewById(R.id.icon)
        textView = findViewById(R.id.text)
    }

    fun setText(text: String?) {
        // A null string leaves the current label as it is instead of clearing it.
        if (text != null) textView.text = text
    }

    fun setText(@StringRes text: Int) {
        textView.setText(text)
    }

    fun setIcon(@DrawableRes drawableRes: Int) {
        iconView.setImageResource(drawableRes)
    }

}
