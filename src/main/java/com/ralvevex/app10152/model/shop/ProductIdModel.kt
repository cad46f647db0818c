/*
 * Wraps a single product id as an object of its own.
 */
package com.ralvevex.app10152.model.shop

data class ProductIdModel(val productId: Int)
