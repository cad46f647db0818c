/*
 * Fixes the base comment view to the blueberry layout and adds no behaviour of its own.
 */
package com.ralvevex.app10152.view.comment

import android.content.Context
import android.util.AttributeSet
import com.ralvevex.app10152.R

class EssentialCommentView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0)
    : BaseCommentView(R.layout.comment_layout_blueberry, context, attrs, defStyleAttr)
