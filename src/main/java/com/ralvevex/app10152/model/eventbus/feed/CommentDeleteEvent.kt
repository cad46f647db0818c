/*
 * Wraps one CommentModel as a read-only value, and data-class equality compares that comment.
 */
package com.ralvevex.app10152.model.eventbus.feed

import com.ralvevex.app10152.model.comment.commentmodel.CommentModel

data class CommentDeleteEvent(val comment: CommentModel)
