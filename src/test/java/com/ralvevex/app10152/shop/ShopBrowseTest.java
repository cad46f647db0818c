/*
 * Goes from the top categories to the shirts list and then to a shirt's details in each template,
 * checking what each screen shows. After that it checks two template-specific behaviours: in
 * Substance, a size picked in the option picker changes the price; in Blueberry, a proposed
 * product that is out of stock shows the out-of-stock text and hides the add-to-cart button.
 */
package com.ralvevex.app10152.shop;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.support.v7.widget.Toolbar;

import com.ralvevex.app10152.R;
import com.ralvevex.app10152.fragment.shop.productdetails.base.BaseProductDetailsFragment;
import com.ralvevex.app10152.fragment.shop.productdetails.bottompicker.BottomPickerDialog;

import org.junit.Test;

public class ShopBrowseTest extends ShopTestBase {

    @Test
    public void categoriesLeadToProducts() {
        for (String template : TEMPLATES) {
            openShop(template);
            waitForText("Pizza");
            tap("Clothes");
            // the subcategory's own toolbar is the action bar: it holds the cart
            assertNotNull(((Toolbar) activity.findViewById(R.id.toolbar)).getMenu().findItem(R.id.menu_item_cart));
            tap("Shirts");
            waitForText("Linen shirt");
            waitForText("Cotton shirt");
            // The search-failed message, formatted for "Shirts", must not appear once the list has
            // loaded.
            assertFalse(showsText(activity.getWindow().getDecorView(), app().getString(R.string.SHOP_SEARCH_FAILED_PATTERN, "Shirts")));
        }
    }

    @Test
    public void productDetailsShowOptionsAndPropositions() {
        for (String template : TEMPLATES) {
            openShop(template);
            openShirt("Linen shirt");
            assertTrue(shown() instanceof BaseProductDetailsFragment);
            waitForText("Linen shirt");
            // Only VIOLET_DREAMS is checked for the category label.
            if (template.equals("VIOLET_DREAMS")) {
                waitForText(app().getString(R.string.CATEGORY_LABEL, "Shirts"));
            }
            // the cotton shirt is proposed with it
            waitForText("Cotton shirt");
        }
        // the Substance option picker: a picked size changes the price
        openShop("SUBSTANCE");
        openShirt("Linen shirt");
        waitForText("$40.00");
        tapId(R.id.optionsLabel);
        String picker = BottomPickerDialog.Companion.getTAG();
        // The dialog fragment can exist before its Dialog does, so both are waited for before the
        // size "L" is looked up among the dialog's views.
        waitFor(() -> dialog(picker) != null && dialog(picker).getDialog() != null);
        find(dialog(picker).getDialog().getWindow().getDecorView(), "L").performClick();
        tapInDialog(picker, R.id.confirmPickBtn);
        waitForText("$45.00");

        // The quantity is changed in the in-memory backend before Blueberry is started, so the app
        // loads product 2 (the cotton shirt) already out of stock. The shirt is then reached as a
        // proposition on the linen shirt's details.
        backend.byId("products", 2).addProperty("quantity", 0);
        openShop("BLUEBERRY");
        openShirt("Linen shirt");
        tap("Cotton shirt");
        waitForText(app().getString(R.string.PRODUCT_IS_OUT_OF_STOCK));
        assertFalse(activity.findViewById(R.id.add_to_car_button).isShown());
    }
}
