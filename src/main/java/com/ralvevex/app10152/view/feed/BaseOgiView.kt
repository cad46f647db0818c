/*
 * Shows an open-graph link card inside feed items. Construction inflates the subclass layout,
 * caches the photo and text views, and makes a tap on the card open the bound URL. bindModel hides
 * the card for a null model and otherwise fills it. A separate photo listener lets the owner
 * handle taps on the image.
 */
package com.ralvevex.app10152.view.feed

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.support.annotation.LayoutRes
import android.support.constraint.ConstraintLayout
import android.util.AttributeSet
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import com.ralvevex.app10152.R
import com.ralvevex.app10152.model.OpenGraph
import com.ralvevex.app10152.util.extension.android.setVisible
import com.squareup.picasso.Picasso

abstract class BaseOgiView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) :
    ConstraintLayout(context, attrs, defStyleAttr) {
    private lateinit var photoView: ImageView
    private lateinit var titleView: TextView
    private lateinit var descriptionView: TextView
    private lateinit var linkView: TextView

    init {
        inflate(getContext(), getLayoutId(), this)
        photoView = findViewById(R.id.photo)
        titleView = findViewById(R.id.title)
        descriptionView = findViewById(R.id.description)
        linkView = findViewById(R.id.link)
        setOnClickListener { v ->
            val uri = Uri.parse(linkView.text.toString())
            val intent = Intent(Intent.ACTION_VIEW, uri)
            // The activity is started only when at least one activity resolves the intent, which
            // avoids ActivityNotFoundException for a URL no installed app handles.
            if (context.packageManager.queryIntentActivities(intent, 0).isNotEmpty()) {
                v.context.startActivity(intent)
            }
        }
    }

    @LayoutRes
    abstract fun getLayoutId(): Int

    fun bindModel(model: OpenGraph?) {
        // Visibility is set before the early return, so a null model hides a card left visible by
        // an earlier bind.
        setVisible(model != null)
        if (model == null) {
            return
        }
        titleView.text = model.title
        descriptionView.text = model.description
        linkView.text = model.url
        Picasso.with(context)
            .load(model.image)
            .placeholder(R.drawable.image_placeholder)
            .into(photoView)
    }

    fun setOnPhotoClickedListener(listener: (View) -> Unit) {
        // Once this is set, taps on the photo reach this listener instead of the card's link
        // handler.
        photoView.setOnClickListener { listener(it) }
    }
}
