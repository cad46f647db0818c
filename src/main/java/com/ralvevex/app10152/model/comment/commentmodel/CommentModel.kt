/*
 * Mutable comment record whose fields all have defaults, so it can be built empty; CommentModelX
 * reads ownerType.
 */
package com.ralvevex.app10152.model.comment.commentmodel

import com.ralvevex.app10152.model.Owner
import com.ralvevex.app10152.model.account.OwnerType

data class CommentModel(var id: Int = 0,
                        var text: String? = null,
                        var createdOn: Long = 0,
                        var ownerType: OwnerType? = null,
                        var commentOwner: Owner? = null)
