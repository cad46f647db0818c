/*
 * Substance-styled version of the events list, filling the same BaseEventsFragment hooks as the
 * Blueberry screen with its own layout, adapter and divider decoration. Titles go to a
 * SubstanceToolbarLayout rather than to the plain toolbar. That layout is set up together with the
 * toolbar once the view has been created.
 */
package com.ralvevex.app10152.fragment.events.list

import android.os.Bundle
import android.support.v7.widget.DividerItemDecoration
import android.view.View

import com.ralvevex.app10152.R
import com.ralvevex.app10152.activity.menu.MenuController
import com.ralvevex.app10152.recycler.adapter.event.list.BaseEventAdapter
import com.ralvevex.app10152.recycler.adapter.event.list.SubstanceEventAdapter
import com.ralvevex.app10152.util.initSubstanceToolbar
import com.ralvevex.app10152.util.extension.android.view
import com.ralvevex.app10152.view.substance.SubstanceToolbarLayout

class SubstanceEventsFragment : BaseEventsFragment() {

    companion object {
        val TAG = "com.ralvevex.app10152.fragment.events.list.SubstanceEventsFragment"

        fun newInstance() = SubstanceEventsFragment()
    }

    /**
     * Public, unlike the Blueberry status bar binding, and resolved from R.id.substance_toolbar in
     * the inflated layout.
     */
    val substanceToolbar by view<SubstanceToolbarLayout>(R.id.substance_toolbar)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Called after super.onViewCreated so that both toolbar views exist before they are set up
        // together.
        initSubstanceToolbar(menuController, substanceToolbar, toolbar)
    }

    override fun setToolbarTitle(title: String) {
        // Sends titles to the custom layout instead of setting toolbar.title directly.
        substanceToolbar.setTitle(title)
    }

    override fun initRecycler() {
        super.initRecycler()
        // Adds vertical dividers between rows, after the base recycler setup has run.
        recyclerView.addItemDecoration(DividerItemDecoration(context, DividerItemDecoration.VERTICAL))
    }

    /**
     * Uses the same listener wiring as the Blueberry variant; only the adapter type differs.
     */
    override fun getRecyclerAdapter(menuController: MenuController,
                                    onEventItemClickListener: BaseEventAdapter.OnEventItemClickListener,
                                    onEventShareItemClickListener: BaseEventAdapter.OnEventShareItemClickListener,
                                    onEventAttendItemClickListener: BaseEventAdapter.OnEventAttendItemClickListener,
                                    onEventLocationClickListener: BaseEventAdapter.OnEventLocationClickListener)
            : SubstanceEventAdapter = SubstanceEventAdapter(menuController, onEventItemClickListener,
                onEventShareItemClickListener, onEventAttendItemClickListener, onEventLocationClickListener)

    /**
     * This layout must contain R.id.substance_toolbar for the substanceToolbar binding.
     */
    override fun getLayoutRes(): Int = R.layout.fragment_events_substance
}
