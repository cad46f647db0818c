/*
 * Reads owner details from a LikeModel; ownerId gives -1 when there is no owner, while the name
 * and image getters return null.
 */
@file:JvmName("LikeModelXKt")

package com.ralvevex.app10152.util.extension.model.feed

import com.ralvevex.app10152.model.account.OwnerType
import com.ralvevex.app10152.model.feed.LikeModel

fun LikeModel.isClient(): Boolean = ownerType == OwnerType.CLIENT

fun LikeModel.ownerId(): Int = owner?.id ?: -1

fun LikeModel.ownerName(): String? = owner?.userName

fun LikeModel.ownerImageName(): String? = owner?.imageName
