/*
 * Base adapter that keeps every loaded product plus a filtered view of them, and serves rows only
 * from the filtered view. setData, appendData and a matching updateProduct re-run filterList with
 * the last query, so the filter outlives reloads and paging; subclasses only create and bind
 * holders.
 */
package com.ralvevex.app10152.recycler.adapter.shop

import android.support.v7.widget.RecyclerView
import com.ralvevex.app10152.model.shop.productdetails.product.ProductModel

abstract class FilterableProductsListAdapter<T : RecyclerView.ViewHolder>() : RecyclerView.Adapter<T>() {

    private val productsList: MutableList<ProductModel> = mutableListOf()

    private var filteredProducts: List<ProductModel> = productsList
    var filterQueue = ""
        private set

    fun isEmpty() = filteredProducts.isEmpty()

    fun getItem(position: Int) = filteredProducts[position]

    /**
     * Reads all loaded products, not the filtered ones, so paging can go on from the last loaded
     * id while a filter hides it.
     */
    fun getLastItemId() = productsList[productsList.lastIndex].id

    fun setData(productModels: List<ProductModel>) {
        productsList.clear()
        productsList.addAll(productModels)
        filterList(filterQueue)
        notifyDataSetChanged()
    }

    fun updateProduct(productModel: ProductModel) {
        val index = productsList.indexOfFirst { it.id == productModel.id }
        // An unknown id is ignored and nothing is redrawn.
        if (index != -1) {
            productsList[index] = productModel
            filterList(filterQueue)
        }
    }

    fun appendData(productModels: List<ProductModel>) {
        productsList.addAll(productModels)
        filterList(filterQueue)
        notifyDataSetChanged()
    }

    // Keeps products whose lower-cased, trimmed name contains the lower-cased query
    fun filterList(queue: String) {
        filterQueue = queue
        // The query is not trimmed: name " Apple Pie " becomes "apple pie" and matches "Pie" but
        // not "Pie "; an empty query keeps every product.
        filteredProducts = productsList.filter { it.name.toLowerCase().trim().contains(queue.toLowerCase()) }
        notifyDataSetChanged()
    }

    override fun getItemCount() = filteredProducts.size
}
