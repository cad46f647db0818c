/*
 * Same shape as FeedNewCommentModel, keyed by albumFileId instead of feedId.
 */
package com.ralvevex.app10152.model.comment.newcomment

data class GalleryNewCommentModel(val albumFileId: Int,
                                  val text: String)
