/*
 * Adds an expandable description text to the base feed view. The init override finds the comment
 * view after the base setup has run, and bindModel sets the model's description once the base
 * binding is done.
 */
package com.ralvevex.app10152.view.feed

import android.content.Context
import android.util.AttributeSet
import android.util.SparseBooleanArray

import com.ralvevex.app10152.R
import com.ralvevex.app10152.model.feed.FeedModel
import com.ralvevex.app10152.view.ExpandableTextView

abstract class BaseFeedTextOnlyView constructor(
        context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : BaseFeedView(context, attrs, defStyleAttr) {

    private lateinit var commentView: ExpandableTextView

    override fun init() {
        super.init()

        commentView = findViewById(R.id.comment)
    }

    override fun bindModel(model: FeedModel, collapseStatus: SparseBooleanArray, position: Int) {
        super.bindModel(model, collapseStatus, position)

        commentView.setText(model.description)
        commentView.restoreExpand()
    }
}
