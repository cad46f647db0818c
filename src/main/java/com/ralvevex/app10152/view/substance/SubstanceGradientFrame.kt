/*
 * Wraps caller content in a titled card over a background that can be set. The constructor
 * inflates the frame and applies the title and subtitle taken from XML attributes. addView then
 * sends later children, including ones declared inside this view in XML, into the content card.
 * setGradient replaces the root background with a diagonal gradient.
 */
package com.ralvevex.app10152.view.substance

import android.content.Context
import android.graphics.drawable.GradientDrawable
import android.support.v7.widget.CardView
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.TextView
import com.ralvevex.app10152.R
import com.ralvevex.app10152.model.settings.brandgradient.BrandGradient
import com.ralvevex.app10152.model.settings.brandgradient.colors

class SubstanceGradientFrame @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null,
                                        defStyleAttr: Int = 0): FrameLayout(context, attrs, defStyleAttr) {

    init {
        View.inflate(context, R.layout.frame_substance_gradient, this)
        if (attrs != null) {
            val typedArray = context.theme.obtainStyledAttributes(attrs, R.styleable.SubstanceGradientFrame, 0, 0)

            // Styleable indices: 1 is the title, 0 is the subtitle
            val title = typedArray.getString(1)
            val subTitle = typedArray.getString(0)
            typedArray.recycle()

            // With no title attribute, the title already in the layout is applied again, so
            // setTitle still runs and can hide an empty subtitle.
            setTitle(title ?: findViewById<TextView>(R.id.title).text.toString(), subTitle)
        }
    }

    fun setTitle(titleText: String, subTitleText: String?) {
        findViewById<TextView>(R.id.title).text = titleText
        // A null or empty subtitle hides its view, while the other branch only sets the text and
        // leaves visibility as it is.
        if (subTitleText.isNullOrEmpty()) {
            findViewById<TextView>(R.id.subTitle).visibility = GONE
        } else {
            findViewById<TextView>(R.id.subTitle).text = subTitleText
        }
    }

    // Once the frame layout is inflated, children go into the content card
    override fun addView(child: View, index: Int, params: ViewGroup.LayoutParams) {
        // While the frame layout itself is being inflated the card does not exist yet, so those
        // children are added to this frame.
        if (findViewById<CardView>(R.id.contentContainer) == null) {
            super.addView(child, index, params)
        } else {
            findViewById<CardView>(R.id.contentContainer).addView(child, index, params)
        }
    }

    fun setGradient(gradient: BrandGradient) {
        val root = findViewById<LinearLayout>(R.id.root)
        // TL_BR spreads the colours from the top-left corner to the bottom-right corner.
        val drawable = GradientDrawable(GradientDrawable.Orientation.TL_BR, gradient.colors())
        root.background = drawable
    }

}
