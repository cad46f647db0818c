/*
 * Text of a new comment plus the feed id it targets.
 */
package com.ralvevex.app10152.model.comment.newcomment

data class FeedNewCommentModel(val feedId: Int,
                               val text: String)
