/*
 * Shows a list of text choices and highlights at most one, the last row tapped. A tap rebinds the
 * old and new rows through selectItem, then passes the tapped position to the constructor's
 * listener. setItems replaces the text.
 */
package com.ralvevex.app10152.recycler.adapter.profileedit

import android.support.v7.widget.RecyclerView
import android.view.ViewGroup
import com.ralvevex.app10152.R
import com.ralvevex.app10152.recycler.holder.profileedit.SubstanceProfileEditBirthViewHolder
import com.ralvevex.app10152.util.extension.android.inflate

class SubstanceProfileEditBirthAdapter(private val onProfileEditBirthClickListener: (itemPosition: Int) -> Unit)
    : RecyclerView.Adapter<SubstanceProfileEditBirthViewHolder>() {

    companion object {
        private val NO_SELECTED_POSITION = -1
    }

    /**
     * Starts at -1, so no row matches and none is highlighted; setItems leaves it unchanged.
     */
    private var lastSelectedPosition = NO_SELECTED_POSITION

    private val items = ArrayList<CharSequence>()

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) = SubstanceProfileEditBirthViewHolder(parent.inflate(R.layout.item_profile_edit_birth_substance))

    override fun onBindViewHolder(holder: SubstanceProfileEditBirthViewHolder, position: Int) {
        holder.bind(items[position], lastSelectedPosition == position)
        holder.itemView.setOnClickListener {
            // Runs before the listener, so lastSelectedPosition already holds the tapped position
            // when the caller is told.
            selectItem(position)
            onProfileEditBirthClickListener.invoke(position)
        }
    }

    override fun getItemCount() = items.size

    fun setItems(items: List<CharSequence>) {
        this.items.clear()
        this.items.addAll(items)
        notifyDataSetChanged()
    }

    private fun selectItem(position: Int) {
        notifyItemChanged(position)
        notifyItemChanged(lastSelectedPosition)
        lastSelectedPosition = position
    }

}
