package com.ralvevex.app10152.model.history

import com.ralvevex.app10152.model.shop.productdetails.price.Price

/**
 * One wish list row. wishId is the paging cursor, productId keys the product and its deletion.
 */
data class WishModel(val wishId: Int,
                     val productId: Int,
                     val name: String?,
                     val imageName: String?,
                     val prices: List<Price>)
