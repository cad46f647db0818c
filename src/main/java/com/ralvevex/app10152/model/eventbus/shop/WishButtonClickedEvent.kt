/*
 * Wraps one ProductModel; data class equality and hashCode depend on it.
 */
package com.ralvevex.app10152.model.eventbus.shop

import com.ralvevex.app10152.model.shop.productdetails.product.ProductModel

data class WishButtonClickedEvent(val product: ProductModel)
