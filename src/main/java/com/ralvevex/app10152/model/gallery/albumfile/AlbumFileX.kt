package com.ralvevex.app10152.model.gallery.albumfile

import com.ralvevex.app10152.model.gallery.AlbumFileType

/**
 * Images preview themselves; videos and links show their thumbnail.
 */
fun AlbumFile.previewImage(): String? = if (type == AlbumFileType.IMAGE) fileName else thumbnail
