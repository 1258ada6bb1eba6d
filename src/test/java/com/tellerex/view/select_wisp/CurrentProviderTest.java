/*
 * Tests the existing subscriber's screen. The user picks the current provider from a dialog or
 * types a name. Rating requires a chosen company; it then stores one COMPANIES_RATES record and
 * clears the bars. Saying yes to moving stores a COMPANY_WANT_TO_MOVE_FROM record for each chosen
 * company, and the last one goes on to the household-size screen.
 */
package com.tellerex.view.select_wisp;

import android.app.Dialog;
import android.widget.EditText;
import android.widget.RatingBar;

import com.google.gson.Gson;
import com.tellerex.R;
import com.tellerex.view.answer_questionnaire.SubCatRateCompanyActivity;
import com.tellerex.view.answer_questionnaire.SubscriptionCategoryActivity;
import com.tellerex.view.select_wisp.select_wisp_config.WispConfig;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.List;
import java.util.Map;

import static com.tellerex.view.select_wisp.Wisp.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The old subscriber's screen: rate the current provider, say you want to move from it. */
@RunWith(RobolectricTestRunner.class)
public class CurrentProviderTest {

    private SubCatRateCompanyActivity screen;

    @Before
    public void setUp() {
        signedInUserAtHome();
        company("a", "شبكة الأمل", "WIFI");
        company("b", "نت بلس", "WIFI");
        // WIFI is set before the screen starts, so the company dialog lists a and b.
        WispConfig.wisp_category = "WIFI";
        screen = start(SubCatRateCompanyActivity.class);
    }

    /** Opens the companies dialog, ticks row `row` (or none when -1), types `name` and agrees. */
    private void chooseCompany(int row, String name) {
        click(screen, R.id.select_company_layout);
        Dialog companies = dialog();
        if (row >= 0) tapRow(companies.findViewById(R.id.recycler), row);
        ((EditText) companies.findViewById(R.id.company_name_txt)).setText(name);
        click(companies, R.id.agree);
    }

    @Test
    public void ratingTheCurrentProviderStoresTheThreeBarsAndNeedsACompany() {
        click(screen, R.id.rate_company);
        // Rating with no company picked stores nothing and asks for a company first.
        assertEquals("رجاء إختيار الشركة أولا", ShadowToast.getTextOfLatestToast());

        // Row 1 is company b; the empty name keeps the picked company.
        chooseCompany(1, "");
        ((RatingBar) screen.findViewById(R.id.price_for_service)).setRating(4);
        ((RatingBar) screen.findViewById(R.id.technical_support)).setRating(3);
        ((RatingBar) screen.findViewById(R.id.service_quality)).setRating(5);
        click(screen, R.id.rate_company);

        assertEquals("تم التقييم بنجاح", ShadowToast.getTextOfLatestToast());
        List<Map<String, Object>> rates = stored("COMPANIES_RATES");
        assertEquals(1, rates.size());
        assertEquals("b", rates.get(0).get("company_id"));
        // The bars' float ratings are stored as doubles, so 4 becomes 4.0.
        assertEquals(4.0, rates.get(0).get("price_for_service_rate"));
        assertEquals(3.0, rates.get(0).get("technical_support_rate"));
        assertEquals(COUNTRY, rates.get(0).get("country_code"));
        // The latitude is compared within 0.001 because it is stored as a double.
        assertEquals(30.05, (Double) rates.get(0).get("lan"), 0.001);
        // A successful rating resets the bars to zero.
        assertEquals(0f, ((RatingBar) screen.findViewById(R.id.price_for_service)).getRating(), 0);
    }

    @Test
    public void wantingToMoveRecordsThePickedOrTypedCompanyAndATypedNameReplacesAPick() {
        click(screen, R.id.yes);
        // Yes with no company stores no move.
        assertTrue(stored("COMPANY_WANT_TO_MOVE_FROM").isEmpty());

        chooseCompany(0, "");
        click(screen, R.id.yes);
        // Row -1 taps nothing, so only the typed name is used.
        chooseCompany(-1, "شركة الحي");
        click(screen, R.id.yes);
        // The model is turned into a JSON tree to read its company_name field; the typed name has
        // replaced the earlier pick.
        assertEquals("شركة الحي", new Gson().toJsonTree(WispConfig.bestNetHomeModel).getAsJsonObject().get("company_name").getAsString());
        assertEquals(SubscriptionCategoryActivity.class.getName(),
                shadowOf(screen).getNextStartedActivity().getComponent().getClassName());

        List<Map<String, Object>> moves = stored("COMPANY_WANT_TO_MOVE_FROM");
        assertEquals(2, moves.size());
        // The order of stored records is not relied on; the picked one is found by company_id "a".
        Map<String, Object> picked = moves.get(0).get("company_id").equals("a") ? moves.get(0) : moves.get(1);
        Map<String, Object> typed = picked == moves.get(0) ? moves.get(1) : moves.get(0);
        assertEquals("FROM", picked.get("type_of_move"));
        assertEquals("u1", picked.get("user_id"));
        // A typed company has no id, so company_id is stored as an empty string.
        assertEquals("", typed.get("company_id"));
        assertEquals("شركة الحي", typed.get("company_name"));
    }
}
