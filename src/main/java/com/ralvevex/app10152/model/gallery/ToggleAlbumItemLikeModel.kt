/*
 * Gallery counterpart of ToggleFeedLikeModel, carrying only the album file id.
 */
package com.ralvevex.app10152.model.gallery

data class ToggleAlbumItemLikeModel(val albumFileId: Int)
