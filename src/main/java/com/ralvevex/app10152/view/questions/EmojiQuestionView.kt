/*
 * Builds a row of emoji images, one per variant name, each handed to the ImageDownloader with its
 * own view and tagged with that name. Tapping one records it as the answer and dims the others.
 * Calling setAnswers again clears any earlier choice.
 */
package com.ralvevex.app10152.view.questions

import android.content.Context
import android.util.AttributeSet
import android.util.TypedValue
import android.widget.ImageView
import android.widget.LinearLayout

import com.ralvevex.app10152.component.network.ImageDownloader

/**
 * A question answered by tapping one emoji; the answer is that emoji's name.
 */
class EmojiQuestionView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0)
    : BaseQuestionView(context, attrs, defStyleAttr) {

    companion object {
        private const val EMOJI_SIZE_DP = 48f
        private const val UNSELECTED_ALPHA = 0.4f
    }

    private val emojiContainer = LinearLayout(context)
    private var selectedVariant: String? = null

    init {
        addView(emojiContainer)
    }

    fun setAnswers(variants: List<String>, imageDownloader: ImageDownloader) {
        // A new set of answers starts unanswered, so getAnswer returns null until a tap.
        selectedVariant = null
        emojiContainer.removeAllViews()
        val size = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, EMOJI_SIZE_DP, resources.displayMetrics).toInt()
        variants.forEach { variant ->
            val emojiView = ImageView(context)
            emojiContainer.addView(emojiView, LinearLayout.LayoutParams(size, size))
            imageDownloader.downloadArtyGeekImage(variant, emojiView)
            // The tag lets select find this view again by its variant name.
            emojiView.tag = variant
            emojiView.setOnClickListener { select(variant) }
        }
    }

    private fun select(variant: String) {
        selectedVariant = variant
        for (i in 0 until emojiContainer.childCount) {
            val emojiView = emojiContainer.getChildAt(i)
            // For example, with three emojis and the second tapped, the alphas become 0.4, 1 and
            // 0.4.
            emojiView.alpha = if (emojiView.tag == variant) 1f else UNSELECTED_ALPHA
        }
    }

    override fun getAnswer(): String? = selectedVariant
}
