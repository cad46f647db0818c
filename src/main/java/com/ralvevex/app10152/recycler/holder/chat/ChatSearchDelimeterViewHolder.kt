package com.ralvevex.app10152.recycler.holder.chat

import android.support.v7.widget.RecyclerView
import android.view.View

/**
 * The static row between found conversations and found people.
 */
class ChatSearchDelimeterViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView)
