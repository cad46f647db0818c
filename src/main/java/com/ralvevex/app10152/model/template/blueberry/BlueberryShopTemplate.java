/*
 * Supplies the Blueberry look for the shop by implementing every hook of the shop template. Layout
 * ids are fixed Blueberry resources, and each view holder is built by inflating a Blueberry row
 * layout into the given parent. Fragments come from each Blueberry fragment's newInstance, product
 * lists use a BlueberryProductAdapter, and buttons are styled from the controller's brand colour.
 * Some hooks call others: the category and propose-product holders inflate whatever
 * shopCategoryLayoutItemId and proposeProductItemId return, and the empty-cart button reuses the
 * checkout button's styling. The class has no fields, so one instance can serve any number of
 * screens.
 */
package com.ralvevex.app10152.model.template.blueberry;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Color;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import com.ralvevex.app10152.R;
import com.ralvevex.app10152.activity.fullscreenimagegallery.EssentialFullscreenImageGalleryActivity;
import com.ralvevex.app10152.activity.menu.MenuController;
import com.ralvevex.app10152.fragment.shop.category.BaseShopCategoriesFragment;
import com.ralvevex.app10152.fragment.shop.category.BlueberryShopCategoriesFragment;
import com.ralvevex.app10152.fragment.shop.finalize.BaseFinalizePurchaseFragment;
import com.ralvevex.app10152.fragment.shop.finalize.BlueberryFinalizePurchaseFragment;
import com.ralvevex.app10152.fragment.shop.mycart.BaseCartFragment;
import com.ralvevex.app10152.fragment.shop.mycart.BlueberryCartFragment;
import com.ralvevex.app10152.fragment.shop.productdetails.BlueberryProductDetailsFragment;
import com.ralvevex.app10152.fragment.shop.productdetails.aboutproduct.BaseAboutProductFragment;
import com.ralvevex.app10152.fragment.shop.productdetails.aboutproduct.BlueberryAboutProductFragment;
import com.ralvevex.app10152.fragment.shop.productdetails.base.BaseProductDetailsFragment;
import com.ralvevex.app10152.fragment.shop.productlist.BaseProductListFragment;
import com.ralvevex.app10152.fragment.shop.productlist.BlueberryProductListFragment;
import com.ralvevex.app10152.fragment.shop.shoppingdialog.BaseShoppingDialogFragment;
import com.ralvevex.app10152.fragment.shop.shoppingdialog.BlueberryShoppingDialogFragment;
import com.ralvevex.app10152.fragment.shop.subproduct.BaseIngredientsListFragment;
import com.ralvevex.app10152.fragment.shop.subproduct.BlueberryIngredientsListFragment;
import com.ralvevex.app10152.model.file.geekFile.GeekFile;
import com.ralvevex.app10152.model.shop.ShopCategoryModel;
import com.ralvevex.app10152.model.shop.productdetails.Description;
import com.ralvevex.app10152.model.shop.productdetails.product.ProductModel;
import com.ralvevex.app10152.model.template.abstracttemplate.AbstractShopTemplate;
import com.ralvevex.app10152.recycler.OnUpdateListener;
import com.ralvevex.app10152.recycler.adapter.shop.BlueberryProductAdapter;
import com.ralvevex.app10152.recycler.adapter.shop.FilterableProductsListAdapter;
import com.ralvevex.app10152.recycler.holder.payment.BasePaymentTypeViewHolder;
import com.ralvevex.app10152.recycler.holder.payment.BlueberryPaymentTypeViewHolder;
import com.ralvevex.app10152.recycler.holder.shop.cart.BaseCartViewHolder;
import com.ralvevex.app10152.recycler.holder.shop.cart.BlueberryCartViewHolder;
import com.ralvevex.app10152.recycler.holder.shop.category.BaseShopCategoryViewHolder;
import com.ralvevex.app10152.recycler.holder.shop.category.BlueberryShopImageCategoryViewHolder;
import com.ralvevex.app10152.recycler.holder.shop.dimensionpicker.BaseDialogPickerViewHolder;
import com.ralvevex.app10152.recycler.holder.shop.dimensionpicker.BaseDimensionViewHolder;
import com.ralvevex.app10152.recycler.holder.shop.dimensionpicker.BlueberryDimensionsColorViewHolder;
import com.ralvevex.app10152.recycler.holder.shop.dimensionpicker.BlueberryDimensionsTextViewHolder;
import com.ralvevex.app10152.recycler.holder.shop.dimensionpicker.DialogPickerBlueberryColorViewHolder;
import com.ralvevex.app10152.recycler.holder.shop.dimensionpicker.DialogPickerBlueberryTextViewHolder;
import com.ralvevex.app10152.recycler.holder.shop.productpropose.BaseProposeProductViewHolder;
import com.ralvevex.app10152.recycler.holder.shop.productpropose.BlueberryProposeProductViewHolder;
import com.ralvevex.app10152.util.ColorButtonHelperKt;
import com.ralvevex.app10152.util.stylefactory.ButtonStyleFactoryKt;

import java.util.ArrayList;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * getShopCategoriesAdapter is not overridden here, so this theme uses the base
 * ShopCategoryAdapter.
 */
public class BlueberryShopTemplate extends AbstractShopTemplate {

    @Override
    public int productIngredientsItemLayoutId() {
        // The ids come from the generated R class, so renaming a layout file breaks compilation
        // here instead of failing at runtime.
        return R.layout.item_ingredient_blueberry;
    }

    @Override
    public int aboutProductItemLayoutId() {
        return R.layout.item_blueberry_about_product_details;
    }

    @Override
    public int pickerAdapterValueItemLayoutId() {
        return R.layout.item_picker_value;
    }

    @Override
    public int getIngredientCartItemLayoutId() {
        return R.layout.item_cart_ingredients_blueberry;
    }

    @Override
    public int shopCategoryLayoutItemId() {
        // getShopCategoriesViewHolder also reads this id to inflate its rows, so changing it
        // changes the category holder's layout too.
        return R.layout.item_shop_category_blueberry;
    }

    @Override
    public int proposeProductItemId() {
        // getProposeProductViewHolder inflates whatever this returns, so this id decides that
        // holder's layout.
        return R.layout.item_product_propose;
    }

    @Override
    public int getDiscountedProductItemLayoutId() {
        return R.layout.item_blueberry_discounted_product;
    }

    @Override
    public BaseShoppingDialogFragment createShoppingDialogFragment() {
        // Each call returns a fresh dialog fragment from newInstance; none is cached between
        // calls.
        return BlueberryShoppingDialogFragment.newInstance();
    }

    @Override
    public void initConfirmPickButton(Button picker, MenuController menuController, Resources resources) {
        // The brand colour is read from the controller on each call rather than kept in a field,
        // so the button takes whatever colour the controller reports at that moment.
        final int brandColor = menuController.getBrandColor();
        ColorButtonHelperKt.colorizeButtons(brandColor, picker);
    }

    @Override
    public RecyclerView.LayoutManager getDimensionsLayoutManager(Context context) {
        // The list is horizontal and not reversed, so dimension items run in one scrolling row
        // from the start edge, and each call makes a new manager because a RecyclerView cannot
        // share one.
        return new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false);
    }

    @Override
    public BaseDialogPickerViewHolder getDialogPickerTextViewHolder(LayoutInflater inflater, ViewGroup parent, MenuController controller) {
        // attachToRoot is false: the parent only supplies the layout params, and RecyclerView
        // attaches the row itself, failing if the view already has a parent.
        View view = inflater.inflate(R.layout.item_blueberry_picker_text, parent, false);
        // Only the text picker row gets the brand colour; the colour picker row below is built
        // from the view alone.
        return new DialogPickerBlueberryTextViewHolder(view, controller.getBrandColor());
    }

    @Override
    public BaseDialogPickerViewHolder getDialogPickerColorViewHolder(LayoutInflater inflater, ViewGroup parent, MenuController controller) {
        View view = inflater.inflate(R.layout.item_blueberry_picker_color, parent, false);
        return new DialogPickerBlueberryColorViewHolder(view);
    }

    @Override
    public BaseDimensionViewHolder getDimensionTextViewHolder(LayoutInflater inflater, ViewGroup parent) {
        View view = inflater.inflate(R.layout.item_blueberry_dimension_text, parent, false);
        return new BlueberryDimensionsTextViewHolder(view);
    }

    @Override
    public BaseDimensionViewHolder getDimensionColorViewHolder(LayoutInflater inflater, ViewGroup parent) {
        View view = inflater.inflate(R.layout.item_blueberry_dimension_color, parent, false);
        // The dimension row factories receive no controller, so unlike the dialog picker rows they
        // have no brand colour to pass to their holders.
        return new BlueberryDimensionsColorViewHolder(view);
    }

    @Override
    public BaseCartViewHolder getCartViewHolder(LayoutInflater inflater, ViewGroup parent, MenuController menuController, OnUpdateListener onUpdateListener) {
        View view = inflater.inflate(R.layout.item_cart_blueberry, parent, false);
        // The controller and update listener are passed through to the cart row unchanged.
        return new BlueberryCartViewHolder(view, menuController, onUpdateListener);
    }

    @Override
    public FilterableProductsListAdapter getProductListAdapter(MenuController menuController) {
        // A new adapter is built for each call, bound to the given controller, and callers see it
        // only as a FilterableProductsListAdapter.
        return new BlueberryProductAdapter(menuController);
    }

    @Override
    public void initCartCheckoutButton(Activity activity, Button button, MenuController menuController) {
        // setBackground replaces the whole drawable, including any background set in XML, with a
        // filled rounded shape in the brand colour; the text is forced to white whatever that
        // colour is.
        button.setBackground(ButtonStyleFactoryKt.filledRoundedButtonBg(activity.getResources(), menuController.getBrandColor()));
        button.setTextColor(Color.WHITE);
    }

    @Override
    public void initCartEmptyLayout(Activity activity, Button button, MenuController menuController) {
        // The empty-cart button copies the checkout styling exactly, so any change to
        // initCartCheckoutButton also restyles this button.
        initCartCheckoutButton(activity, button, menuController);
    }

    @Override
    public BasePaymentTypeViewHolder getPaymentTypeViewHolder(LayoutInflater inflater, ViewGroup parent, MenuController menuController) {
        View view = inflater.inflate(R.layout.item_payment_type_blueberry, parent, false);
        // As with the cart and category rows, the controller goes straight to the holder.
        return new BlueberryPaymentTypeViewHolder(view, menuController);
    }

    @Override
    public BaseShopCategoryViewHolder getShopCategoriesViewHolder(LayoutInflater inflater, ViewGroup parent, MenuController menuController, boolean hasChildren) {
        // The layout comes from shopCategoryLayoutItemId() rather than a literal, so a subclass
        // that overrides that id also changes these rows.
        View view = inflater.inflate(shopCategoryLayoutItemId(), parent, false);
        return new BlueberryShopImageCategoryViewHolder(view, menuController);
    }

    @Override
    public BaseProposeProductViewHolder getProposeProductViewHolder(LayoutInflater inflater, ViewGroup parent, MenuController menuController) {
        // Same pattern as the category row: the layout id comes from proposeProductItemId().
        View view = inflater.inflate(proposeProductItemId(), parent, false);
        return new BlueberryProposeProductViewHolder(view, menuController);
    }

    @Override
    public BaseShopCategoriesFragment createCategoriesFragment() {
        // The two createCategoriesFragment overloads map one-to-one onto the two newInstance
        // overloads, one without a category and one with it.
        return BlueberryShopCategoriesFragment.newInstance();
    }

    @Override
    public BaseShopCategoriesFragment createCategoriesFragment(ShopCategoryModel category) {
        return BlueberryShopCategoriesFragment.newInstance(category);
    }

    @Override
    public BaseProductListFragment createProductListFragment(ShopCategoryModel category) {
        return BlueberryProductListFragment.newInstance(category);
    }

    @Override
    public BaseFinalizePurchaseFragment createFinalizePurchaseFragment(ArrayList<ProductModel> currentCart) {
        // The same ArrayList reference the caller passed is handed straight to newInstance.
        return BlueberryFinalizePurchaseFragment.newInstance(currentCart);
    }

    @Override
    public BaseCartFragment createCartFragment(ArrayList<ProductModel> currentCart) {
        // The cart fragment receives the caller's list reference in the same way as the checkout
        // fragment.
        return BlueberryCartFragment.newInstance(currentCart);
    }

    @Override
    public BaseAboutProductFragment createAboutProductFragment(ArrayList<Description> description) {
        return BlueberryAboutProductFragment.newInstance(description);
    }

    @Override
    public BaseIngredientsListFragment createIngredientsListFragment(ProductModel product) {
        return BlueberryIngredientsListFragment.newInstance(product);
    }

    @Override
    public BaseProductDetailsFragment createProductDetailsFragment(int productId) {
        // Only the id reaches the details fragment, so any product data must come from that
        // fragment itself.
        return BlueberryProductDetailsFragment.newInstance(productId);
    }

    @Nullable
    @Override
    public Intent createFullscreenImageGalleryIntent(@NotNull Context context, @NotNull ArrayList<GeekFile> files, int startPosition) {
        // Delegates to EssentialFullscreenImageGalleryActivity rather than a Blueberry-named
        // activity, passing the context, files and start position unchanged.
        return EssentialFullscreenImageGalleryActivity.createIntent(context, files, startPosition);
    }
}
