/*
 * Holds one CommentModel, so two instances are equal when their comments are equal.
 */
package com.ralvevex.app10152.model.eventbus.feed

import com.ralvevex.app10152.model.comment.commentmodel.CommentModel

data class CommentEditEvent(val comment: CommentModel)
