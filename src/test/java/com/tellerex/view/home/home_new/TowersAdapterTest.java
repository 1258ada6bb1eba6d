/*
 * Tests a tower's row on the home tab's nearest-towers list. setUp builds a HomeTab with company
 * c1 and a single tower t1 1 km north. firstRow() starts a new HomeActivity on each call and lays
 * out row 0, so ratings put into TestStore between calls are read afresh. The tests cover storing
 * a rating together with a type 1 notice and a push to the company token, the thirty-day block on
 * rating again, and a contact request stored as a type 2 notice.
 */
package com.tellerex.view.home.home_new;

import static com.tellerex.testing.TestStore.put;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.RatingBar;


import com.tellerex.testing.TestStore;
import com.tellerex.R;
import com.tellerex.testing.TestServer;
import com.tellerex.view.HomeActivity;

import localserver.LocalServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.Date;
import java.util.List;
import java.util.Map;

/** A tower's row on the home tab: its rating and the notices to its company. */
@RunWith(RobolectricTestRunner.class)
public class TowersAdapterTest {

    /**
     * Milliseconds in a day, 24 × 60 × 60 × 1000.
     */
    private static final long DAY = 86_400_000L;
    private HomeTab tab;

    @Before
    public void setUp() throws Exception {
        tab = new HomeTab(5);
        HomeTab.company("c1", "ليبيا للاتصالات", "company-token");
        HomeTab.tower("t1", "c1", 1, "218");
    }

    private View firstRow() {
        HomeActivity home = HomeTab.startHome();
        // Row 0 is t1, the only tower stored.
        return HomeTab.row(home.findViewById(R.id.recycler_nearest_towers), 0);
    }

    @Test
    public void rateTowerStoresTheRatingAndNoticesTheCompany() throws Exception {
        View row = firstRow();
        ((RatingBar) row.findViewById(R.id.company_rateRatingBar)).setRating(4);
        row.findViewById(R.id.rateClick).performClick();
        // Waits until the company token has received a push, because the rating, the notice and
        // the push complete after the click returns.
        TestServer.await(() -> !tab.server.pushes("company-token").isEmpty());

        Map<String, Object> rate = TestStore.docs("TOWERS_RATES").get(0);
        assertEquals(4.0, rate.get("rate"));
        assertEquals("t1", rate.get("rated_thing_id"));
        assertEquals(HomeTab.USER, rate.get("user_id"));
        assertEquals(View.GONE, row.findViewById(R.id.rateClick).getVisibility());
        assertEquals("تم تحديث التقييم", ShadowToast.getTextOfLatestToast());

        // Rating also stores a CompanyNotifi document; its type is read back as the Long 1 and
        // tower_id names the rated tower.
        Map<String, Object> notice = TestStore.docs("CompanyNotifi").get(0);
        assertEquals(1L, notice.get("type"));
        assertEquals("t1", notice.get("tower_id"));
        assertEquals("تقييم برج", tab.server.pushes("company-token").get(0).title);
    }

    @Test
    public void towerRatedWithinThirtyDaysCannotBeRatedAgain() {
        // r1 by this user 29 days ago and r2 by another user today: the bar shows their mean, (2.0
        // + 5.0) / 2 = 3.5, while the user's own rating inside 30 days locks it.
        put("TOWERS_RATES", "r1", "rated_thing_id", "t1", "user_id", HomeTab.USER, "rate", 2.0, "date", new Date(System.currentTimeMillis() - 29 * DAY));
        put("TOWERS_RATES", "r2", "rated_thing_id", "t1", "user_id", "user-2", "rate", 5.0, "date", new Date());
        View row = firstRow();
        RatingBar bar = row.findViewById(R.id.company_rateRatingBar);
        assertEquals(3.5f, bar.getRating(), 0.01);
        assertTrue(bar.isIndicator());
        assertEquals(View.GONE, row.findViewById(R.id.rateClick).getVisibility());

        // Rewriting r1 at 30 days back makes rateClick visible again, so a rating that old no
        // longer blocks a new one.
        put("TOWERS_RATES", "r1", "rated_thing_id", "t1", "user_id", HomeTab.USER, "rate", 2.0, "date", new Date(System.currentTimeMillis() - 30 * DAY));
        // A new activity is started so the row is rebuilt from the updated store.
        row = firstRow();
        assertEquals(View.VISIBLE, row.findViewById(R.id.rateClick).getVisibility());

        // A newer rating by the same user counts, though the older one comes last in the results.
        put("TOWERS_RATES", "r0", "rated_thing_id", "t1", "user_id", HomeTab.USER, "rate", 4.0, "date", new Date());
        // r0 today is the user's newest rating, so rateClick is hidden again even with r1 outside
        // the limit.
        assertEquals(View.GONE, firstRow().findViewById(R.id.rateClick).getVisibility());
    }

    @Test
    public void requestSendsTheCompanyANoticeAndAPush() throws Exception {
        View row = firstRow();
        row.findViewById(R.id.make_order).performClick();
        TestServer.await(() -> "تم أرسال الطلب".equals(ShadowToast.getTextOfLatestToast()));

        Map<String, Object> notice = TestStore.docs("CompanyNotifi").get(0);
        // A contact request stores type 2 with the company id, the user id and the phone from
        // HomeTab's user model.
        assertEquals(2L, notice.get("type"));
        assertEquals("c1", notice.get("company_id"));
        assertEquals(HomeTab.USER, notice.get("user_id"));
        assertEquals("0912345678", notice.get("user_phone"));
        List<LocalServer.Push> pushes = tab.server.pushes("company-token");
        assertEquals("طلب التواصل", pushes.get(0).title);
        // The push body is expected to include the user's name that HomeTab stored.
        assertTrue(pushes.get(0).body.contains("سالم علي"));
        // make_order stays visible after a successful request, so the request can be repeated.
        assertEquals(View.VISIBLE, row.findViewById(R.id.make_order).getVisibility());

        // The notice is stored, then the company can't be loaded: the request can be sent again.
        row.findViewById(R.id.make_order).performClick();
        TestStore.refuse(true);
        // Waits until the button is back and then expects makeOrderLoading hidden, so a failed
        // company lookup returns the row to its idle state.
        TestServer.await(() -> row.findViewById(R.id.make_order).getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, row.findViewById(R.id.makeOrderLoading).getVisibility());
    }
}
