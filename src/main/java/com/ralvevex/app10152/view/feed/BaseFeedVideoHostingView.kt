package com.ralvevex.app10152.view.feed

import android.annotation.SuppressLint
import android.content.Context
import android.util.AttributeSet
import android.util.SparseBooleanArray
import android.widget.ImageView

import com.ralvevex.app10152.R
import com.ralvevex.app10152.activity.FullscreenWebViewActivity
import com.ralvevex.app10152.model.feed.FeedModel
import com.ralvevex.app10152.util.extension.android.view
import com.ralvevex.app10152.view.ExpandableTextView

abstract class BaseFeedVideoHostingView
@JvmOverloads constructor(context: Context,
                          attrs: AttributeSet? = null,
                          defStyleAttr: Int = 0
) : BaseFeedView(context, attrs, defStyleAttr) {

    private val imageView by view<ImageView>(R.id.imageView)
    private val text by view<ExpandableTextView>(R.id.comment)

    override fun bindModel(model: FeedModel, collapseStatus: SparseBooleanArray, position: Int) {
        super.bindModel(model, collapseStatus, position)
        initWebView(model)
    }

    @SuppressLint("SetJavaScriptEnabled")
    private fun initWebView(model: FeedModel) {
        // Null or empty attachments yield a null attachment.
        val attachment = model.attachments?.firstOrNull()

        menuController.imageDownloader
                .downloadArtyGeekImage(attachment?.thumbnail, R.drawable.image_placeholder, imageView)

        text.setText(model.description)

        // The listener is replaced on each bind, so it always uses the current item's attachment.
        // It opens only when attachment is non-null and a URL exists.
        setOnClickListener {
            if (attachment != null && attachment.url != null) {
                FullscreenWebViewActivity.startMe(context, attachment)
            }
        }
    }
}
