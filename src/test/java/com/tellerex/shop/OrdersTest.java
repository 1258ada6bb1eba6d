/*
 * Seeds products and two orders on the local server through the presenter, then opens the orders
 * screen from the profile tab. It checks the listing, the sort and type dialogs, and copying a
 * card's code. Each order line is its own row, so two orders holding three products give three
 * rows.
 */
package com.tellerex.shop;

import static org.junit.Assert.assertEquals;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.tellerex.R;
import com.tellerex.models.OrderAddInput;
import com.tellerex.models.OrderAddProductInput;
import com.tellerex.network.interfaces.ShopAddressAddResultView;
import com.tellerex.network.retrofit.Presenter;
import com.tellerex.view.HomeActivity;
import com.tellerex.view.dialog.ShopOrdersArrangeDialog;
import com.tellerex.view.dialog.ShopOrdersFilterDialog;
import com.tellerex.view.home.home_new.ShopOrdersActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;

/** My shop orders: filtered by type, sorted, and a card's code copied. */
@RunWith(RobolectricTestRunner.class)
public class OrdersTest extends ShopTest {

    /**
     * Builds one order for user-1 from alternating product id and price arguments, each item at
     * quantity 1. An odd argument count throws ArrayIndexOutOfBoundsException when reading the
     * missing price.
     */
    private void order(String... productIdAndPrice) throws InterruptedException {
        OrderAddInput order = new OrderAddInput();
        order.setUserId("user-1");
        ArrayList<OrderAddProductInput> items = new ArrayList<>();
        for (int i = 0; i < productIdAndPrice.length; i += 2) {
            OrderAddProductInput item = new OrderAddProductInput();
            item.setProduct_id(productIdAndPrice[i]);
            item.setPrice(productIdAndPrice[i + 1]);
            item.setQuantity("1");
            items.add(item);
        }
        order.setCartJson(items);
        call(ShopAddressAddResultView.class, view -> Presenter.getInstance(context).executeOrderAdd(order, view));
    }

    private static String firstName(RecyclerView rows) {
        return text(row(rows, 0), R.id.name);
    }

    @Test
    public void myOrdersAreFilteredAndSorted_aCardsCodeIsCopied() throws Exception {
        server.shop.addProduct("1", "راوتر", "120", "Product", "TP-Link", 4, true, true);
        server.shop.addProduct("2", "مقوي إشارة", "80", "Product", "Huawei", 2, true, true);
        server.shop.addProduct("3", "بطاقة ليبيانا 10", "10", "Local Cards", "Libyana", 9, true, true);
        // Only this card product has a code. Card rows show a code button, while plain product
        // rows hide it.
        server.shop.addProductCode("3", "بطاقة ليبيانا 10", "5544-3322");
        // Two orders are placed: the router alone, then the card together with the booster.
        order("1", "120");
        order("3", "10", "2", "80");

        HomeActivity home = openTab(R.id.navigation_profile);
        home.findViewById(R.id.orders_layout).performClick();
        ShopOrdersActivity orders = open(ShopOrdersActivity.class);
        View screen = orders.getWindow().getDecorView();
        RecyclerView rows = list(orders, R.id.recycler);
        assertEquals(3, rows.getAdapter().getItemCount());
        // The router, the dearest line at 120, comes first. Its price text ends with a space.
        assertEquals("راوتر", firstName(rows));
        assertEquals("120 د.ل ", text(row(rows, 0), R.id.price));
        assertEquals(View.GONE, row(rows, 0).findViewById(R.id.ask_for_code).getVisibility());

        // Lowest price puts the 10 card first. Newest then puts the booster from the second order
        // first.
        orders.findViewById(R.id.arrange_click).performClick();
        rows = reload(screen, R.id.recycler, dialog(ShopOrdersArrangeDialog.class).findViewById(R.id.lowest_price_view));
        assertEquals("بطاقة ليبيانا 10", firstName(rows));
        orders.findViewById(R.id.arrange_click).performClick();
        rows = reload(screen, R.id.recycler, dialog(ShopOrdersArrangeDialog.class).findViewById(R.id.newest_view));
        assertEquals("مقوي إشارة", firstName(rows));

        // The Products filter leaves the router and the booster. Local cards leaves only the card,
        // whose button copies its code to the clipboard.
        orders.findViewById(R.id.types_click).performClick();
        rows = reload(screen, R.id.recycler, dialog(ShopOrdersFilterDialog.class).findViewById(R.id.products_view));
        assertEquals(2, rows.getAdapter().getItemCount());
        orders.findViewById(R.id.types_click).performClick();
        rows = reload(screen, R.id.recycler, dialog(ShopOrdersFilterDialog.class).findViewById(R.id.local_cards_view));
        assertEquals(1, rows.getAdapter().getItemCount());
        assertEquals(" تم نسخ الكود ل بطاقة ليبيانا 10", toastOf(row(rows, 0).findViewById(R.id.ask_for_code)));
        assertEquals("5544-3322", clipboard(orders));
    }
}
