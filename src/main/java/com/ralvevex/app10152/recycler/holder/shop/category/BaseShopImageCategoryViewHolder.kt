/*
 * Adds a preview image to the category row. After the base bind stores the category, it asks the
 * menu's image downloader to load the category's image into the preview view. A subclass supplies
 * the placeholder resource shown while the image loads.
 */
package com.ralvevex.app10152.recycler.holder.shop.category

import android.support.annotation.DrawableRes
import android.view.View
import android.widget.ImageView

import com.ralvevex.app10152.R
import com.ralvevex.app10152.activity.menu.MenuController
import com.ralvevex.app10152.model.shop.ShopCategoryModel

abstract class BaseShopImageCategoryViewHolder(itemView: View, menuController: MenuController) :
    BaseShopCategoryViewHolder(itemView, menuController) {

    private val categoryPreviewImage: ImageView = itemView.findViewById(R.id.category_image_iv)

    override fun bind(category: ShopCategoryModel) {
        // Runs first so the category field and title are set before the image load starts.
        super.bind(category)
        // The image name comes from the category; the placeholder drawable comes from the concrete
        // subclass.
        menuController.imageDownloader
            .downloadArtyGeekCenterCropImageWithCenterInsidePlaceholder(category.imageName,
                placeholderDrawable, categoryPreviewImage)
    }

    /**
     * Must be a drawable resource id, as the annotation on its getter requires.
     */
    @get:DrawableRes
    abstract val placeholderDrawable: Int
}
