/*
 * Tests the services screen opened from the home tab. setUp builds a HomeTab with two companies,
 * two technicians and two agents split between c1 and c2, starts HomeActivity and clicks services.
 * pick() types a company name and fires the box's item listener directly; list() and row() read
 * the shared recycler, which lists technicians until agents_click switches it to agents. The tests
 * check filtering by company, rating with the thirty-day limit, and a technician request stored
 * and pushed to the technician's token.
 */
package com.tellerex.view.home.home_new;

import static android.os.Looper.getMainLooper;
import static com.tellerex.testing.TestStore.put;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.RatingBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.tellerex.testing.TestStore;
import com.tellerex.R;
import com.tellerex.testing.TestServer;
import com.tellerex.view.HomeActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Date;
import java.util.Map;

/** Technicians and agents of a chosen company, opened from the home tab's services button. */
@RunWith(RobolectricTestRunner.class)
public class ServicesFragmentTest {

    private HomeTab tab;
    private HomeActivity home;

    @Before
    public void setUp() throws Exception {
        // tab is kept so the request test can read the pushes its server received.
        tab = new HomeTab(5);
        HomeTab.company("c1", "ليبيا للاتصالات", "company-token");
        HomeTab.company("c2", "المدار", "other-token");
        // k1 refers to c1 under company_id_2 and k2 to c2 under company_id_1; choosing c1 is
        // expected to list k1 alone. Only k1 has a token, the one the request test expects a push
        // on.
        put("TECHNICALS", "k1", "id", "k1", "name", "فني أول", "install_price", 50, "maintenance_price", 20, "company_id_2", "c1", "token", "tech-token");
        put("TECHNICALS", "k2", "id", "k2", "name", "فني ثان", "company_id_1", "c2");
        // Only a1 has both numbers; its row is expected to show them joined by a newline, as
        // "021\n091".
        put("AGENTS", "a1", "id", "a1", "name", "وكيل أول", "company_id", "c1", "phone_number_", "021", "mobile_number", "091", "address", "طرابلس");
        put("AGENTS", "a2", "id", "a2", "name", "وكيل ثان", "company_id", "c2");
        home = HomeTab.startHome();
        home.findViewById(R.id.services).performClick();
        shadowOf(getMainLooper()).idle();
    }

    private void pick(String name) {
        AutoCompleteTextView box = home.findViewById(R.id.auto_complete_company_named);
        box.setText(name);
        // The listener gets a null parent and position 0, so the handler has to work from the
        // box's text rather than from the parent's item.
        box.getOnItemClickListener().onItemClick(null, box, 0, 0);
        shadowOf(getMainLooper()).idle();
    }

    private RecyclerView list() {
        return home.findViewById(R.id.recycler);
    }

    private View row(int position) {
        // Goes through HomeTab.row, which lays the list out again on each call and so returns the
        // current holder.
        return HomeTab.row(list(), position);
    }

    @Test
    public void techniciansAndAgentsOfTheChosenCompany() {
        pick("ليبيا للاتصالات");
        // Only k1 belongs to c1, so the count is 1.
        assertEquals(1, list().getAdapter().getItemCount());
        assertEquals("فني أول", ((TextView) row(0).findViewById(R.id.name)).getText().toString());

        home.findViewById(R.id.agents_click).performClick();
        shadowOf(getMainLooper()).idle();
        assertEquals(1, list().getAdapter().getItemCount());
        assertEquals("021\n091", ((TextView) row(0).findViewById(R.id.numbers)).getText().toString());
    }

    @Test
    public void nameMatchingNoCompanyAsksForACompany() {
        pick("شركة غير موجودة");
        assertEquals("أختر شركة", ShadowToast.getTextOfLatestToast());
        // With no matching company, the select_company prompt stays visible and the list is
        // hidden.
        assertEquals(View.VISIBLE, home.findViewById(R.id.select_company).getVisibility());
        assertEquals(View.GONE, list().getVisibility());
    }

    private void rateFirstRow(float stars) {
        ((RatingBar) row(0).findViewById(R.id.company_rateRatingBar)).setRating(stars);
        // The rating is set on the bar before rateClick, so the click sends that value.
        row(0).findViewById(R.id.rateClick).performClick();
        shadowOf(getMainLooper()).idle();
    }

    @Test
    public void rateTechnicianAndAgent() throws Exception {
        pick("ليبيا للاتصالات");
        rateFirstRow(5);
        // get(0) expects the rating to be the first document in the collection; the float 5 comes
        // back as the double 5.0.
        Map<String, Object> rate = TestStore.docs("TECHNICALS_RATES").get(0);
        assertEquals(5.0, rate.get("rate"));
        assertEquals("k1", rate.get("rated_thing_id"));
        assertEquals(HomeTab.USER, rate.get("user_id"));
        assertEquals("تم تحديث التقييم", ShadowToast.getTextOfLatestToast());
        // After rating, rateClick is hidden, so the same row cannot send a second rating.
        assertEquals(View.GONE, row(0).findViewById(R.id.rateClick).getVisibility());

        home.findViewById(R.id.agents_click).performClick();
        shadowOf(getMainLooper()).idle();
        rateFirstRow(2);
        rate = TestStore.docs("AGENTS_RATES").get(0);
        assertEquals(2.0, rate.get("rate"));
        assertEquals("a1", rate.get("rated_thing_id"));
        assertEquals("تم تحديث التقييم", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void technicianOrAgentRatedWithinThirtyDaysCannotBeRatedAgain() {
        // The user's newest rating counts, though an older one comes last in the results.
        Date lately = new Date(System.currentTimeMillis() - 29 * 86_400_000L);
        // lately is 29 days back, inside the 30-day limit, and longAgo is 45 days back, outside
        // it.
        Date longAgo = new Date(System.currentTimeMillis() - 45 * 86_400_000L);
        for (String rates : new String[]{"TECHNICALS_RATES", "AGENTS_RATES"}) {
            // The same pair of ratings is stored for both kinds, keyed to k1 for technicians and
            // a1 for agents.
            String thing = rates.startsWith("AGENTS") ? "a1" : "k1";
            put(rates, "r1", "rated_thing_id", thing, "user_id", HomeTab.USER, "rate", 2.0, "date", lately);
            put(rates, "r2", "rated_thing_id", thing, "user_id", HomeTab.USER, "rate", 4.0, "date", longAgo);
        }
        pick("ليبيا للاتصالات");
        // r1 at 29 days is the newest rating by this user, so rateClick is hidden even though the
        // older r2 lies outside the limit.
        assertEquals(View.GONE, row(0).findViewById(R.id.rateClick).getVisibility());
        assertTrue(((RatingBar) row(0).findViewById(R.id.company_rateRatingBar)).isIndicator());
        // The bar shows the mean of the stored ratings, (2.0 + 4.0) / 2 = 3, and is made an
        // indicator so that it cannot be changed.
        assertEquals(3f, ((RatingBar) row(0).findViewById(R.id.company_rateRatingBar)).getRating(), 0.01);

        home.findViewById(R.id.agents_click).performClick();
        shadowOf(getMainLooper()).idle();
        assertEquals(View.GONE, row(0).findViewById(R.id.rateClick).getVisibility());
        assertEquals(3f, ((RatingBar) row(0).findViewById(R.id.company_rateRatingBar)).getRating(), 0.01);
    }

    @Test
    public void requestTechnicianStoresTheRequestAndPushesIt() throws Exception {
        pick("ليبيا للاتصالات");
        row(0).findViewById(R.id.make_order).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(R.id.confirm).performClick();
        // Waits with TestServer.await until the toast text appears, instead of relying on a single
        // looper idle.
        TestServer.await(() -> "تم أرسال الطلب".equals(ShadowToast.getTextOfLatestToast()));

        Map<String, Object> request = TestStore.docs("TechNotifi").get(0);
        assertEquals("k1", request.get("technical_id"));
        assertEquals(HomeTab.USER, request.get("user_id"));
        // user_lon is compared with the simulated LON to a tolerance of 1e-4 degrees.
        assertEquals(HomeTab.LON, (Double) request.get("user_lon"), 1e-4);
        assertEquals("طلب فني", tab.server.pushes("tech-token").get(0).title);
        assertTrue(!dialog.isShowing());
    }
}
