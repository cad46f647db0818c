/*
 * Shows one option row in the profile-edit birth list, with a text value and a mark that is
 * visible only when the row is selected.
 */
package com.ralvevex.app10152.recycler.holder.profileedit

import android.support.v7.widget.RecyclerView
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import com.ralvevex.app10152.R
import com.ralvevex.app10152.util.extension.android.setVisible
import com.ralvevex.app10152.util.extension.android.view

class SubstanceProfileEditBirthViewHolder(root: View) : RecyclerView.ViewHolder(root) {

    /**
     * Views are bound through the view delegate by id rather than looked up in the constructor.
     */
    private val dataView: TextView by view(R.id.data)
    private val selectedView: ImageView by view(R.id.selected_view)

    fun bind(value: CharSequence, isSelected: Boolean){
        dataView.text = value
        selectedView.setVisible(isSelected)
    }

}
