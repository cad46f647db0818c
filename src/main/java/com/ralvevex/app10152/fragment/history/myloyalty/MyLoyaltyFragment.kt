/*
 * Shows the user's loyalty list in a card. onAttach takes the menu controller from the host.
 * onViewCreated sets up the recycler and adapter, then builds the presenter and asks it for the
 * list. The presenter answers through onLoyaltyReceived, which fills the adapter and shows the
 * card, or hides the card when the list is empty.
 */
package com.ralvevex.app10152.fragment.history.myloyalty

import android.content.Context
import android.os.Bundle
import android.support.v4.content.ContextCompat
import android.support.v7.widget.CardView
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.ViewGroup

import com.ralvevex.app10152.R
import com.ralvevex.app10152.activity.menu.MenuController
import com.ralvevex.app10152.base.fragment.BaseFragment
import com.ralvevex.app10152.model.account.MyLoyaltyModel
import com.ralvevex.app10152.recycler.adapter.loyalty.ProfileLoyaltyAdapter
import com.ralvevex.app10152.recycler.decoration.LineDividerItemDecorator
import com.ralvevex.app10152.util.extension.android.setVisible
import com.ralvevex.app10152.util.extension.android.view

import timber.log.Timber

class MyLoyaltyFragment : BaseFragment(), MyLoyaltyContract.View {

    private val card: CardView by view(R.id.card)
    private val recycler: RecyclerView by view(R.id.recycler)

    private lateinit var menuController: MenuController
    private lateinit var recyclerAdapter: ProfileLoyaltyAdapter
    private lateinit var presenter: MyLoyaltyContract.Presenter

    /**
     * The presenter is set only in onViewCreated, so calling this earlier throws
     * UninitializedPropertyAccessException.
     */
    override fun getPresenter(): MyLoyaltyContract.Presenter = presenter

    override fun onAttach(context: Context?) {
        super.onAttach(context)
        // The host must implement MenuController. Otherwise this cast throws ClassCastException.
        // It runs before onViewCreated, which needs the controller.
        menuController = context as MenuController
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): android.view.View {
        return inflater.inflate(R.layout.fragment_history_recycler_layout_blueberry, container, false)!!
    }

    override fun onViewCreated(view: android.view.View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        Timber.d("onViewCreated")

        recycler.addItemDecoration(LineDividerItemDecorator(ContextCompat.getDrawable(recycler.context!!, R.drawable.recycler_profile_line_divider)))
        recycler.layoutManager = LinearLayoutManager(activity)
        // The adapter is attached before the presenter is created and called, so onLoyaltyReceived
        // always has an adapter to fill.
        recyclerAdapter = ProfileLoyaltyAdapter(menuController)
        recycler.adapter = recyclerAdapter
        presenter = MyLoyaltyPresenter(this, menuController.requestManager)
        presenter.requestMyLoyaltyList()
    }

    override fun onLoyaltyReceived(loyalties: List<MyLoyaltyModel>) {
        if (loyalties.isNotEmpty()) {
            card.setVisible(true)
            recyclerAdapter.setLoyalties(loyalties)
        } else {
            card.setVisible(false)
        }
    }

    companion object {
        fun newInstance(): MyLoyaltyFragment = MyLoyaltyFragment()
    }
}
