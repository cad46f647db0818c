/*
 * Shows one component line of a cart item: its name, its picture, and its price together with its
 * total quantity. When a removal-event builder is given, the remove button posts an event built
 * from that builder to the default EventBus, carrying the component bound at click time. bind must
 * run before any click, because the listener reads the lateinit component. The price is hidden
 * when settings hide prices or no currency is set.
 */
package com.ralvevex.app10152.recycler.holder.shop.ingredient

import android.support.v7.widget.RecyclerView
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import com.ralvevex.app10152.R
import com.ralvevex.app10152.activity.menu.MenuController
import com.ralvevex.app10152.model.eventbus.shop.CartComponentRemovedEvent
import com.ralvevex.app10152.model.shop.productdetails.component.Component
import com.ralvevex.app10152.model.shop.productdetails.component.productPicture
import com.ralvevex.app10152.model.shop.productdetails.component.totalQuantity
import com.ralvevex.app10152.util.formatPrice
import com.ralvevex.app10152.util.extension.android.view
import com.ralvevex.app10152.util.extension.android.setVisible

import org.greenrobot.eventbus.EventBus

/**
 * A null builder leaves the remove button without a listener, so the row cannot remove anything.
 */
class IngredientCartViewHolder(root: View,
                               private val menuController: MenuController,
                               cartSubProductRemovedBuilder: CartComponentRemovedEvent.Builder?)
    : RecyclerView.ViewHolder(root) {
    /**
     * Assigned only in bind; a click before the first bind throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var component: Component

    private val photoView: ImageView by view(R.id.subproduct_photo)
    private val titleView: TextView by view(R.id.subproduct_title)
    private val priceView: TextView by view(R.id.subproduct_price)

    init {
        cartSubProductRemovedBuilder?.let { builder ->
            root.findViewById<View>(R.id.remove_from_cart_button).setOnClickListener {
                // The same builder is reused for every click and is given the component at click
                // time, so a recycled holder reports the component it shows now.
                builder.setSubProduct(component)
                val busInstance = EventBus.getDefault()
                busInstance.post(builder.build())
            }
        }
    }

    fun bind(model: Component) {
        component = model
        titleView.text = model.productName
        menuController.imageDownloader
                .downloadArtyGeekImage(model.productPicture(), R.drawable.product_default, photoView)
        val currency = menuController.currency
        // Either condition hides the price, and the early return skips formatting entirely.
        if (menuController.appConfigStorage().appSettings().isPricesHidden || currency == null) {
            priceView.setVisible(false)
            return
        }
        priceView.text = priceView.context.getString(R.string.SUB_PRODUCT_PRICE,
            formatPrice(currency, model), model.totalQuantity())
        // The view is shown again explicitly, because a recycled holder may have hidden it during
        // an earlier bind.
        priceView.setVisible(true)
    }
}
