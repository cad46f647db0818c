/*
 * Drawer row holder whose badge uses the brand color with white count text.
 */
package com.ralvevex.app10152.recycler.holder.drawer

import android.graphics.Color
import android.view.View

class BlueberryDrawerViewHolder(itemView: View, brandColor: Int) : BaseDrawerViewHolder(itemView, brandColor) {

    override fun getBackgroundColor(): Int = brandColor

    override fun getTextColor(): Int = Color.WHITE

}
