/*
 * Cart row variant with a swipe-revealed remove button and a read-only picker showing the
 * product's picked dimension.
 */
package com.ralvevex.app10152.recycler.holder.shop.cart

import android.view.View
import com.ralvevex.app10152.R
import com.ralvevex.app10152.activity.menu.MenuController
import com.ralvevex.app10152.recycler.OnUpdateListener
import com.ralvevex.app10152.util.optionpicker.getDimensionsModels
import com.ralvevex.app10152.view.ItemPickerView
import ru.rambler.libs.swipe_layout.SwipeLayout

class BlueberryCartViewHolder(root: View,
                              menuController: MenuController,
                              onUpdateListener: OnUpdateListener) : BaseCartViewHolder(root, menuController, onUpdateListener) {

    init {
        // Wired once per holder; the product it removes is whichever one was bound last.
        root.findViewById<View>(R.id.removeFromCartButton).setOnClickListener { onRemoveFromCartClicked() }
    }

    override fun onViewBind() {
        itemView.apply {
            // Recycled holders could keep a previous row's swiped-open state, so each bind closes
            // the swipe layout.
            findViewById<SwipeLayout>(R.id.cartProductSwipeLayout).reset()
            val dimensionPicker = findViewById<ItemPickerView>(R.id.cartCharacteristicPicker)
            // Both conditions are needed: a product with dimensions but no picked dimension hides
            // the picker.
            if (product.hasAnyDimension && product.pickedDimension != null) {
                dimensionPicker.visibility = View.VISIBLE
                // Not clickable, so the picker only displays the chosen options and cannot change
                // them here.
                dimensionPicker.isClickable = false
                dimensionPicker.setTitleVisibility(false)
                dimensionPicker.setTitle(R.string.CHOOSE_CHARACTERISTIC)
                dimensionPicker.initPicker(product, getDimensionsModels(product, product.pickedDimension?.options), null)
                dimensionPicker.setupPickerMode(menuController.shopTemplate)
                dimensionPicker.updateAvailableValue(product.pickedDimension?.options)
            } else {
                dimensionPicker.visibility = View.GONE
            }

        }
    }
}
