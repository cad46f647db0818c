/*
 * Keeps the comment list behind a RecyclerView, and subclasses only build the view holders.
 * Callers replace the list with add(list), append one comment with add(comment), extend it with
 * updateList, change text with edit and remove with delete. One editing comment id is shared by
 * all rows and passed to every holder on bind, so changing it redraws the whole list.
 */
package com.ralvevex.app10152.recycler.adapter.comment

import android.support.v7.widget.RecyclerView
import com.ralvevex.app10152.activity.menu.MenuController
import com.ralvevex.app10152.model.comment.commentmodel.CommentModel
import com.ralvevex.app10152.recycler.holder.comment.BaseCommentViewHolder
import com.ralvevex.app10152.util.extension.isEmptyOrNullCollection

abstract class BaseCommentAdapter(protected val menuController: MenuController) : RecyclerView.Adapter<BaseCommentViewHolder>() {

    /**
     * Null means no comment is being edited.
     */
    private var editingCommentId: Int? = null

    protected val items = mutableListOf<CommentModel>()

    /**
     * An empty list gives 0; otherwise the last item's id, so ids 3, 7, 9 give 9.
     */
    fun getLastCommentId(): Int = if (items.isEmptyOrNullCollection()) 0 else items.last().id

    /**
     * Clears the list before adding, unlike updateList, and returns the adapter's own live list.
     */
    fun add(comments: List<CommentModel>): List<CommentModel> {
        items.clear()
        items.addAll(comments)
        notifyDataSetChanged()
        return items
    }

    fun add(comment: CommentModel): List<CommentModel> {
        items.add(comment)
        notifyItemInserted(items.size - 1)
        return items
    }

    /**
     * Appends to the current items instead of replacing them.
     */
    fun updateList(comments: List<CommentModel>) {
        items.addAll(comments)
        notifyDataSetChanged()
    }

    fun isEmpty() = items.isEmpty()

    /**
     * Gives null when no item has the id. On a match, clearing the editing id makes the full
     * refresh that shows the new text.
     */
    fun edit(commentId: Int, newText: String): Unit? =
        items.firstOrNull { it.id == commentId }
                ?.let {
                    it.text = newText
                    updateEditingComment(null)
                }

    /**
     * The item is found by CommentModel equality. The result is null when it is absent.
     */
    fun delete(comment: CommentModel): Unit? =
        items.indexOf(comment)
                .takeIf { it != -1 }
                ?.let {
                    items.removeAt(it)
                    notifyDataSetChanged()
                }

    fun updateEditingComment(commentId: Int?) {
        editingCommentId = commentId
        notifyDataSetChanged()
    }

    override fun onBindViewHolder(holder: BaseCommentViewHolder, position: Int) {
        holder.bind(items[position], editingCommentId)
    }

    override fun getItemCount(): Int = items.size

}
