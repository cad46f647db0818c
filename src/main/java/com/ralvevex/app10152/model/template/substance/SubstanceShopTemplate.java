/*
 * Supplies the Substance look of the shop by answering each hook of AbstractShopTemplate shown
 * here with a Substance-specific choice: layout resource IDs, fragment instances, RecyclerView
 * view holders, a product list adapter, a grid layout manager, button backgrounds and a gallery
 * intent. Shop code that holds an AbstractShopTemplate can ask it for these pieces without knowing
 * which concrete classes come back. The class declares no fields, so its methods can be called in
 * any order and keep nothing between calls. Two links tie the methods together: two view-holder
 * methods inflate layout IDs returned by sibling methods, and the empty-cart button reuses the
 * checkout button styling. Every color this class picks comes from the menu's brand gradient, read
 * fresh on each call, except the fixed white checkout text.
 */
package com.ralvevex.app10152.model.template.substance;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.support.annotation.NonNull;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import com.ralvevex.app10152.R;
import com.ralvevex.app10152.activity.fullscreenimagegallery.EssentialFullscreenImageGalleryActivity;
import com.ralvevex.app10152.activity.menu.MenuController;
import com.ralvevex.app10152.fragment.shop.category.BaseShopCategoriesFragment;
import com.ralvevex.app10152.fragment.shop.category.SubstanceShopCategoriesFragment;
import com.ralvevex.app10152.fragment.shop.finalize.BaseFinalizePurchaseFragment;
import com.ralvevex.app10152.fragment.shop.finalize.SubstanceFinalizePurchaseFragment;
import com.ralvevex.app10152.fragment.shop.mycart.BaseCartFragment;
import com.ralvevex.app10152.fragment.shop.mycart.SubstanceCartFragment;
import com.ralvevex.app10152.fragment.shop.productdetails.SubstanceProductDetailsFragment;
import com.ralvevex.app10152.fragment.shop.productdetails.aboutproduct.BaseAboutProductFragment;
import com.ralvevex.app10152.fragment.shop.productdetails.aboutproduct.SubstanceAboutProductFragment;
import com.ralvevex.app10152.fragment.shop.productdetails.base.BaseProductDetailsFragment;
import com.ralvevex.app10152.fragment.shop.productlist.BaseProductListFragment;
import com.ralvevex.app10152.fragment.shop.productlist.SubstanceProductListFragment;
import com.ralvevex.app10152.fragment.shop.shoppingdialog.BaseShoppingDialogFragment;
import com.ralvevex.app10152.fragment.shop.shoppingdialog.SubstanceShoppingDialogFragment;
import com.ralvevex.app10152.fragment.shop.subproduct.BaseIngredientsListFragment;
import com.ralvevex.app10152.fragment.shop.subproduct.SubstanceIngredientsListFragment;
import com.ralvevex.app10152.model.file.geekFile.GeekFile;
import com.ralvevex.app10152.model.settings.brandgradient.BrandGradientXKt;
import com.ralvevex.app10152.model.shop.ShopCategoryModel;
import com.ralvevex.app10152.model.shop.productdetails.Description;
import com.ralvevex.app10152.model.shop.productdetails.product.ProductModel;
import com.ralvevex.app10152.model.template.abstracttemplate.AbstractShopTemplate;
import com.ralvevex.app10152.recycler.OnUpdateListener;
import com.ralvevex.app10152.recycler.adapter.shop.FilterableProductsListAdapter;
import com.ralvevex.app10152.recycler.adapter.shop.SubstanceProductAdapter;
import com.ralvevex.app10152.recycler.holder.payment.BasePaymentTypeViewHolder;
import com.ralvevex.app10152.recycler.holder.payment.SubstancePaymentTypeViewHolder;
import com.ralvevex.app10152.recycler.holder.shop.cart.BaseCartViewHolder;
import com.ralvevex.app10152.recycler.holder.shop.cart.SubstanceCartViewHolder;
import com.ralvevex.app10152.recycler.holder.shop.category.BaseShopCategoryViewHolder;
import com.ralvevex.app10152.recycler.holder.shop.category.SubstanceShopImageCategoryViewHolder;
import com.ralvevex.app10152.recycler.holder.shop.dimensionpicker.BaseDialogPickerViewHolder;
import com.ralvevex.app10152.recycler.holder.shop.dimensionpicker.BaseDimensionViewHolder;
import com.ralvevex.app10152.recycler.holder.shop.dimensionpicker.DialogPickerSubstanceColorViewHolder;
import com.ralvevex.app10152.recycler.holder.shop.dimensionpicker.DialogPickerSubstanceTextViewHolder;
import com.ralvevex.app10152.recycler.holder.shop.dimensionpicker.SubstanceDimensionColorViewHolder;
import com.ralvevex.app10152.recycler.holder.shop.dimensionpicker.SubstanceDimensionTextViewHolder;
import com.ralvevex.app10152.recycler.holder.shop.productpropose.BaseProposeProductViewHolder;
import com.ralvevex.app10152.recycler.holder.shop.productpropose.SubstanceProposeProductViewHolder;
import com.ralvevex.app10152.util.stylefactory.ButtonStyleFactoryKt;

import java.util.ArrayList;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * Declares no fields of its own, so one instance can serve any number of screens at the same time.
 */
public class SubstanceShopTemplate extends AbstractShopTemplate {

    @Override
    public int productIngredientsItemLayoutId() {
        return R.layout.item_ingredient_substance;
    }

    @Override
    public int aboutProductItemLayoutId() {
        return R.layout.item_substance_about_product_details;
    }

    /**
     * This ID is not only handed out to callers: getShopCategoriesViewHolder inflates it too, so
     * changing it changes what that holder binds to.
     */
    @Override
    public int shopCategoryLayoutItemId() {
        return R.layout.item_shop_category_substance;
    }

    /**
     * getProposeProductViewHolder inflates this ID as well, so the layout must contain the views
     * SubstanceProposeProductViewHolder expects.
     */
    @Override
    public int proposeProductItemId() {
        return R.layout.item_product_propose;
    }

    @Override
    public int getDiscountedProductItemLayoutId() {
        return R.layout.item_substance_discounted_product;
    }

    @Override
    public int pickerAdapterValueItemLayoutId() {
        return R.layout.item_picker_value;
    }

    @Override
    public int getIngredientCartItemLayoutId() {
        return R.layout.item_cart_ingredients_substance;
    }

    /**
     * Each fragment factory passes its argument unchanged to the matching Substance fragment's
     * static newInstance and returns it as the base type, so callers stay tied only to the
     * abstract template.
     */
    @Override
    public BaseShopCategoriesFragment createCategoriesFragment() {
        return SubstanceShopCategoriesFragment.newInstance();
    }

    /**
     * Overload for opening a nested level of categories under a given parent category.
     */
    @Override
    public BaseShopCategoriesFragment createCategoriesFragment(ShopCategoryModel category) {
        return SubstanceShopCategoriesFragment.newInstance(category);
    }

    @Override
    public BaseProductListFragment createProductListFragment(ShopCategoryModel category) {
        return SubstanceProductListFragment.newInstance(category);
    }

    /**
     * Only the int product ID is passed, so the details fragment must load the product itself
     * rather than receive a ProductModel as the ingredients factory does.
     */
    @Override
    public BaseProductDetailsFragment createProductDetailsFragment(int productId) {
        return SubstanceProductDetailsFragment.newInstance(productId);
    }

    @Override
    public BaseIngredientsListFragment createIngredientsListFragment(ProductModel product) {
        return SubstanceIngredientsListFragment.newInstance(product);
    }

    @Override
    public BaseAboutProductFragment createAboutProductFragment(ArrayList<Description> productDescription) {
        return SubstanceAboutProductFragment.newInstance(productDescription);
    }

    @Override
    public BaseCartFragment createCartFragment(ArrayList<ProductModel> productsData) {
        return SubstanceCartFragment.newInstance(productsData);
    }

    @Override
    public BaseFinalizePurchaseFragment createFinalizePurchaseFragment(ArrayList<ProductModel> productsData) {
        return SubstanceFinalizePurchaseFragment.newInstance(productsData);
    }

    @Override
    public BaseShoppingDialogFragment createShoppingDialogFragment() {
        return SubstanceShoppingDialogFragment.newInstance();
    }

    /**
     * Sets only the background, built from the brand gradient by substanceButtonBg; unlike
     * initCartCheckoutButton, it leaves the text color to the layout.
     */
    @Override
    public void initConfirmPickButton(Button button, MenuController menu, Resources res) {
        Drawable drawable = ButtonStyleFactoryKt.substanceButtonBg(res, menu.getBrandGradient());
        button.setBackground(drawable);
    }

    @Override
    public RecyclerView.LayoutManager getDimensionsLayoutManager(Context context) {
        // Fixed three-column grid: for example, seven dimension values fill rows of 3, 3 and 1.
        return new GridLayoutManager(context, 3);
    }

    @Override
    public BaseDialogPickerViewHolder getDialogPickerTextViewHolder(@NonNull LayoutInflater inflater,
                                                                    @NonNull ViewGroup parent,
                                                                    @NonNull MenuController menu) {
        // The first color of the brand gradient marks the checked item; indexing [0] needs
        // colors() to return at least one entry, otherwise this throws
        // ArrayIndexOutOfBoundsException.
        int checkedItemColor = BrandGradientXKt.colors(menu.getBrandGradient())[0];
        // attachToRoot is false because the RecyclerView adds the item view itself; parent is
        // passed only so the XML layout parameters are resolved against it.
        View itemView = inflater.inflate(R.layout.item_substance_picker_text, parent, false);
        return new DialogPickerSubstanceTextViewHolder(itemView, checkedItemColor);
    }

    @Override
    public BaseDialogPickerViewHolder getDialogPickerColorViewHolder(@NonNull LayoutInflater inflater,
                                                                     @NonNull ViewGroup parent,
                                                                     @NonNull MenuController menu) {
        // Same highlight rule as the text picker, so text and color pickers mark the checked
        // choice with the same brand color.
        int checkedItemColor = BrandGradientXKt.colors(menu.getBrandGradient())[0];
        View itemView = inflater.inflate(R.layout.item_substance_picker_color, parent, false);
        return new DialogPickerSubstanceColorViewHolder(itemView, checkedItemColor);
    }

    @Override
    public BaseDimensionViewHolder getDimensionTextViewHolder(@NonNull LayoutInflater inflater,
                                                              @NonNull ViewGroup parent) {
        // Dimension holders get no MenuController, so any brand coloring they need cannot come
        // from this call.
        View itemView = inflater.inflate(R.layout.item_substance_dimension_text, parent, false);
        return new SubstanceDimensionTextViewHolder(itemView);
    }

    @Override
    public BaseDimensionViewHolder getDimensionColorViewHolder(@NonNull LayoutInflater inflater,
                                                               @NonNull ViewGroup parent) {
        View itemView = inflater.inflate(R.layout.item_substance_dimension_color, parent, false);
        return new SubstanceDimensionColorViewHolder(itemView);
    }

    @Override
    public BaseCartViewHolder getCartViewHolder(@NonNull LayoutInflater inflater,
                                                @NonNull ViewGroup parent,
                                                @NonNull MenuController menu,
                                                @NonNull OnUpdateListener updateListener) {
        View view = inflater.inflate(R.layout.item_cart_substance, parent, false);
        // The update listener lets the cart row report changes back to whoever created the
        // adapter.
        return new SubstanceCartViewHolder(view, menu, updateListener);
    }

    @Override
    public FilterableProductsListAdapter getProductListAdapter(@NonNull MenuController menu) {
        // A new adapter is built on each call, so callers that need to keep filter state must hold
        // on to the returned instance.
        return new SubstanceProductAdapter(menu);
    }

    @Override
    public void initCartCheckoutButton(Activity activity, Button button, MenuController menu) {
        // Resources come from the activity so the drawable is built against that activity's
        // configuration.
        Drawable drawable = ButtonStyleFactoryKt.substanceButtonBg(activity.getResources(), menu.getBrandGradient());
        button.setBackground(drawable);
        // White text is set here because the gradient background would otherwise show the layout's
        // default text color.
        button.setTextColor(Color.WHITE);
    }

    @Override
    public void initCartEmptyLayout(Activity activity, Button button, MenuController menu) {
        // The empty-cart button is styled exactly like the checkout button, so any change to
        // initCartCheckoutButton changes both.
        initCartCheckoutButton(activity, button, menu);
    }

    @Override
    public BasePaymentTypeViewHolder getPaymentTypeViewHolder(@NonNull LayoutInflater inflater,
                                                              @NonNull ViewGroup parent,
                                                              @NonNull MenuController menu) {
        View view = inflater.inflate(R.layout.item_payment_type_substance, parent, false);
        return new SubstancePaymentTypeViewHolder(view, menu);
    }

    @Override
    public BaseShopCategoryViewHolder getShopCategoriesViewHolder(@NonNull LayoutInflater inflater,
                                                                  @NonNull ViewGroup parent,
                                                                  @NonNull MenuController menu,
                                                                  boolean loadImages) {
        // Inflates through shopCategoryLayoutItemId() rather than a literal ID so the layout
        // handed out and the layout this holder binds stay the same.
        View view = inflater.inflate(shopCategoryLayoutItemId(), parent, false);
        return new SubstanceShopImageCategoryViewHolder(view, menu);
    }

    @Override
    public BaseProposeProductViewHolder getProposeProductViewHolder(@NonNull LayoutInflater inflater,
                                                                    @NonNull ViewGroup parent,
                                                                    @NonNull MenuController menu) {
        View view = inflater.inflate(proposeProductItemId(), parent, false);
        return new SubstanceProposeProductViewHolder(view, menu);
    }

    @Nullable
    @Override
    public Intent createFullscreenImageGalleryIntent(@NotNull Context context, @NotNull ArrayList<GeekFile> images, int position) {
        // The position is forwarded as given to the gallery's createIntent, with no check here
        // against images.size().
        return EssentialFullscreenImageGalleryActivity.createIntent(context, images, position);
    }

}
