/*
 * Blueberry-styled version of the events list screen, filling the hooks of BaseEventsFragment with
 * its own layout, adapter and item spacing. Once super.onViewCreated has run, it styles the
 * toolbar and status bar together through a shared helper. Titles are written straight onto the
 * toolbar.
 */
package com.ralvevex.app10152.fragment.events.list

import android.os.Bundle
import android.view.View

import com.ralvevex.app10152.R
import com.ralvevex.app10152.activity.menu.MenuController
import com.ralvevex.app10152.recycler.adapter.event.list.BaseEventAdapter
import com.ralvevex.app10152.recycler.adapter.event.list.BlueberryEventAdapter
import com.ralvevex.app10152.recycler.decoration.VerticalSpaceItemDecoration
import com.ralvevex.app10152.util.initEssentialStyleToolbarAndStatusBar
import com.ralvevex.app10152.util.extension.android.view

class BlueberryEventsFragment : BaseEventsFragment() {

    companion object {
        val TAG = "com.ralvevex.app10152.fragment.events.list.BlueberryEventsFragment"

        fun newInstance() = BlueberryEventsFragment()
    }

    /**
     * Bound to R.id.status_bar in the inflated layout, so it is only read from onViewCreated
     * onward.
     */
    private val statusBar: View by view(R.id.status_bar)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // This runs after super.onViewCreated so that the toolbar and statusBar views already
        // exist when they are styled.
        initEssentialStyleToolbarAndStatusBar(menuController, toolbar, statusBar)
    }

    override fun setToolbarTitle(title: String) {
        toolbar.title = title
    }

    override fun initRecycler() {
        super.initRecycler()
        // Super runs first so the recycler is set up before vertical spacing is added between
        // rows.
        recyclerView.addItemDecoration(VerticalSpaceItemDecoration(context))
    }

    /**
     * Builds the Blueberry adapter, passing the four listeners through unchanged and in the same
     * order.
     */
    override fun getRecyclerAdapter(menuController: MenuController,
                                    onEventItemClickListener: BaseEventAdapter.OnEventItemClickListener,
                                    onEventShareItemClickListener: BaseEventAdapter.OnEventShareItemClickListener,
                                    onEventAttendItemClickListener: BaseEventAdapter.OnEventAttendItemClickListener,
                                    onEventLocationClickListener: BaseEventAdapter.OnEventLocationClickListener):
            BlueberryEventAdapter = BlueberryEventAdapter(menuController, onEventItemClickListener,
            onEventShareItemClickListener, onEventAttendItemClickListener, onEventLocationClickListener)

    /**
     * This layout must contain the R.id.status_bar view that statusBar binds to.
     */
    override fun getLayoutRes(): Int = R.layout.fragment_events_blueberry
}
