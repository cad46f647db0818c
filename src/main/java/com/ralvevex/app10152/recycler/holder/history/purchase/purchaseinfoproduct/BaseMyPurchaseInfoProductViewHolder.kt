/*
 * Shows one purchased product in a purchase-details list: its image, name, formatted price,
 * quantity and, when present, a nested list of its components. The constructor looks up the views
 * and wires the nested RecyclerView to an ingredient adapter, so that adapter exists before any
 * binding. bindModel then delegates to initContent, which subclasses may extend but must call
 * through to. Image loading and the placeholder image both come from the shared MenuController
 * passed in.
 */
package com.ralvevex.app10152.recycler.holder.history.purchase.purchaseinfoproduct

import android.support.annotation.CallSuper
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.ralvevex.app10152.R
import com.ralvevex.app10152.activity.menu.MenuController
import com.ralvevex.app10152.model.history.PurchaseAppProduct
import com.ralvevex.app10152.recycler.adapter.profile.MyPurchaseInfoIngredientAdapter
import com.ralvevex.app10152.util.extension.android.setVisible
import com.ralvevex.app10152.util.formatPrice

abstract class BaseMyPurchaseInfoProductViewHolder(root: View,
                                                   private val menuController: MenuController) : RecyclerView.ViewHolder(root) {

    private val productImage: ImageView
    private val productTitle: TextView
    private val productPrice: TextView
    private val ingredientsTitle: TextView
    private val ingredientRecycler: RecyclerView
    /**
     * lateinit because it is created inside initRecycler; initContent relies on init having run
     * that step first.
     */
    private lateinit var recyclerAdapter: MyPurchaseInfoIngredientAdapter
    private val productsAmount: TextView

    init {
        productImage = root.findViewById(R.id.product_image)
        productTitle = root.findViewById(R.id.product_title)
        productPrice = root.findViewById(R.id.product_price)
        ingredientsTitle = root.findViewById(R.id.ingredients_title)
        ingredientRecycler = root.findViewById(R.id.ingredient_recycler)
        initRecycler()
        productsAmount = root.findViewById(R.id.products_amount)
    }

    fun bindModel(model: PurchaseAppProduct) {
        initContent(model)
    }

    @CallSuper
    protected open fun initContent(model: PurchaseAppProduct): Any {
        menuController.imageDownloader.downloadArtyGeekImage(model.imageName,
                menuController.mainTemplate.getPlaceholderImage(),
                productImage)
        productTitle.text = model.name
        productPrice.text = formatPrice(model.currency, model.price)
        productsAmount.text = productsAmount.context.resources.getString(R.string.Q_TY_WITH_NUMBER, model.amount)

        // Components are shown only for a non-null, non-empty list. Null or empty hides both the
        // title and the nested list, which also resets a recycled holder that showed components
        // before. The value returned is whatever the taken branch yields, and bindModel does not
        // use it.
        return model.productComponents?.takeIf { it.isNotEmpty() }?.let {
            ingredientsTitle.setVisible(true)
            ingredientRecycler.setVisible(true)
            recyclerAdapter.setModelList(model.productComponents)
        } ?: run {
            ingredientsTitle.setVisible(false)
            ingredientRecycler.setVisible(false)
        }
    }

    private fun initRecycler() {
        ingredientRecycler.apply {
            // Tells the nested list that its own size does not depend on its adapter contents, so
            // it need not re-measure when they change.
            setHasFixedSize(true)
            layoutManager = LinearLayoutManager(context)
            recyclerAdapter = MyPurchaseInfoIngredientAdapter(menuController)
            adapter = recyclerAdapter
        }
    }

}
