package com.ralvevex.app10152.model.settings.appbrand

/**
 * File names on the uploads server of the brand logo and of the watermark put on shared images.
 */
data class AppBrand(var imageName: String? = null,
                    var watermark: String? = null)
