/*
 * Builds a Margherita with extra ingredients and checks its total in the cart, once in each shop
 * template. The flow is: add the pizza, pick ingredients on the ingredients screen, add to the
 * cart, then go to the cart through the shopping dialog. openShop restarts the app with an empty
 * stored cart on each pass, so one pass's cart never carries into the next.
 */
package com.ralvevex.app10152.shop;

import static org.junit.Assert.assertTrue;

import android.view.ViewGroup;
import android.widget.TextView;

import com.ralvevex.app10152.R;
import com.ralvevex.app10152.fragment.shop.shoppingdialog.BaseShoppingDialogFragment;
import com.ralvevex.app10152.fragment.shop.subproduct.BaseIngredientsListFragment;

import org.junit.Test;

public class IngredientsTest extends ShopTestBase {

    @Test
    public void pickedIngredientsBeyondTheFreeOneArePaidInTheCart() {
        for (String template : TEMPLATES) {
            openShop(template);
            tap("Pizza");
            tap("Margherita");
            // a product with components goes to its ingredients before the cart
            tapId(R.id.add_to_car_button);
            assertTrue(shown() instanceof BaseIngredientsListFragment);
            plus("Cheese");
            plus("Cheese");
            plus("Olives");
            tapId(R.id.add_to_cart_btn);
            tapInDialog(BaseShoppingDialogFragment.Companion.getTAG(), R.id.go_to_cart_btn);
            waitForText("Olives");
            // 10.00 for the pizza, one cheese free, 2.00 for the other, 1.50 for the olives
            assertTrue(((TextView) activity.findViewById(R.id.total_price)).getText().toString().contains("$13.50"));
        }
    }

    /**
     * Clicks the third child of the picker found in the ingredient's row; the test counts each
     * call as one more of that ingredient, so two calls on Cheese make two.
     */
    private void plus(String ingredient) {
        ((ViewGroup) inRow(ingredient, R.id.quantity_picker)).getChildAt(2).performClick();
        idle();
    }
}
