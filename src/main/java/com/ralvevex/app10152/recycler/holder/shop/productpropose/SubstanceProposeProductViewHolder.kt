/*
 * Inherits the base proposed-product binding unchanged and defines no behavior of its own.
 */
package com.ralvevex.app10152.recycler.holder.shop.productpropose

import android.view.View
import com.ralvevex.app10152.activity.menu.MenuController

class SubstanceProposeProductViewHolder(itemView: View, menuController: MenuController) : BaseProposeProductViewHolder(itemView, menuController)
