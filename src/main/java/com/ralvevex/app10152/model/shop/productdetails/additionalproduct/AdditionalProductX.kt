/*
 * Image name of the proposed product's first file, or null when it has no files.
 */
package com.ralvevex.app10152.model.shop.productdetails.additionalproduct

fun productPicture(product: AdditionalProduct): String? = product.files.firstOrNull()?.imageName
