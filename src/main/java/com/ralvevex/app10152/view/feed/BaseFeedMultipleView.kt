/*
 * Shows a feed item whose attachments appear as a collage above an expandable description. The
 * views are found in the init override after super.init(). bindModel relies on that having run,
 * because the lateinit fields throw until they are assigned.
 */
package com.ralvevex.app10152.view.feed

import android.content.Context
import android.util.AttributeSet
import android.util.SparseBooleanArray
import com.ralvevex.app10152.R
import com.ralvevex.app10152.model.feed.FeedModel
import com.ralvevex.app10152.view.ExpandableTextView
import com.ralvevex.app10152.view.collage.BaseCollageView

abstract class BaseFeedMultipleView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0)
    : BaseFeedView(context, attrs, defStyleAttr) {

    private lateinit var commentView: ExpandableTextView
    private lateinit var baseCollageView: BaseCollageView

    override fun init() {
        super.init()

        commentView = findViewById(R.id.comment)
        baseCollageView = findViewById(R.id.collage_view)
        ogiView = findViewById(R.id.ogi_view)
    }

    override fun bindModel(model: FeedModel, collapseStatus: SparseBooleanArray, position: Int) {
        super.bindModel(model, collapseStatus, position)

        commentView.text = model.description

        // The menu controller is passed again on every bind, before the attachments, so the
        // collage has it while it builds from them.
        baseCollageView.setMenuController(menuController)
        baseCollageView.setAttachments(model.attachments)

        commentView.restoreExpand()
    }

}
