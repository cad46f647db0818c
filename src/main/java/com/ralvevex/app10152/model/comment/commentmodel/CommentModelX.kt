/*
 * Owner check for CommentModel.
 */
package com.ralvevex.app10152.model.comment.commentmodel

import com.ralvevex.app10152.model.account.OwnerType

/**
 * False when ownerType is null.
 */
fun CommentModel.isClient(): Boolean = ownerType == OwnerType.CLIENT
