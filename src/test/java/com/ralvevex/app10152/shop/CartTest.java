/*
 * Checks the shopping cart under each main template by driving the shop UI: adding a shirt with
 * either follow-up choice, changing quantities, removing the item, and the cart outliving an app
 * restart. cart() gives the app's cart, whose count is compared after each step alongside what the
 * screen shows.
 */
package com.ralvevex.app10152.shop;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.os.Bundle;
import android.graphics.Rect;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.test.platform.app.InstrumentationRegistry;

import com.ralvevex.app10152.R;
import com.ralvevex.app10152.fragment.shop.mycart.BaseCartFragment;

import org.junit.Test;
import org.robolectric.shadows.ShadowPopupMenu;

public class CartTest extends ShopTestBase {

    @Test
    public void addingAsksWhereToGoOnAndTheCartIsStored() {
        for (String template : TEMPLATES) {
            openShop(template);
            openShirt("Linen shirt");
            // Continue shopping goes back to the shop listing, where "Pizza" shows.
            addToCart(R.id.continue_shopping_btn);
            waitForText("Pizza");
            openShirt("Linen shirt");
            addToCart(R.id.go_to_cart_btn);
            assertTrue(shown() instanceof BaseCartFragment);
            waitForText("Linen shirt");
            // Two adds of the same shirt give a count of 2.
            assertEquals(2, cart().count());
            // put away, the app stores its cart, and finds it again on its next start
            InstrumentationRegistry.getInstrumentation().callActivityOnSaveInstanceState(activity, new Bundle());
            // The in-memory cart is cleared before startApp, so the 2 read afterwards can only
            // come from what was stored on save.
            cart().clear();
            startApp();
            assertEquals(2, cart().count());
            // The stored entry keeps the dimension picked on the product page, id 11.
            assertEquals(11, cart().cart().get(0).getPickedDimension().getId());
        }
    }

    @Test
    public void quantitiesChangeTheTotalAndRemovalEmptiesTheCart() {
        for (String template : TEMPLATES) {
            openShop(template);
            openShirt("Cotton shirt");
            addToCart(R.id.go_to_cart_btn);
            waitFor(() -> total().contains("$20.00"));
            // The total must be on screen, not just set, for each template.
            assertTrue(template, activity.findViewById(R.id.total_price).getGlobalVisibleRect(new Rect()));
            ViewGroup counter = (ViewGroup) inRow("Cotton shirt", R.id.counter_view);
            // Child 2 of the counter raises the quantity and child 0 lowers it, so $20.00 becomes
            // $40.00 and then $20.00 again. The count of 2 in between shows that count follows
            // quantity, not rows.
            counter.getChildAt(2).performClick();
            waitFor(() -> total().contains("$40.00"));
            assertEquals(2, cart().count());
            counter.getChildAt(0).performClick();
            waitFor(() -> total().contains("$20.00"));

            // BLUEBERRY removes from a button in the row; SUBSTANCE opens a popup menu whose
            // delete item must then be invoked.
            inRow("Cotton shirt", template.equals("BLUEBERRY") ? R.id.removeFromCartButton : R.id.delete_option_iv).performClick();
            if (template.equals("SUBSTANCE")) {
                ShadowPopupMenu.getLatestPopupMenu().getMenu().performIdentifierAction(R.id.delete_product_item, 0);
            }
            // An empty cart offers continue shopping and hides checkout.
            waitFor(() -> activity.findViewById(R.id.continue_shopping_btn).isShown());
            assertFalse(activity.findViewById(R.id.checkout_btn).isShown());
            assertEquals(0, cart().count());
        }
    }

    private String total() {
        return ((TextView) activity.findViewById(R.id.total_price)).getText().toString();
    }
}
