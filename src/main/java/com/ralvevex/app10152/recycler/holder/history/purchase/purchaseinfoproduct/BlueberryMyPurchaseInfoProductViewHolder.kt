/*
 * Blueberry variant of the purchase-info product holder that adds nothing, so it binds exactly as
 * the base class does.
 */
package com.ralvevex.app10152.recycler.holder.history.purchase.purchaseinfoproduct

import android.view.View
import com.ralvevex.app10152.activity.menu.MenuController

class BlueberryMyPurchaseInfoProductViewHolder(root: View,
                                               menuController: MenuController)
    : BaseMyPurchaseInfoProductViewHolder(root, menuController)
