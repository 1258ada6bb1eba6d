/*
 * Covers the shop tab under Robolectric. Before each test the local server holds two equipment
 * products, one card product, three card companies (two local, one national) and three cards under
 * two of those companies. Tests open the tab, click rows and buttons, and check toasts, counters
 * and reloaded lists. companyCards builds the company screen from the intent the tab started and
 * returns its controller, so one test can drive pause, stop and resume. A Sadad card purchase is
 * refused by default and completes after Payments.paid.
 */
package com.tellerex.shop;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.tellerex.R;
import com.tellerex.view.HomeActivity;
import com.tellerex.view.adapters.ShopCardAdapter;
import com.tellerex.view.adapters.ShopProductCardAdapter;
import com.tellerex.view.dialog.PaymentConfirmDialog;
import com.tellerex.view.home.home_new.ShopCompanyCardsActivity;
import com.tellerex.view.home.home_new.ShopOrdersCardsActivity;

import localserver.Payments;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;

import java.util.Set;

/** The shop tab: products, wishlist, adding to the cart, card companies and buying a card. */
@RunWith(RobolectricTestRunner.class)
public class ShopTabTest extends ShopTest {

    @Before
    public void catalogue() {
        // Only the two Product items appear in the equipment grid. The Local Cards product shows
        // up only through a company search.
        server.shop.addProduct("1", "راوتر", "120", "Product", "TP-Link", 4, true, true);
        server.shop.addProduct("2", "مقوي إشارة", "80", "Product", "Huawei", 2, true, true);
        server.shop.addProduct("3", "بطاقة ليبيانا 10", "10", "Local Cards", "Libyana", 9, true, true);
        // The third argument files each company as local or as national, and national companies
        // are listed under the international tab.
        server.cardsStore.addCompany("c1", "ليبيانا", "local", "http://localhost:18080/shop/imageservices/getimage");
        server.cardsStore.addCompany("c2", "المدار", "local", "http://localhost:18080/shop/imageservices/getimage");
        server.cardsStore.addCompany("c3", "Google Play", "national", "http://localhost:18080/shop/imageservices/getimage");
        // Two cards belong to c1 and one to c2, so the first local company shows two cards.
        server.cardsStore.addCard("11", "c1", "ليبيانا 5", "5", "CODE-5", "");
        server.cardsStore.addCard("12", "c1", "ليبيانا 10", "10", "CODE-10", "");
        server.cardsStore.addCard("13", "c2", "المدار 5", "5", "CODE-M5", "");
    }

    @Test
    public void productsAreListedAndSearchedByName() throws Exception {
        HomeActivity home = openTab(R.id.navigation_shop);
        RecyclerView grid = list(home, R.id.recycler);
        assertEquals(2, grid.getAdapter().getItemCount());
        assertEquals("راوتر", text(row(grid, 0), R.id.title));
        assertEquals("120 د.ل", text(row(grid, 0), R.id.price));

        // The search matches product names, so this text keeps only the booster.
        type(home.getWindow().getDecorView(), R.id.auto_complete_company_named, "مقوي");
        grid = reload(home.getWindow().getDecorView(), R.id.recycler, home.findViewById(R.id.searchImageView));
        assertEquals(1, grid.getAdapter().getItemCount());
        assertEquals("مقوي إشارة", text(row(grid, 0), R.id.title));
    }

    @Test
    public void wishlistIsTurnedOnAndOff() throws Exception {
        HomeActivity home = openTab(R.id.navigation_shop);
        RecyclerView grid = list(home, R.id.recycler);
        // The like button on row 1 turns its wish flag on. The reload through equipments_click
        // fetches again, so the flags come from the server, and row 0 stays off.
        assertEquals("تم إضافة المعدة للمفضلة", toastOf(row(grid, 1).findViewById(R.id.like)));
        grid = reload(home.getWindow().getDecorView(), R.id.recycler, home.findViewById(R.id.equipments_click));
        assertTrue(((ShopCardAdapter) grid.getAdapter()).models.get(1).getWish());
        assertFalse(((ShopCardAdapter) grid.getAdapter()).models.get(0).getWish());

        // A second click turns the flag off again.
        assertEquals("تم حذف المعدة من المفضلة", toastOf(row(grid, 1).findViewById(R.id.like)));
        grid = reload(home.getWindow().getDecorView(), R.id.recycler, home.findViewById(R.id.equipments_click));
        assertFalse(((ShopCardAdapter) grid.getAdapter()).models.get(1).getWish());
    }

    @Test
    public void productIsAddedToTheCartAndTheBadgeCounts() throws Exception {
        HomeActivity home = openTab(R.id.navigation_shop);
        RecyclerView grid = list(home, R.id.recycler);
        assertEquals("تم إضافة المعدة للسلة", toastOf(row(grid, 0).findViewById(R.id.cart)));
        assertEquals(View.VISIBLE, home.findViewById(R.id.cart_counter).getVisibility());
        assertEquals("1", text(home.getWindow().getDecorView(), R.id.cart_counter));

        // A fresh start of the tab counts the cart on the server.
        home = openTab(R.id.navigation_shop);
        final View counter = home.findViewById(R.id.cart_counter);
        await(() -> counter.getVisibility() == View.VISIBLE);
        assertEquals("1", text(home.getWindow().getDecorView(), R.id.cart_counter));
    }

    @Test
    public void unavailableOrInactiveProductIsNotAdded() throws Exception {
        server.clear();
        // The false seventh argument makes product 1 unavailable, the zero count makes product 2
        // unavailable, and the false last argument makes product 4 inactive. Each add is refused
        // with its own toast, and the badge stays hidden.
        server.shop.addProduct("1", "راوتر", "120", "Product", "TP-Link", 4, false, true);
        server.shop.addProduct("2", "مقوي إشارة", "80", "Product", "Huawei", 0, true, true);
        server.shop.addProduct("4", "هوائي", "50", "Product", "Ubiquiti", 3, true, false);
        HomeActivity home = openTab(R.id.navigation_shop);
        RecyclerView grid = list(home, R.id.recycler);
        assertEquals("غير متوفر", text(row(grid, 0), R.id.is_available));
        assertEquals("هذا المنتج غير متوفر", toastOf(row(grid, 0).findViewById(R.id.cart)));
        assertEquals("هذا المنتج غير متوفر", toastOf(row(grid, 1).findViewById(R.id.cart)));
        assertEquals("هذا المنتج غير مفعل", toastOf(row(grid, 2).findViewById(R.id.cart)));
        assertEquals(View.GONE, home.findViewById(R.id.cart_counter).getVisibility());
    }

    @Test
    public void cardCompaniesAreLocalOrInternational_aSearchFindsCardsByCompany() throws Exception {
        HomeActivity home = openTab(R.id.navigation_shop);
        View screen = home.getWindow().getDecorView();
        list(home, R.id.recycler);
        // The cards tab opens on the local companies: the two local ones, with the national one
        // left out.
        RecyclerView grid = reload(screen, R.id.recycler, home.findViewById(R.id.cards_click));
        assertEquals(2, grid.getAdapter().getItemCount());
        assertEquals("ليبيانا", text(row(grid, 0), R.id.name));
        assertEquals("المدار", text(row(grid, 1), R.id.name));

        grid = reload(screen, R.id.recycler, home.findViewById(R.id.cards_international));
        assertEquals(1, grid.getAdapter().getItemCount());
        assertEquals("Google Play", text(row(grid, 0), R.id.name));

        // The only seeded text with this Latin spelling is product 3's fifth argument, so the
        // search finds the card product. The grid then switches to the product-card adapter.
        reload(screen, R.id.recycler, home.findViewById(R.id.cards_local));
        type(screen, R.id.auto_complete_company_named, "Libyana");
        grid = reload(screen, R.id.recycler, home.findViewById(R.id.searchImageView));
        assertTrue(grid.getAdapter() instanceof ShopProductCardAdapter);
        assertEquals(1, grid.getAdapter().getItemCount());
        assertEquals("بطاقة ليبيانا 10", text(row(grid, 0), R.id.title));
    }

    /** The shop tab's local cards, then the first company's cards. */
    private ActivityController<ShopCompanyCardsActivity> companyCards() throws Exception {
        HomeActivity home = openTab(R.id.navigation_shop);
        list(home, R.id.recycler);
        RecyclerView grid = reload(home.getWindow().getDecorView(), R.id.recycler, home.findViewById(R.id.cards_click));
        row(grid, 0).performClick();
        // Robolectric records the started intent without launching it, so the screen is built from
        // that intent and setup runs create, start and resume.
        Intent intent = started(ShopCompanyCardsActivity.class);
        assertEquals("c1", intent.getStringExtra("COMPANY_ID"));
        return Robolectric.buildActivity(ShopCompanyCardsActivity.class, intent).setup();
    }

    @Test
    public void companyShowsItsCards_aSearchKeepsTheNamedOnes() throws Exception {
        ShopCompanyCardsActivity cards = companyCards().get();
        RecyclerView grid = list(cards, R.id.recycler);
        assertEquals(2, grid.getAdapter().getItemCount());
        assertEquals("ليبيانا 5", text(row(grid, 0), R.id.name));
        assertEquals("10 د.ل", text(row(grid, 1), R.id.price));

        // Only the c1 card named with 10 matches, and the 5 card drops out.
        type(cards.getWindow().getDecorView(), R.id.auto_complete_company_named, "10");
        grid = reload(cards.getWindow().getDecorView(), R.id.recycler, cards.findViewById(R.id.searchImageView));
        assertEquals(1, grid.getAdapter().getItemCount());
        assertEquals("ليبيانا 10", text(row(grid, 0), R.id.name));
    }

    @Test
    public void aQuickStopAndStartLeavesOneReloadTimer() throws Exception {
        ActivityController<ShopCompanyCardsActivity> screen = companyCards();
        // Each timed reload of the selected tab sets the search box's hint.
        TextView search = screen.get().findViewById(R.id.auto_complete_company_named);
        // After 5 seconds, a quick stop and restart, then 6 more seconds, there is still no hint,
        // although 11 seconds have passed since setup. Five seconds later one reload has set it,
        // which fits only a single timer, restarted on resume.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        screen.pause().stop().restart().resume();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(6));
        assertNull(search.getHint());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        assertEquals("أبحث بأستخدام إسم الشركة", search.getHint().toString());
    }

    @Test
    public void buyingACardAnswersUnpaid() throws Exception {
        ShopCompanyCardsActivity cards = companyCards().get();
        // Row 1 is the 10 card of c1.
        row(list(cards, R.id.recycler), 1).findViewById(R.id.buy).performClick();
        payBy(R.id.sadad_view);
        assertEquals(REFUSED, sendSadadCode("0912345678"));
        assertNull(dialog(PaymentConfirmDialog.class));
    }

    /** A card bought by a paying Sadad account, up to the dialog that asks for the code received. */
    private PaymentConfirmDialog sadadCodeAskedForACard() throws Exception {
        Payments.paid(server);
        ShopCompanyCardsActivity cards = companyCards().get();
        row(list(cards, R.id.recycler), 1).findViewById(R.id.buy).performClick();
        payBy(R.id.sadad_view);
        sendSadadCode("0912345678");
        return dialog(PaymentConfirmDialog.class);
    }

    @Test
    public void cancelledSadadCodeLeavesNoTimeLimitRunning() throws Exception {
        // Threads are recorded before the purchase begins, so any timer the code dialog starts
        // counts as new.
        Set<Thread> earlier = Thread.getAllStackTraces().keySet();
        PaymentConfirmDialog confirm = sadadCodeAskedForACard();
        confirm.findViewById(R.id.cancel).performClick();
        assertFalse(confirm.isShowing());
        assertTrue(timersLeft(earlier).isEmpty());
    }

    @Test
    public void paidCardIsInMyCardOrdersAndItsCodeIsCopied() throws Exception {
        PaymentConfirmDialog confirm = sadadCodeAskedForACard();
        type(confirm.getWindow().getDecorView(), R.id.otp_code, "4321");
        // Confirming the code reports a successful payment and starts the card-orders screen.
        assertEquals("تمت عملية الدفع بنجاح", toastOf(confirm.findViewById(R.id.save)));
        assertNotNull(started(ShopOrdersCardsActivity.class));

        HomeActivity home = openTab(R.id.navigation_profile);
        home.findViewById(R.id.orders_cards_layout).performClick();
        ShopOrdersCardsActivity orders = open(ShopOrdersCardsActivity.class);
        RecyclerView list = list(orders, R.id.recycler);
        assertEquals(1, list.getAdapter().getItemCount());
        // The bought 10 card is the only entry, and its code button copies CODE-10.
        assertEquals("10 د.ل ", text(row(list, 0), R.id.price));
        row(list, 0).findViewById(R.id.ask_for_code).performClick();
        assertEquals("CODE-10", clipboard(orders));
    }
}
