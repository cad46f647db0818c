/*
 * Lists the items of a purchase as ingredient rows. Both the layout and the menuController given
 * to each holder come from this adapter's menuController. setModelList replaces the list wholesale
 * and redraws it.
 */
package com.ralvevex.app10152.recycler.adapter.profile

import android.support.v7.widget.RecyclerView
import android.view.ViewGroup

import com.ralvevex.app10152.activity.menu.MenuController
import com.ralvevex.app10152.model.history.PurchaseAppProduct
import com.ralvevex.app10152.recycler.holder.profile.MyPurchaseInfoIngredientViewHolder
import com.ralvevex.app10152.util.extension.android.inflate

class MyPurchaseInfoIngredientAdapter(private val menuController: MenuController) : RecyclerView.Adapter<MyPurchaseInfoIngredientViewHolder>() {

    private val ingredients = mutableListOf<PurchaseAppProduct>()

    /**
     * The ingredient layout id is read from mainTemplate for each holder that is created.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
            MyPurchaseInfoIngredientViewHolder(parent.inflate(menuController.mainTemplate.getPurchaseInfoProductIngredientLayoutId()), menuController)

    override fun onBindViewHolder(holder: MyPurchaseInfoIngredientViewHolder, position: Int) {
        holder.bindModel(ingredients[position])
    }

    override fun getItemCount() = ingredients.size

    /**
     * The items are copied into ingredients, so later edits to modelList are not seen; passing an
     * empty list clears the view.
     */
    fun setModelList(modelList: List<PurchaseAppProduct>) {
        ingredients.clear()
        ingredients.addAll(modelList)
        notifyDataSetChanged()
    }
}
