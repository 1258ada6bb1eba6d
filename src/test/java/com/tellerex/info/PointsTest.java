/*
 * Checks how the signed-in user's points change on the profile tab's points screen. openPoints
 * builds home with a given balance, switches the bottom navigation to the profile tab and taps
 * points_layout. The tests then open an ad or the four paid lists and read the balance back
 * through points(). Other tests cover a refusing store, a screen recreated mid-load and ordering a
 * product from a paid list.
 */
package com.tellerex.info;

import static com.tellerex.info.InfoRig.*;
import static com.tellerex.testing.TestStore.docs;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.tellerex.R;
import com.tellerex.testing.TestServer;
import com.tellerex.testing.TestStore;
import com.tellerex.view.AdvertisementActivity;
import com.tellerex.view.HomeActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.Map;

/** Points from the profile tab: an ad earns one, each paid list costs one. */
@RunWith(RobolectricTestRunner.class)
public class PointsTest {

    /**
     * eachPaidListCostsAPoint opens these in this order, and its expected balance counts down by
     * index.
     */
    private static final int[] PAID_LISTS = {R.id.technicals, R.id.tubes, R.id.offers_list, R.id.products};

    private HomeActivity openPoints(int points) throws Exception {
        HomeActivity home = home(points);
        ((BottomNavigationView) home.findViewById(R.id.nav_view)).setSelectedItemId(R.id.navigation_profile);
        idle();
        click(home, R.id.points_layout);
        return home;
    }

    @Test
    public void anAdShownAddsAPoint() throws Exception {
        HomeActivity home = openPoints(3);
        // The balance text shows the starting count 3 padded with spaces.
        assertEquals(" لديك 3 نقاط ", text(home, R.id.points));
        // Seeded after the points screen is open and before offers is tapped.
        put("PROMOTIONS", "p1", "url", IMAGE + "ad");
        click(home, R.id.offers);
        Intent intent = shadowOf(home).getNextStartedActivity();
        // Building AdvertisementActivity from the recorded intent is what earns the point: 3
        // becomes 4.
        Robolectric.buildActivity(AdvertisementActivity.class, intent).setup();
        idle();

        assertEquals(4, points());
    }

    @Test
    public void eachPaidListCostsAPoint() throws Exception {
        HomeActivity home = openPoints(4);
        for (String id : new String[]{"1", "2"}) {
            // Two documents per paid collection, so each opened list must show exactly two rows.
            put("TECHNICALS", "t" + id, "name", "فني " + id, "install_price", 50, "maintenance_price", 20);
            put("TUBES", "u" + id, "name", "ماسورة " + id, "tube_price", 30, "delivery_price", 5);
            put("OFFERS", "o" + id, "name", "عرض " + id, "company_id", "c" + id, "img_url", IMAGE + "o" + id);
            put("PRODUCTS", "r" + id, "name", "راوتر " + id, "status", "جديد", "cost", "100", "company_id", "c1");
        }
        for (int i = 0; i < PAID_LISTS.length; i++) {
            click(home, PAID_LISTS[i]);
            assertEquals(2, list(home, R.id.recycler).getAdapter().getItemCount());
            // Starting from 4, each opened list costs one point: 3 after the first list, then 2, 1
            // and 0 after the fourth.
            assertEquals(3 - i, points());
            // Back returns to the points screen so the next list's button can be tapped.
            home.onBackPressed();
            idle();
        }
    }

    @Test
    public void aPaidListIsRefusedWithNoPointsLeft() throws Exception {
        HomeActivity home = openPoints(0);
        put("TUBES", "u1", "name", "ماسورة", "tube_price", 30, "delivery_price", 5);
        // With 0 points the tubes list is refused: a toast, the empty-state view, no adapter on
        // the recycler and a balance still at 0.
        click(home, R.id.tubes);

        assertEquals("ليس لديك نقاط كافية", ShadowToast.getTextOfLatestToast());
        assertTrue(shown(home, R.id.no_items));
        assertNull(((RecyclerView) home.findViewById(R.id.recycler)).getAdapter());
        assertEquals(0, points());
    }

    @Test
    public void offlineThePromotionImagesStayUntouched() throws Exception {
        HomeActivity home = home(3);
        put("SMALL_PROMOTIONS", "points_2", "url", IMAGE + "p2");
        ((BottomNavigationView) home.findViewById(R.id.nav_view)).setSelectedItemId(R.id.navigation_profile);
        idle();
        // The store starts refusing only after the profile tab is shown, so only the loads that
        // the points tap starts are refused.
        TestStore.refuse(true);
        home.findViewById(R.id.points_layout).performClick();
        idle();
        // The promotion image has no drawable, which shows the refused load left it untouched.
        assertNull(((ImageView) home.findViewById(R.id.ads_promotions_2)).getDrawable());
    }

    @Test
    public void aPromotionArrivingAfterTheScreenWasRecreatedKeepsTheApp() throws Exception {
        // Each promotion id gets its own run with a fresh home.
        for (String promotion : new String[]{"points_1", "points_2"}) {
            HomeActivity home = home(3);
            put("SMALL_PROMOTIONS", promotion, "url", IMAGE + promotion);
            ((BottomNavigationView) home.findViewById(R.id.nav_view)).setSelectedItemId(R.id.navigation_profile);
            idle();
            // There is no idle before recreate, so the promotion lookup completes against the
            // replaced instance; the test passes if that doesn't crash the run.
            home.findViewById(R.id.points_layout).performClick();
            home.recreate();
            idle();
            // home still refers to the instance that recreate replaced, and that instance must now
            // be destroyed.
            assertTrue(home.isDestroyed());
        }
    }

    @Test
    public void orderingAProductNotifiesItsCompany() throws Exception {
        // The single point pays for opening the products list.
        HomeActivity home = openPoints(1);
        put("COMPANIES", "c1", "name", "ليبيانا نت", "token", "tok-c1");
        put("PRODUCTS", "r1", "name", "راوتر", "status", "جديد", "cost", "100", "company_id", "c1");
        click(home, R.id.products);
        row(list(home, R.id.recycler), 0).findViewById(R.id.make_order).performClick();
        TestServer.await(() -> "تم أرسال الطلب".equals(ShadowToast.getTextOfLatestToast()));

        Map<String, Object> notice = docs("CompanyNotifi").get(0);
        assertEquals("c1", notice.get("company_id"));
        assertEquals("راوتر", notice.get("tower_name"));
        // user_name comes from the username that home saved in preferences.
        assertEquals("سالم علي", notice.get("user_name"));
        assertEquals("طلب التواصل", server.pushes("tok-c1").get(0).title);

        // The order is stored, then the company can't be loaded: the order can be sent again.
        View row = row(list(home, R.id.recycler), 0);
        row.findViewById(R.id.make_order).performClick();
        TestStore.refuse(true);
        // Waits for the order button to come back; the loading indicator must be hidden by then.
        TestServer.await(() -> row.findViewById(R.id.make_order).getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, row.findViewById(R.id.makeOrderLoading).getVisibility());
    }
}
