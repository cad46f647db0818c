/*
 * Row variant with a swipe-revealed delete control. Tapping it posts a WishDeleteEvent for the
 * bound wish to the default EventBus and leaves the removal to whatever subscribes.
 */
package com.ralvevex.app10152.recycler.holder.history.wish

import android.view.View
import com.ralvevex.app10152.R
import com.ralvevex.app10152.activity.menu.MenuController
import com.ralvevex.app10152.model.eventbus.profile.WishDeleteEvent
import com.ralvevex.app10152.model.history.WishModel
import org.greenrobot.eventbus.EventBus
import ru.rambler.libs.swipe_layout.SwipeLayout

class BlueberryMyWishListViewHolder(root: View,
                                    menuController: MenuController) : BaseMyWishListViewHolder(root, menuController) {

    private val deleteView = root.findViewById<View>(R.id.delete_view)
    private val ramblerSwipeLayout = root.findViewById<SwipeLayout>(R.id.rambler_swipe_layout)

    init {
        deleteView.setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View) {
                // wishModel is read at click time, so the event carries the item bound at that
                // moment.
                EventBus.getDefault().post(WishDeleteEvent(wishModel))
            }
        })
    }

    override fun initContent(model: WishModel) {
        super.initContent(model)
        // Resetting on each bind stops a recycled row from appearing already swiped open from its
        // previous item.
        ramblerSwipeLayout.reset()
    }
}
