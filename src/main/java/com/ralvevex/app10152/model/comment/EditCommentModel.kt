/*
 * Holds an existing comment's id together with its new text.
 */
package com.ralvevex.app10152.model.comment

data class EditCommentModel(val id: Int,
                            val text: String)
