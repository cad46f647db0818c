package com.ralvevex.app10152.model.shop.productdetails.product

import android.content.Context
import android.text.Html
import com.ralvevex.app10152.model.file.geekFile.GeekFile
import com.ralvevex.app10152.model.history.WishModel
import com.ralvevex.app10152.model.shop.productdetails.component.totalQuantity
import com.ralvevex.app10152.model.shop.productdetails.dimension.Dimension

fun ProductModel.productPicture(): String? = files.firstOrNull()?.imageName

fun WishModel.productPicture(): String? = imageName

fun firstFile(product: ProductModel): GeekFile? = product.files.firstOrNull()

/**
 * The product description with its markup stripped.
 */
@Suppress("DEPRECATION", "UNUSED_PARAMETER")
fun simpleDescription(product: ProductModel, context: Context): String =
        product.description?.let { Html.fromHtml(it).toString().trim() } ?: ""

/**
 * The description sections as "title" and "text" paragraphs.
 */
fun ProductModel.listFormattedDescription(): String =
        descriptions.orEmpty().joinToString("\n\n") { listOfNotNull(it.title, it.text).joinToString("\n") }

fun ProductModel.isOutOfStock(): Boolean =
        if (hasAnyDimension) dimensions!!.all { it.quantityValue <= 0 } else quantity <= 0

/**
 * Stock of the picked dimension, or of the product itself.
 */
fun ProductModel.availableQuantity(): Int = pickedDimension?.quantityValue ?: quantity

fun ProductModel.firstAvailableDimension(): Dimension? = dimensions?.firstOrNull { it.quantityValue > 0 }

fun ProductModel.totalFreeSelectedComponents(): Int = components.sumOf { it.selectedFreeCount }

fun ProductModel.areIngredientsForFreeAvailable(): Boolean = numberOfFreeComponents > 0 && components.isNotEmpty()

/**
 * Free components still left to pick.
 */
fun ProductModel.availableFreeComponents(): Int =
        if (areIngredientsForFreeAvailable()) maxOf(numberOfFreeComponents - totalFreeSelectedComponents(), 0) else 0

/**
 * Marks every component price free while free picks remain, and not free once they are used up.
 */
fun ProductModel.setupComponentFreeStatus() {
    if (numberOfFreeComponents <= 0) return
    val isFree = totalFreeSelectedComponents() < numberOfFreeComponents
    components.forEach { component -> component.prices.forEach { it.isFree = isFree } }
}

/**
 * Copies the components with a picked quantity into pickedComponents.
 */
fun ProductModel.fillPickedSubProducts() {
    pickedComponents = components.filter { it.totalQuantity() > 0 }.mapTo(ArrayList()) { it.copy() }
}
