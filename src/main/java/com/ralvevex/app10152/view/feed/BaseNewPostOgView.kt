/*
 * Shows an open-graph preview with a photo, title, description, link and remove button, in a
 * layout the subclass provides. Construction inflates that layout and caches its children in
 * lateinit fields. bindModel fills them from an OpenGraph, and setOnDismissListener wires the
 * remove button.
 */
package com.ralvevex.app10152.view.feed

import android.content.Context
import android.support.annotation.LayoutRes
import android.support.constraint.ConstraintLayout
import android.util.AttributeSet
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import com.ralvevex.app10152.R
import com.ralvevex.app10152.model.OpenGraph
import com.squareup.picasso.Picasso

abstract class BaseNewPostOgView @JvmOverloads constructor(context: Context,
                                                           attrs: AttributeSet? = null,
                                                           defStyleAttr: Int = 0) : ConstraintLayout(context, attrs, defStyleAttr) {
    init {
        // getLayoutId is called from the constructor, before subclass fields are initialized, so
        // implementations must not depend on their own instance state.
        init()
    }

    @LayoutRes
    protected abstract fun getLayoutId(): Int

    private fun init() {
        inflate(getContext(), getLayoutId(), this)
        photoView = findViewById(R.id.photo)
        titleView = findViewById(R.id.title)
        descriptionView = findViewById(R.id.description)
        linkView = findViewById(R.id.link)
        cancelButton = findViewById(R.id.button_remove)
    }

    fun bindModel(model: OpenGraph) {
        titleView.text = model.title
        descriptionView.text = model.description
        linkView.text = model.url
        Picasso.with(context)
            .load(model.image?.takeIf { it.isNotEmpty() })
            .placeholder(com.ralvevex.app10152.R.drawable.image_placeholder)
            .into(photoView)
    }

    fun setOnDismissListener(listener: () -> Unit) {
        // Replaces any earlier click listener on the remove button; the callback gets no
        // arguments.
        cancelButton.setOnClickListener { listener() }
    }

    private lateinit var photoView: ImageView
    private lateinit var titleView: TextView
    private lateinit var descriptionView: TextView
    private lateinit var linkView: TextView
    private lateinit var cancelButton: View
}
