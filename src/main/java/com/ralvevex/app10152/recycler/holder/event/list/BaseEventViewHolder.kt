/*
 * Base holder for event list cards: bind sets the title, switches between image and placeholder,
 * starts the image download and then calls initListeners. Because initListeners is open and bind
 * calls it, subclass overrides run during this bind, and each one chains to super first so the
 * image click stays wired. Views are looked up once per holder and reused on every rebind.
 */
package com.ralvevex.app10152.recycler.holder.event.list

import android.app.Activity
import android.support.annotation.CallSuper
import android.support.v7.widget.RecyclerView
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import com.ralvevex.app10152.activity.FullscreenImageActivity
import com.ralvevex.app10152.activity.menu.MenuController
import com.ralvevex.app10152.model.event.Event
import com.ralvevex.app10152.recycler.adapter.event.list.BaseEventAdapter
import com.ralvevex.app10152.util.extension.android.setVisible

import es.dmoral.toasty.R

import timber.log.Timber

abstract class BaseEventViewHolder(
        itemView: View,
        protected val menuController: MenuController,
        protected val onEventShareItemClickListener: BaseEventAdapter.OnEventShareItemClickListener,
        protected val onEventLocationClickListener: BaseEventAdapter.OnEventLocationClickListener
) : RecyclerView.ViewHolder(itemView) {

    protected val titleView: TextView = itemView.findViewById(R.id.title)
    protected val imageView: ImageView = itemView.findViewById(com.ralvevex.app10152.R.id.image)
    protected val locationView: TextView = itemView.findViewById(com.ralvevex.app10152.R.id.location)
    protected val containerFinished: LinearLayout = itemView.findViewById(com.ralvevex.app10152.R.id.container_finished)
    private val placeholderView: View = itemView.findViewById(com.ralvevex.app10152.R.id.placeholder)

    @CallSuper
    open fun bind(event: Event) {
        titleView.text = event.name
        with(event.image) {
            // Exactly one of placeholder and image is visible: a null or empty image shows the
            // placeholder, and any other string shows the image.
            placeholderView.setVisible(this.isNullOrEmpty())
            imageView.setVisible(!this.isNullOrEmpty())
        }
        menuController.getImageDownloader().downloadArtyGeekImage(event.image, imageView)
        initListeners(event)
    }

    @CallSuper
    open fun initListeners(event: Event) {
        // This replaces any earlier listener, so a recycled card opens the image of the event it
        // now shows.
        imageView.setOnClickListener {
            Timber.d("onImageClicked")
            FullscreenImageActivity.show(menuController.getActivity() as Activity,
                    imageView, event.image)
        }
    }
}
