package com.ralvevex.app10152.model.shop.productdetails

import com.ralvevex.app10152.model.shop.productdetails.product.ProductModel

/**
 * The whole cart as it is stored between launches.
 */
class ProductCartStorageModel(var productModels: ArrayList<ProductModel> = arrayListOf())
