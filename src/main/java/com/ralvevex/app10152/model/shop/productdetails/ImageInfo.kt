/*
 * An image file name paired with its optional media size.
 */
package com.ralvevex.app10152.model.shop.productdetails

import com.ralvevex.app10152.model.file.mediasize.MediaSize

data class ImageInfo(var imageName: String? = null, var mediaSize: MediaSize? = null)
