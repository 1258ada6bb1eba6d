/*
 * Tests the home questionnaire from the start screen to the suggestions. The flow picks the home
 * kind and a category, then chooses old or new subscriber. The steps after that depend on the
 * choice: the current-provider screen and household size, or the private-data screen. Every path
 * then asks what the internet is used for and passes two popups. The suggestions screen then lists
 * companies; the test asserts the suggestions record it stores.
 */
package com.tellerex.view.select_wisp;

import android.app.Activity;
import android.app.Dialog;
import android.widget.RatingBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.tellerex.R;
import com.tellerex.view.adapters.CompaniesWispSuggesstionAdapter;
import com.tellerex.view.answer_questionnaire.OldOrNewActivity;
import com.tellerex.view.answer_questionnaire.SubCatRateCompanyActivity;
import com.tellerex.view.answer_questionnaire.SubscriptionCategoryActivity;
import com.tellerex.view.answer_questionnaire.TechniquesActivity;
import com.tellerex.view.answer_questionnaire.UserInternetToActivity;
import com.tellerex.view.answer_questionnaire.WispCategoriesActivity;
import com.tellerex.view.main.splash.StartSelectCompanyActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;
import java.util.Map;

import static com.tellerex.view.select_wisp.Wisp.*;
import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class HomeQuestionnaireTest {

    @Before
    public void setUp() {
        signedInUserAtHome();
        popups();
        company("a", "شبكة الأمل", "WIFI");
        company("b", "نت بلس", "WIFI");
        company("c", "سكاي واي", "WIFI");
        company("d", "دي إس إل", "ADSL");
        company("e", "خط سريع", "ADSL");
        // All towers share one longitude and their latitudes rise from 30.051 to 30.10. The first
        // test expects b then a and leaves out c, whose only tower is farthest.
        tower("t1", "b", 30.051, 31.25);
        tower("t2", "a", 30.06, 31.25);
        tower("t3", "b", 30.07, 31.25);
        tower("t4", "a", 30.08, 31.25);
        tower("t5", "b", 30.09, 31.25);
        tower("t6", "c", 30.10, 31.25);
        // Company a has two ratings, 4 and 2, and its suggestion row shows 3; b has only the
        // rating 5.
        rate("a", 4, 4, 4);
        rate("a", 2, 2, 2);
        rate("b", 5, 5, 5);
    }

    /** From the start to the questions of the home kind, for the chosen category. */
    private static WispCategoriesActivity categories() {
        StartSelectCompanyActivity start = start(StartSelectCompanyActivity.class);
        click(start, R.id.start);
        TechniquesActivity techniques = next(start);
        click(techniques, R.id.forward_home_layout);
        return next(techniques);
    }

    /** A new subscriber of the chosen category, at the private data step. */
    private static PrivateDataActivity newSubscriber(int category) {
        WispCategoriesActivity categories = categories();
        // category is the view id of a category option, e.g. R.id.adsl_layout.
        click(categories, category);
        OldOrNewActivity oldOrNew = next(categories);
        click(oldOrNew, R.id.new_layout);
        return next(oldOrNew);
    }

    /** Answers what the internet is used for, goes through the two popups to the suggestions. */
    private static SuggestedWispResultsActivity useThenPopups(Activity before, int use) {
        UserInternetToActivity screen = next(before);
        click(screen, use);
        // Each popup is closed with complete; dialog() returns the newest one each time.
        click(dialog(), R.id.complete);
        click(dialog(), R.id.complete);
        return next(screen);
    }

    @Test
    public void wifiSubscriberGetsTheCompaniesOfTheFiveNearestTowersWithTheirRates() {
        WispCategoriesActivity categories = categories();
        click(categories, R.id.wifi_layout);
        OldOrNewActivity oldOrNew = next(categories);
        click(oldOrNew, R.id.old_layout);
        SubCatRateCompanyActivity current = next(oldOrNew);
        click(current, R.id.select_company_layout);
        Dialog companies = dialog();
        // Row 2 is company c, the current provider, stored as company_id in the suggestion.
        tapRow(companies.findViewById(R.id.recycler), 2);
        click(companies, R.id.agree);
        click(current, R.id.yes);
        SubscriptionCategoryActivity household = next(current);
        click(household, R.id.small_family);
        // The social use with a small family gives 8MB and a limited session, as asserted below.
        SuggestedWispResultsActivity results = useThenPopups(household, R.id.social_layout);

        assertEquals("8MB", ((TextView) results.findViewById(R.id.speed_txt)).getText().toString());
        assertEquals("محدود", ((TextView) results.findViewById(R.id.session_txt)).getText().toString());
        RecyclerView list = results.findViewById(R.id.recycler);
        CompaniesWispSuggesstionAdapter adapter = (CompaniesWispSuggesstionAdapter) list.getAdapter();
        assertEquals("نت بلس", adapter.models.get(0).getName());
        assertEquals("شبكة الأمل", adapter.models.get(1).getName());
        assertEquals(2, adapter.models.size());
        assertEquals(3f, ((RatingBar) row(list, 1).findViewById(R.id.company_rate)).getRating(), 0);
        List<Map<String, Object>> suggestions = stored("COMPANIES_BESTNET_HOME");
        assertEquals(1, suggestions.size());
        // Suggested ids are joined with " , " and the separator is also kept after the last id: "b
        // , a , ".
        assertEquals("b , a , ", suggestions.get(0).get("company_suggessted_id"));
        assertEquals("c", suggestions.get(0).get("company_id"));
        assertEquals("SMALL_FAMILY", suggestions.get(0).get("subscription_category"));
        // This flow stores two search records.
        assertEquals(2, stored("COMPANIES_SEARCHES").size());
    }

    @Test
    public void newAdslSubscriberWithNoCompanyGetsTheCategorysCompanies() {
        PrivateDataActivity privateData = newSubscriber(R.id.adsl_layout);
        assertEquals("سالم علي", ((TextView) privateData.findViewById(R.id.name)).getText().toString());
        click(privateData, R.id.next);
        SuggestedWispResultsActivity results = useThenPopups(privateData, R.id.movies_layout);

        assertEquals("غير محدود", ((TextView) results.findViewById(R.id.session_txt)).getText().toString());
        CompaniesWispSuggesstionAdapter adapter = (CompaniesWispSuggesstionAdapter) ((RecyclerView) results.findViewById(R.id.recycler)).getAdapter();
        assertEquals(2, adapter.models.size());
        Map<String, Object> suggestion = stored("COMPANIES_BESTNET_HOME").get(0);
        assertEquals("d , e , ", suggestion.get("company_suggessted_id"));
        // A new subscriber has no current provider, so company_id is null.
        assertEquals(null, suggestion.get("company_id"));
        assertEquals("MOVIES", suggestion.get("use_for"));
        assertEquals("0912345678", suggestion.get("user_entered_phone"));
        assertEquals("d , e , ", stored("COMPANIES_SUCCESS_CHANCES").get(0).get("companies_ids"));
    }

    @Test
    public void new4gSubscriberGoesOnToThe4gCompanies() {
        // f is the only 4G company, so it is the only suggestion.
        company("f", "جيل رابع", "4G");
        PrivateDataActivity privateData = newSubscriber(R.id._4g_layout);
        click(privateData, R.id.next);
        useThenPopups(privateData, R.id.games);

        Map<String, Object> suggestion = stored("COMPANIES_BESTNET_HOME").get(0);
        assertEquals("f , ", suggestion.get("company_suggessted_id"));
        assertEquals("4G", suggestion.get("wisp_category"));
    }
}
