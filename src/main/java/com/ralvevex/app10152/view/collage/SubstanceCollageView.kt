/*
 * Shows server attachments as a horizontal carousel that snaps to the start, with a pager
 * indicator. The init block inflates the layout and builds the adapter. It then wires up the
 * layout manager, snap helper and scroll listener, and attaches the indicator last. When scrolling
 * settles, the first fully visible position goes to both the adapter and the indicator so they
 * stay in step. setAttachments resets both before handing over a new list.
 */
package com.ralvevex.app10152.view.collage

import android.content.Context
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout

import com.ralvevex.app10152.R
import com.ralvevex.app10152.activity.menu.MenuController
import com.ralvevex.app10152.model.serverattachment.ServerAttachment
import com.ralvevex.app10152.recycler.adapter.shop.GalleryScrollAdapter
import com.ralvevex.app10152.util.GravityStartSnapHelper
import com.ralvevex.app10152.util.extension.android.view
import com.ralvevex.app10152.view.IndefinitePagerIndicator

class SubstanceCollageView @JvmOverloads constructor(context: Context,
                                                     attrs: AttributeSet? = null,
                                                     defStyleAttr: Int = 0)
    : FrameLayout(context, attrs, defStyleAttr), BaseCollageView {

    private val recyclerView: RecyclerView by view(R.id.files_recycler)
    private val pagerIndicator: IndefinitePagerIndicator by view(R.id.pager_indicator)

    private var recyclerAdapter: GalleryScrollAdapter

    init {
        View.inflate(context, R.layout.substance_collage_layout, this)

        val screenWidth = context.resources.displayMetrics.widthPixels
        // The adapter is given 65% of the screen width in pixels, computed with integer math: 1080
        // * 65 / 100 = 702.
        recyclerAdapter = GalleryScrollAdapter(screenWidth * 65 / 100)
        recyclerView.layoutManager = LinearLayoutManager(recyclerView.context, LinearLayoutManager.HORIZONTAL, false)
        recyclerView.adapter = recyclerAdapter

        val snapHelper = GravityStartSnapHelper()
        snapHelper.attachToRecyclerView(recyclerView)
        // The cast cannot fail because the horizontal LinearLayoutManager was assigned a few lines
        // above.
        recyclerView.addOnScrollListener(onScrollListener(recyclerView.layoutManager as LinearLayoutManager))

        pagerIndicator.attachToRecyclerView(recyclerView)
    }

    private fun onScrollListener(layoutManager: LinearLayoutManager): RecyclerView.OnScrollListener {
        return object : RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                super.onScrollStateChanged(recyclerView, newState)
                // Acting only on IDLE means the update runs once the snap helper has settled, not
                // on every scroll frame. If no item is fully visible,
                // findFirstCompletelyVisibleItemPosition returns RecyclerView.NO_POSITION (-1),
                // and that value is passed on unchanged.
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    updateSelectedApp(layoutManager.findFirstCompletelyVisibleItemPosition())
                    pagerIndicator.onScrolledRecyclerStateChanged(layoutManager.findFirstCompletelyVisibleItemPosition())
                }
            }
        }
    }

    private fun updateSelectedApp(position: Int) {
        recyclerAdapter.updateItemByPosition(position)
    }

    override fun setMenuController(menuController: MenuController) {
        recyclerAdapter.setMenuController(menuController)
    }

    override fun setAttachments(attachments: List<ServerAttachment>) {
        // Both the indicator and the adapter are cleared before the new list arrives, so no
        // selection carries over from the previous attachments.
        pagerIndicator.resetState()
        recyclerAdapter.resetState()
        recyclerAdapter.setAttachments(attachments)
    }
}
