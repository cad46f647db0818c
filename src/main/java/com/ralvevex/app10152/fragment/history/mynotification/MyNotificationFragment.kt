/*
 * Shows the user's notifications in a vertical list with dividers inside a card. The host activity
 * is cast to MenuController in onAttach. It supplies the adapter's controller and the request
 * manager handed to MyNotificationPresenter, which is created in onViewCreated and asked for the
 * list straight away. Results come back through onNotificationReceived. That method shows the card
 * and fills the adapter, or hides the card when the list is empty.
 */
package com.ralvevex.app10152.fragment.history.mynotification

import android.content.Context
import android.os.Bundle
import android.support.v4.content.ContextCompat
import android.support.v7.widget.CardView
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import com.ralvevex.app10152.R
import com.ralvevex.app10152.activity.menu.MenuController
import com.ralvevex.app10152.base.fragment.BaseFragment
import com.ralvevex.app10152.model.account.mynotoficationmodel.MyNotificationModel
import com.ralvevex.app10152.recycler.adapter.notification.ProfileNotificationAdapter
import com.ralvevex.app10152.recycler.decoration.LineDividerItemDecorator
import com.ralvevex.app10152.util.extension.android.setVisible
import com.ralvevex.app10152.util.extension.android.view

import timber.log.Timber

class MyNotificationFragment : BaseFragment(), MyNotificationContract.View {

    private val recycler: RecyclerView by view(R.id.recycler)
    private val card: CardView by view(R.id.card)

    /**
     * Set in onAttach; the host activity must implement MenuController or the cast there throws.
     */
    private lateinit var menuController: MenuController
    /**
     * Stays unset until onViewCreated, so calling getPresenter before then throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var presenter: MyNotificationContract.Presenter
    private lateinit var recyclerAdapter: ProfileNotificationAdapter

    companion object {

        fun newInstance() = MyNotificationFragment()
    }

    override fun getPresenter(): MyNotificationContract.Presenter = presenter

    override fun onAttach(context: Context?) {
        super.onAttach(context)

        menuController = context as MenuController
    }
    
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return inflater.inflate(R.layout.fragment_history_recycler_layout_blueberry, container, false)!!
    }
    
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        Timber.d("onViewCreated")
        
        val dividerDrawable = ContextCompat.getDrawable(recycler.context!!,
                R.drawable.recycler_profile_line_divider)
        recycler.addItemDecoration(LineDividerItemDecorator(dividerDrawable))
        
        recycler.layoutManager = LinearLayoutManager(recycler.context)
        recyclerAdapter = ProfileNotificationAdapter(menuController)
        recycler.adapter = recyclerAdapter
        // The adapter is assigned before the presenter is built and the request starts, so a reply
        // in onNotificationReceived never reaches an uninitialized recyclerAdapter.
        presenter = MyNotificationPresenter(this, menuController.requestManager)
        presenter.requestMyNotificationList()
    }

    override fun onNotificationReceived(notifications: List<MyNotificationModel>) {
        if (notifications.isNotEmpty()) {
            card.setVisible(true)
            recyclerAdapter.setNotification(notifications)
        } else {
            card.setVisible(false)
        }
    }
}
