/*
 * Lets a list start and stop media in holders that can play it.
 */
package com.ralvevex.app10152.recycler.holder.feed

interface PlayableViewHolder {

    fun play()

    fun stop()
}
