/*
 * Fills the store and the local cards server, starts HomeActivity through HomeTab with five
 * points, and checks the dashboard's banner, nearest towers, search records, card companies and
 * notification badge, then the screens its buttons open. Answers from the local server arrive
 * through the main looper, so the tests wait or idle before they read views.
 */
package com.tellerex.view.home.home_new;

import static android.os.Looper.getMainLooper;
import static com.tellerex.testing.TestStore.put;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.tellerex.testing.TestStore;
import com.tellerex.R;
import com.tellerex.models.TowersAdapterModel;
import com.tellerex.network.storeCardsModel.CardsStoreCompanyModel;
import com.tellerex.testing.TestServer;
import com.tellerex.utilities.banner.BannerLayout;
import com.tellerex.view.HomeActivity;
import com.tellerex.view.adapters.CardsShopAdapter;
import com.tellerex.view.adapters.TowersAdapter;
import com.tellerex.view.main.splash.StartSelectCompanyActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Map;

/** The home tab's dashboard and the screens its buttons open. */
@RunWith(RobolectricTestRunner.class)
public class HomeNewFragmentTest {

    private HomeTab tab;

    @Before
    public void setUp() throws Exception {
        // Every test starts with a new HomeTab whose user holds five points.
        tab = new HomeTab(5);
    }

    @Test
    public void dashboardShowsBannerFiveNearestTowersOfTheCountryAndLocalCardCompanies() throws Exception {
        // Of the three promotions, the one tagged 218 and the untagged one are expected as the two
        // banner pages, so the one tagged 20 must be left out.
        put("PROMOTIONS_FRONT", "p1", "url", "http://localhost/p1.png", "country_code", "218");
        put("PROMOTIONS_FRONT", "p2", "url", "http://localhost/p2.png");
        put("PROMOTIONS_FRONT", "p3", "url", "http://localhost/p3.png", "country_code", "20");
        // t7 down to t1 lie km kilometres away, odd ones of c1 and even ones of c2; the nearer
        // tower tagged 20 must be dropped by country, leaving t1 to t5 as the five nearest.
        for (int km = 7; km >= 1; km--) HomeTab.tower("t" + km, km % 2 == 1 ? "c1" : "c2", km, "218");
        HomeTab.tower("egypt", "c1", 0.5, "20");
        // Companies 1 and 3 are local and 2 is national; only the local ones are expected among
        // the cards, in the order they were added.
        tab.server.cardsStore.addCompany("1", "ليبيانا", "local", "http://localhost/1.png");
        tab.server.cardsStore.addCompany("2", "دولية", "national", "http://localhost/2.png");
        tab.server.cardsStore.addCompany("3", "المدار", "local", "http://localhost/3.png");
        // Logs HomeTab.USER in to the cards store, so its company request carries a token the
        // local server issued.
        TestServer.cardsStoreLogin(HomeTab.USER);
        // Two notifications of the country, one dated a minute ahead and one a day back
        // (86,400,000 ms); the badge is expected to count just one.
        put("USER_NOTIFICATIONS", "n1", "date", new Date(System.currentTimeMillis() + 60_000), "country_code", "218");
        put("USER_NOTIFICATIONS", "n2", "date", new Date(System.currentTimeMillis() - 86_400_000), "country_code", "218");

        HomeActivity home = HomeTab.startHome();
        RecyclerView cards = home.findViewById(R.id.recycler_cards_shop);
        // The card companies come from the local server, so the test waits for their adapter
        // before it reads any view.
        TestServer.await(() -> cards.getAdapter() != null);

        RecyclerView pages = (RecyclerView) ((BannerLayout) home.findViewById(R.id.banner_slider)).getChildAt(0);
        assertEquals(2, pages.getAdapter().getItemCount());

        RecyclerView towers = home.findViewById(R.id.recycler_nearest_towers);
        List<String> names = new ArrayList<>();
        for (TowersAdapterModel m : ((TowersAdapter) towers.getAdapter()).models) names.add(m.getTowerModel().getId());
        assertEquals(Arrays.asList("t1", "t2", "t3", "t4", "t5"), names);
        View first = HomeTab.row(towers, 0);
        assertEquals("برج t1", ((TextView) first.findViewById(R.id.name)).getText().toString());
        assertEquals("1.00 كم", ((TextView) first.findViewById(R.id.distance)).getText().toString());

        // one search record per company among them, with its nearest tower and the user's position
        List<Map<String, Object>> searches = TestStore.docs("COMPANIES_SEARCHES");
        List<String> searched = new ArrayList<>();
        for (Map<String, Object> search : searches) searched.add(search.get("company_id") + "/" + search.get("tower_id"));
        // Sorted so that the assertion holds whatever order the records come in; c1's nearest
        // tower is t1 and c2's is t2, one record each.
        Collections.sort(searched);
        assertEquals(Arrays.asList("c1/t1", "c2/t2"), searched);
        assertEquals(HomeTab.LON, (Double) searches.get(0).get("lon"), 1e-4);

        List<String> companies = new ArrayList<>();
        for (CardsStoreCompanyModel m : ((CardsShopAdapter) cards.getAdapter()).models) companies.add(m.getName());
        assertEquals(Arrays.asList("ليبيانا", "المدار"), companies);
        HomeTab.row(cards, 0).performClick();
        assertEquals("1", shadowOf(home).getNextStartedActivity().getStringExtra("COMPANY_ID"));

        TextView badge = home.findViewById(R.id.notification_counter);
        assertEquals(View.VISIBLE, badge.getVisibility());
        assertEquals("1", badge.getText().toString());
    }

    @Test
    public void eachButtonOpensItsScreen() {
        HomeActivity home = HomeTab.startHome();
        // Each button id is paired with the activity it must start; getNextStartedActivity takes
        // started intents one at a time, so each click is checked against its own intent.
        Object[][] activities = {
                {R.id.companies_contact_ways_layout, CompaniesContactWaysActivity.class},
                {R.id.ideas_layout, IdeasActivity.class},
                {R.id.questionnaire_layout, QuestionnaireInternalActivity.class},
                {R.id.bloggers_layout, MostFamousBloggersActivity.class},
                {R.id.nearest_towers_show_all, NearestTowersActivity.class},
                {R.id.best_net_at_your_place, StartSelectCompanyActivity.class},
                {R.id.cards_icon, ShopCardsActivity.class}};
        for (Object[] button : activities) {
            home.findViewById((int) button[0]).performClick();
            assertEquals(((Class<?>) button[1]).getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
        }

        // The third column is the ShopFragment.type the button must set, or null where it is not
        // checked.
        Object[][] fragments = {
                {R.id.services, ServicesFragment.class, null},
                {R.id.promotions, PromotionsNewFragment.class, null},
                {R.id.go_to_shop, ShopFragment.class, "Product"},
                {R.id.cards_shop_show_all, ShopFragment.class, "Local Cards"},
                {R.id.notifications_icon, UserNotificationsFragment.class, null}};
        for (Object[] button : fragments) {
            home.findViewById((int) button[0]).performClick();
            shadowOf(getMainLooper()).idle();
            Fragment opened = home.getSupportFragmentManager().findFragmentById(R.id.container);
            assertEquals(button[1], opened.getClass());
            if (opened instanceof ServicesFragment) {
                // the user's position, longitude included
                assertEquals(HomeTab.LAT, opened.getArguments().getDouble("param1"), 1e-4);
                assertEquals(HomeTab.LON, opened.getArguments().getDouble("param2"), 1e-4);
            }
            if (button[2] != null) assertEquals(button[2], ShopFragment.type);
            // Popping the back stack and idling returns to the dashboard, so the next button is
            // clicked there.
            home.getSupportFragmentManager().popBackStackImmediate();
            shadowOf(getMainLooper()).idle();
        }
    }

    @Test
    public void leavingHomeBeforeItsTowersArriveKeepsTheApp() {
        // A tower is stored so that the dashboard starts a towers request, still pending when the
        // tabs change.
        HomeTab.tower("t1", "c1", 1, "218");
        HomeActivity home = HomeTab.startHome();
        for (int tab : new int[]{R.id.navigation_profile, R.id.navigation_home, R.id.navigation_profile}) {
            home.findViewById(tab).performClick();
            // Each tab change is committed at once, before the looper is idled, so the home
            // fragment is gone by the time its towers answer arrives.
            home.getSupportFragmentManager().executePendingTransactions();
        }
        shadowOf(getMainLooper()).idle();
        // The app must outlive the late answer and still show the profile tab chosen last.
        assertEquals(ProfileNewFragment.class, home.getSupportFragmentManager().findFragmentById(R.id.container).getClass());
    }
}
