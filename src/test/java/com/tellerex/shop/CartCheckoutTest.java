/*
 * Drives the cart and checkout screens under Robolectric against the local server that ShopTest
 * provides. Before each test the server holds a router at 120, a signal booster at 80 and a promo
 * that takes 10 percent off, and the cart holds one of each product. Each test clicks through the
 * cart, address, date and payment screens, then checks both the totals on screen and what the
 * server recorded. The helpers openCart, datesScreen and orders shorten the shared paths.
 * datesScreen returns the dates screen, so a test can press next again to reopen the payment
 * choice after one payment method fails.
 */
package com.tellerex.shop;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.google.firebase.firestore.FirebaseFirestore;
import com.tellerex.R;
import com.tellerex.models.GetPromoResponse;
import com.tellerex.models.ShopAddressAddInput;
import com.tellerex.models.ShopCardResponse;
import com.tellerex.models.ShopOrderResponse;
import com.tellerex.network.interfaces.GetCardView;
import com.tellerex.network.interfaces.GetPromoView;
import com.tellerex.network.interfaces.ShopAddressAddResultView;
import com.tellerex.network.interfaces.ShopOrdersResultView;
import com.tellerex.network.retrofit.Presenter;
import com.tellerex.view.HomeActivity;
import com.tellerex.view.dialog.CreateNewAddressDialog;
import com.tellerex.view.dialog.DialogConfirmOrderPayment;
import com.tellerex.view.dialog.PaymentConfirmDialog;
import com.tellerex.view.dialog.PaymentSendCodeDialog;
import com.tellerex.view.dialog.SelectCityShopDialog;
import com.tellerex.view.home.home_new.ShopCartAddressesActivity;
import com.tellerex.view.home.home_new.ShopCartDatesActivity;
import com.tellerex.view.home.home_new.ShopCartProductsActivity;
import com.tellerex.view.home.home_new.ShopOrdersActivity;

import localserver.Payments;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

/** The cart (quantities, selection, removal, promo code) and checkout with its payment types. */
@RunWith(RobolectricTestRunner.class)
public class CartCheckoutTest extends ShopTest {

    /**
     * Runs before every test, so each test starts with two cart rows, row 0 the router and row 1
     * the booster. A test that needs an empty cart calls server.clear() first.
     */
    @Before
    public void cart() throws Exception {
        // ShopTabTest shows what the last three arguments do: a zero count or a false first flag
        // refuses the add as unavailable, and a false last flag refuses it as inactive.
        server.shop.addProduct("1", "راوتر", "120", "Product", "TP-Link", 4, true, true);
        server.shop.addProduct("2", "مقوي إشارة", "80", "Product", "Huawei", 2, true, true);
        server.shop.addPromo("SAVE10", "10");
        addToCart("1");
        addToCart("2");
    }

    /** The cart screen, opened from the shop tab's cart icon. */
    private ShopCartProductsActivity openCart() {
        HomeActivity home = openTab(R.id.navigation_shop);
        home.findViewById(R.id.cart).performClick();
        // The cart icon starts the cart screen, and open hands the test that started activity so
        // it can be driven.
        return open(ShopCartProductsActivity.class);
    }

    @Test
    public void cartQuantitiesChangeAndUnselectedOrRemovedItemsLeaveTheTotal() throws Exception {
        // A second add of product 2 raises its quantity to 2 instead of adding a row, so the total
        // is 120 + 2 × 80 = 280.
        addToCart("2");
        ShopCartProductsActivity cart = openCart();
        View screen = cart.getWindow().getDecorView();
        RecyclerView rows = list(cart, R.id.recycler);
        assertEquals("280.0د.ل", text(screen, R.id.total_cost));
        assertEquals("2", text(row(rows, 1), R.id.product_quantity));

        // Raising the router to 2 gives 2 × 120 + 2 × 80 = 400.
        row(rows, 0).findViewById(R.id.product_increase).performClick();
        assertEquals("2", text(row(rows, 0), R.id.product_quantity));
        assertEquals("400.0د.ل", text(screen, R.id.total_cost));
        // Two decreases from 2 leave 1, not 0, because the quantity stops at 1. The bottom total
        // becomes 240 + 80 = 320.
        row(rows, 1).findViewById(R.id.product_decrease).performClick();
        row(rows, 1).findViewById(R.id.product_decrease).performClick();
        assertEquals("1", text(row(rows, 1), R.id.product_quantity));
        assertEquals("320.0د.ل", text(screen, R.id.total_cost_bottom));

        // Clicking the body of a row unselects it, which takes its 80 out of the total and leaves
        // 240. The row stays in the list, as the later count of 1 shows.
        row(rows, 1).performClick();
        assertEquals("240.0د.ل", text(screen, R.id.total_cost));

        // Removing the router also deletes it on the server. The unselected booster stays both on
        // screen and in the server cart.
        assertEquals("تم حذف المعدة من السلة", toastOf(row(rows, 0).findViewById(R.id.product_remove)));
        assertEquals(1, rows.getAdapter().getItemCount());
        // The lambda passes the given view interface to the presenter, and arg(0) reads the first
        // value passed back, here the cart as the server now holds it.
        ShopCardResponse left = call(GetCardView.class, view -> Presenter.getInstance(context).executeGetCard(view)).arg(0);
        assertEquals(1, left.getData().size());
    }

    @Test
    public void removeAllEmptiesTheCart() throws Exception {
        ShopCartProductsActivity cart = openCart();
        RecyclerView rows = list(cart, R.id.recycler);
        // The toast count is read first because clearing the two items raises one toast per item,
        // and the await below waits for both.
        int shown = ShadowToast.shownToastCount();
        cart.findViewById(R.id.remove_all).performClick();
        await(() -> ShadowToast.shownToastCount() == shown + 2);
        assertEquals("تم حذف المعدة من السلة", ShadowToast.getTextOfLatestToast());
        assertEquals(0, rows.getAdapter().getItemCount());
        assertEquals(View.VISIBLE, cart.findViewById(R.id.no_items).getVisibility());
        assertEquals("0.0د.ل", text(cart.getWindow().getDecorView(), R.id.total_cost));
        // The server cart is empty too, so the removal is not only on screen.
        ShopCardResponse left = call(GetCardView.class, view -> Presenter.getInstance(context).executeGetCard(view)).arg(0);
        assertEquals(0, left.getData().size());
    }

    @Test
    public void promoCodeLowersTheTotal_aWrongCodeIsRefused() throws Exception {
        ShopCartProductsActivity cart = openCart();
        View screen = cart.getWindow().getDecorView();
        list(cart, R.id.recycler);
        // SAVE99 is not a promo on the server, so the check is refused with a toast and the
        // discounted-price row stays hidden.
        type(screen, R.id.discount_code, "SAVE99");
        assertEquals("كود التخفيض غير صحيح", toastOf(cart.findViewById(R.id.check_promo_code)));
        assertEquals(View.GONE, cart.findViewById(R.id.price_after_discount_view).getVisibility());

        // SAVE10 takes 10 percent off the 200 total: 200 − 20 = 180. The check runs
        // asynchronously, hence the await. Once the promo is accepted, the code field is cleared.
        type(screen, R.id.discount_code, "SAVE10");
        cart.findViewById(R.id.check_promo_code).performClick();
        await(() -> cart.findViewById(R.id.price_after_discount_view).getVisibility() == View.VISIBLE);
        assertEquals("180.0د.ل", text(screen, R.id.total_cost_after_discount));
        assertEquals("", text(screen, R.id.discount_code));
    }

    @Test
    public void aPromoKeepsLoweringTheTotalWhenAQuantityChanges() throws Exception {
        ShopCartProductsActivity cart = openCart();
        View screen = cart.getWindow().getDecorView();
        RecyclerView rows = list(cart, R.id.recycler);
        type(screen, R.id.discount_code, "SAVE10");
        cart.findViewById(R.id.check_promo_code).performClick();
        await(() -> cart.findViewById(R.id.price_after_discount_view).getVisibility() == View.VISIBLE);
        // The promo stays applied while quantities change. With the router at 2, the total is 320
        // and the discounted total is 320 × 0.9 = 288. The bottom total follows the discounted
        // figure, not the plain one.
        row(rows, 0).findViewById(R.id.product_increase).performClick();
        assertEquals("320.0د.ل", text(screen, R.id.total_cost));
        assertEquals("288.0د.ل", text(screen, R.id.total_cost_after_discount));
        assertEquals("288.0د.ل", text(screen, R.id.total_cost_bottom));
    }

    @Test
    public void anEmptyCartGoesOnToAddresses_whereNextWithNoneAsksForOne() throws Exception {
        // This empties the server, so the cart opens with the empty-state view. Buying is still
        // allowed and leads to an addresses screen that has nothing saved, where next is refused
        // with a toast asking for an address.
        server.clear();
        ShopCartProductsActivity cart = openCart();
        await(() -> cart.findViewById(R.id.no_items).getVisibility() == View.VISIBLE);
        cart.findViewById(R.id.buy_order).performClick();
        ShopCartAddressesActivity addresses = open(ShopCartAddressesActivity.class);
        await(() -> addresses.findViewById(R.id.no_items).getVisibility() == View.VISIBLE);
        assertEquals("أختر عنوان", toastOf(addresses.findViewById(R.id.next)));
    }

    private ShopOrderResponse orders() throws InterruptedException {
        // Fetches the user's orders sorted by PriceHigh with no type filter. Each entry of
        // getData() is one order line, and the tests read its element 0 as a map of that line's
        // fields.
        return call(ShopOrdersResultView.class, view -> Presenter.getInstance(context).executeGetOrders("PriceHigh", "All", view)).arg(0);
    }

    @Test
    public void cashOnDeliveryPlacesTheOrderWithANewAddressAndADate() throws Exception {
        // The city picker lists these two documents. The map is reused for the second document
        // with its fields replaced.
        Map<String, Object> city = new java.util.HashMap<>();
        city.put("id", "t");
        city.put("name", "طرابلس");
        FirebaseFirestore.getInstance().collection("CITIES_SHOP").document("t").set(city);
        city.put("id", "b");
        city.put("name", "بنغازي");
        FirebaseFirestore.getInstance().collection("CITIES_SHOP").document("b").set(city);

        ShopCartProductsActivity cart = openCart();
        list(cart, R.id.recycler);
        type(cart.getWindow().getDecorView(), R.id.discount_code, "SAVE10");
        cart.findViewById(R.id.check_promo_code).performClick();
        await(() -> cart.findViewById(R.id.price_after_discount_view).getVisibility() == View.VISIBLE);
        cart.findViewById(R.id.buy_order).performClick();

        ShopCartAddressesActivity addresses = open(ShopCartAddressesActivity.class);
        await(() -> addresses.findViewById(R.id.no_items).getVisibility() == View.VISIBLE);
        addresses.findViewById(R.id.add_address).performClick();
        CreateNewAddressDialog form = dialog(CreateNewAddressDialog.class);
        form.findViewById(R.id.city).performClick();
        SelectCityShopDialog cities = dialog(SelectCityShopDialog.class);
        RecyclerView cityRows = cities.findViewById(R.id.recycler);
        await(() -> cityRows.getAdapter() != null);
        // The name is read off row 1 before the click, so the checks do not depend on the order in
        // which the cities are listed.
        String chosen = text(row(cityRows, 1), R.id.name);
        row(cityRows, 1).performClick();
        cities.findViewById(R.id.agree).performClick();
        View fields = form.getWindow().getDecorView();
        // Agreeing in the picker copies the picked city name into the form's city field.
        assertEquals(chosen, text(fields, R.id.city));
        type(fields, R.id.state, "الحدائق");
        type(fields, R.id.address, "شارع جمال");
        type(fields, R.id.phone_number, "0923456789");
        // Saving with city, state, address and phone filled adds the address, and it appears as
        // the first row, identified by its phone number.
        assertEquals("تم إضافة العنوان بنجاح", toastOf(form.findViewById(R.id.save)));
        RecyclerView addressRows = list(addresses, R.id.recycler);
        assertEquals("0923456789", text(row(addressRows, 0), R.id.address_number));
        // With one address listed, next goes on to the dates screen instead of raising the toast
        // seen in the empty case.
        addresses.findViewById(R.id.next).performClick();

        ShopCartDatesActivity dates = open(ShopCartDatesActivity.class);
        // The dates screen titles itself with the chosen address's city.
        assertEquals(chosen, text(dates.getWindow().getDecorView(), R.id.address_title));
        list(dates, R.id.recycler);
        // Next is pressed without picking a date, so the default date is kept; the arrivalDate
        // check below shows it is today.
        dates.findViewById(R.id.next).performClick();
        // Pay at delivery needs no payment step and creates the order at once.
        payBy(R.id.pay_at_deliver);
        await(() -> "تم إنشاء الطلب بنجاح".equals(ShadowToast.getTextOfLatestToast()));

        // Success starts the orders screen, asking for Product orders, and the home screen. It
        // also leaves a confirmation dialog that shows the discounted 180.0.
        Intent ordersScreen = started(ShopOrdersActivity.class);
        assertNotNull(started(HomeActivity.class));
        assertEquals("Product", ordersScreen.getStringExtra("Type"));
        assertEquals("180.0 د.ل", text(dialog(DialogConfirmOrderPayment.class).getWindow().getDecorView(), R.id.order_total));

        // The order has two lines, one per cart product. The first line carries the promo's server
        // id, the whole discounted total of 180.0 rather than its own price, the chosen city as
        // addressName and today's date as arrivalDate.
        ArrayList<ArrayList<Object>> lines = orders().getData();
        assertEquals(2, lines.size());
        Map<?, ?> line = (Map<?, ?>) lines.get(0).get(0);
        // The promo's id is looked up from the server instead of assumed.
        GetPromoResponse promo = call(GetPromoView.class, view -> Presenter.getInstance(context).executeGetPromo("SAVE10", view)).arg(0);
        assertEquals(promo.getData().get(0).getId(), line.get("promoCodeId"));
        assertEquals("180.0", line.get("total"));
        assertEquals(chosen, line.get("addressName"));
        assertEquals(new SimpleDateFormat("yyyy-MM-dd").format(new Date()), line.get("arrivalDate"));
    }

    /** The shop tab's cart, checked out to the dates screen with the user's saved address. */
    private ShopCartDatesActivity datesScreen(int... unselectedRows) throws Exception {
        // The address is saved through the presenter for user-1, so the addresses screen lists it
        // and next can go on without the form.
        ShopAddressAddInput address = new ShopAddressAddInput();
        address.setCity("طرابلس");
        address.setAddress("شارع عمر المختار");
        address.setPhone("0912345678");
        address.setState("المركز");
        address.setUserId("user-1");
        call(ShopAddressAddResultView.class, view -> Presenter.getInstance(context).executeAddressAdd(address, view));
        ShopCartProductsActivity cart = openCart();
        RecyclerView rows = list(cart, R.id.recycler);
        // Each listed index unselects that cart row before buying. The indices stay valid because
        // unselecting does not remove rows.
        for (int unselected : unselectedRows) row(rows, unselected).performClick();
        cart.findViewById(R.id.buy_order).performClick();
        ShopCartAddressesActivity addresses = open(ShopCartAddressesActivity.class);
        list(addresses, R.id.recycler);
        addresses.findViewById(R.id.next).performClick();
        ShopCartDatesActivity dates = open(ShopCartDatesActivity.class);
        // This last next opens the payment choice. A test that wants a second payment method
        // presses next again on the returned screen.
        dates.findViewById(R.id.next).performClick();
        return dates;
    }

    @Test
    public void sadadAndCardAnswerUnpaidAndPlaceNoOrder_anEmptyPhoneIsAskedFor() throws Exception {
        ShopCartDatesActivity dates = datesScreen();
        // Sadad first asks for a phone number, and saving with the field empty is refused with a
        // toast.
        payBy(R.id.sadad_view);
        assertEquals("أدخل رقم الهاتف", toastOf(dialog(PaymentSendCodeDialog.class).findViewById(R.id.save)));
        // By default the server answers unpaid, so sendSadadCode returns REFUSED and no dialog
        // asking for the received code appears.
        assertEquals(REFUSED, sendSadadCode("0912345678"));
        assertNull(dialog(PaymentConfirmDialog.class));

        // The payment choice is reopened for the moamalat_view method, whose failure toast begins
        // with the server's refusal text.
        dates.findViewById(R.id.next).performClick();
        payBy(R.id.moamalat_view);
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith("failed by:- " + REFUSED));

        // Neither refused payment places an order or opens the orders screen.
        assertEquals(0, orders().getData().size());
        assertNull(started(ShopOrdersActivity.class));
    }

    @Test
    public void paidSadadPlacesTheOrder() throws Exception {
        // Payments.paid makes the server answer Sadad as paid, so the code dialog appears and
        // confirming it creates the order.
        Payments.paid(server);
        ShopCartDatesActivity dates = datesScreen();
        payBy(R.id.sadad_view);
        // The threads alive before the code is sent form the baseline against which timersLeft
        // compares.
        Set<Thread> earlier = Thread.getAllStackTraces().keySet();
        sendSadadCode("0912345678");
        PaymentConfirmDialog confirm = dialog(PaymentConfirmDialog.class);
        type(confirm.getWindow().getDecorView(), R.id.otp_code, "4321");
        confirm.findViewById(R.id.save).performClick();
        await(() -> "تم إنشاء الطلب بنجاح".equals(ShadowToast.getTextOfLatestToast()));
        // The closed dialog's five-minute limit no longer waits to say the time ran out.
        assertTrue(timersLeft(earlier).isEmpty());
        // With no promo the total is 120 + 80 = 200. addressName is the city of the address saved
        // in datesScreen.
        Map<?, ?> line = (Map<?, ?>) orders().getData().get(0).get(0);
        assertEquals("200.0", line.get("total"));
        assertEquals("طرابلس", line.get("addressName"));
    }

    @Test
    @Config(qualifiers = "ar")
    public void onAnArabicDeviceTheDatesGoInLatinDigits() throws Exception {
        // The qualifiers give the device an Arabic locale. The expected date uses Locale.US, so
        // the test passes only if the app writes both dates with Latin digits.
        datesScreen();
        payBy(R.id.pay_at_deliver);
        await(() -> "تم إنشاء الطلب بنجاح".equals(ShadowToast.getTextOfLatestToast()));
        Map<?, ?> line = (Map<?, ?>) orders().getData().get(0).get(0);
        String today = new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(new Date());
        assertEquals(today, line.get("arrivalDate"));
        assertEquals(today, line.get("createDate"));
    }

    @Test
    public void nothingSelectedIsNeitherPaidNorOrdered() throws Exception {
        // Both cart rows are unselected, so the order would carry no items.
        ShopCartDatesActivity dates = datesScreen(0, 1);
        payBy(R.id.sadad_view);
        // Sadad stops before asking for a phone: a support-error toast shows and no phone dialog
        // opens.
        assertEquals("حدث خطأ أثناء شراء هذا المنتج رجاء التواصل مع الدعم", ShadowToast.getTextOfLatestToast());
        assertNull(dialog(PaymentSendCodeDialog.class));

        dates.findViewById(R.id.next).performClick();
        payBy(R.id.pay_at_deliver);
        // Pay at delivery also fails, ending in the app's try-again-later string.
        await(() -> dates.getString(R.string.try_again_later).equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(0, orders().getData().size());
        assertNull(started(ShopOrdersActivity.class));
    }
}
