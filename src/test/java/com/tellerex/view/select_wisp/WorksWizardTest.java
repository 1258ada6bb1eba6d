/*
 * Tests the works-request wizard: the full path from the start screen to one stored
 * COMPANIES_BESTNET_WORKS document, and what the AddDataRequest singleton holds after two pages.
 * It also checks that destroying the wizard while store work is pending does not crash, and that
 * the place and identify pages advance the pager. WorksActivity.vpPager is static and is read to
 * see which page is showing.
 */
package com.tellerex.view.select_wisp;

import android.app.Dialog;
import android.view.View;

import androidx.fragment.app.Fragment;

import com.tellerex.R;
import com.tellerex.testing.TestStore;
import com.tellerex.view.HomeActivity;
import com.tellerex.view.answer_questionnaire.TechniquesActivity;
import com.tellerex.view.main.splash.StartSelectCompanyActivity;
import com.tellerex.view.select_wisp.works.WorksActivity;
import com.tellerex.view.select_wisp.works.fragments.AdsFinalFragment;
import com.tellerex.view.select_wisp.works.fragments.MyInformationFragment;
import com.tellerex.view.select_wisp.works.fragments.NewOrOldFragment;
import com.tellerex.view.select_wisp.works.fragments.RequestIdentifyFragment;
import com.tellerex.view.select_wisp.works.fragments.RequestInformationFragment;
import com.tellerex.view.select_wisp.works.fragments.ServicePlaceFragment;
import com.tellerex.view.select_wisp.works.fragments.TechnologyFragment;
import com.tellerex.view.select_wisp.works.fragments.YourLocationFragment;
import com.tellerex.view.select_wisp.works.model.AddDataRequest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.util.List;
import java.util.Map;

import static com.tellerex.view.select_wisp.Wisp.*;
import static com.tellerex.testing.TestStore.put;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class WorksWizardTest {

    @Test
    public void worksRequestIsSentOnceACityIsChosen() {
        signedInUserAtHome();
        popups();
        city("c1", "القاهرة");
        put("ADDIONAL_SERVICES", "s1", "id", "s1", "name", "كاميرات مراقبة", "country_code", COUNTRY);
        put("ADDIONAL_SERVICES", "s2", "id", "s2", "name", "تمديد شبكات", "country_code", COUNTRY);
        StartSelectCompanyActivity start = start(StartSelectCompanyActivity.class);
        click(start, R.id.start);
        TechniquesActivity techniques = next(start);
        click(techniques, R.id.forward_works_layout);
        WorksActivity wizard = next(techniques);

        // The ADSL tile picks the technique and moves on; the stored wisp_techniques_type is later
        // expected to be "ADSL".
        click(page(wizard, TechnologyFragment.class), R.id.adsl_relative);
        View page = page(wizard, RequestInformationFragment.class);
        // The private choice and institution row 3 are what the stored service_type and
        // institution_type are checked against.
        requestInformation(page, "50", R.id.choose_private_text, 3);
        click(page, R.id.next);

        page = page(wizard, NewOrOldFragment.class);
        type(page, R.id.enter_employee_number, "120");
        click(page, R.id.services_plus__relative);
        Dialog services = dialog();
        tapRow(services.findViewById(R.id.recycler), 2);
        click(services, R.id.agree);
        click(page, R.id.places_number_reltive);
        // The number at list position 2 is clicked. The assertion on targeted_headquarters_
        // expects it to give "3".
        row(page.findViewById(R.id.places_number_rv), 2).findViewById(R.id.number_txt).performClick();
        click(page, R.id.next);

        myInformation(page(wizard, MyInformationFragment.class));

        page = page(wizard, YourLocationFragment.class);
        type(page, R.id.enter_region_txt, "المعادي");
        // Next is pressed before a city is chosen. It must show the toast and store nothing, and
        // stored() idles first so a queued write would already be there.
        click(page, R.id.btn_next);
        assertEquals("رجاء إختيار المدينة أولا", ShadowToast.getTextOfLatestToast());
        assertTrue(stored("COMPANIES_BESTNET_WORKS").isEmpty());
        click(page, R.id.city_reltive);
        Dialog cities = dialog();
        tapRow(cities.findViewById(R.id.recycler), 0);
        click(cities, R.id.agree);
        click(page, R.id.btn_next);

        assertEquals("تم إرسال طلبك بنجاح", ShadowToast.getTextOfLatestToast());
        // After sending, the pager moves to index 5, the final ads page.
        assertEquals(5, WorksActivity.vpPager.getCurrentItem());
        List<Map<String, Object>> requests = stored("COMPANIES_BESTNET_WORKS");
        assertEquals(1, requests.size());
        Map<String, Object> request = requests.get(0);
        assertEquals("ADSL", request.get("wisp_techniques_type"));
        assertEquals("50", request.get("needed_network_speed"));
        assertEquals("خاصة", request.get("service_type"));
        assertEquals("قطاع حكومي", request.get("institution_type"));
        assertEquals("120", request.get("targeted_employees"));
        assertEquals("3", request.get("targeted_headquarters_"));
        assertEquals("s2", request.get("additional_services_id"));
        assertEquals("مؤسسة النور", request.get("company_name"));
        assertEquals("c1", request.get("city_id"));
        assertEquals("المعادي", request.get("area"));
        // lat and lon come from the last known GPS fix set in signedInUserAtHome.
        assertEquals(30.05, (Double) request.get("lat"), 0.0001);
        assertEquals(31.25, (Double) request.get("lon"), 0.0001);

        click(page(wizard, AdsFinalFragment.class), R.id.btn_next);
        assertEquals(HomeActivity.class.getName(), shadowOf(wizard).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void theRequestHoldsWhatShowsWhenNextIsPressed() {
        signedInUserAtHome();
        put("ADDIONAL_SERVICES", "s1", "id", "s1", "name", "كاميرات مراقبة", "country_code", COUNTRY);
        // The request singleton keeps values between tests, so it is cleared before the wizard
        // opens.
        AddDataRequest.getInstance().clearInstance();
        WorksActivity wizard = start(WorksActivity.class);
        View page = page(wizard, RequestInformationFragment.class);
        // The choices are made in a different order from requestInformation, with the speed typed
        // last. The request must still hold every value on screen when Next is pressed.
        click(page, R.id.moassa_type__relative);
        touchRow(dialog().findViewById(R.id.mossa_type_rv), 3);
        click(page, R.id.service_type_reltive);
        click(dialog(), R.id.choose_private_text);
        type(page, R.id.enter_speed, "50");
        click(page, R.id.next);

        page = page(wizard, NewOrOldFragment.class);
        click(page, R.id.services_plus__relative);
        Dialog services = dialog();
        tapRow(services.findViewById(R.id.recycler), 0);
        click(services, R.id.agree);
        // The employee number is typed after the services dialog closes, so it has to be read at
        // Next and not when the dialog closes.
        type(page, R.id.enter_employee_number, "120");
        click(page, R.id.places_number_reltive);
        row(page.findViewById(R.id.places_number_rv), 2).findViewById(R.id.number_txt).performClick();
        click(page, R.id.next);

        AddDataRequest request = AddDataRequest.getInstance();
        assertEquals("50", request.getRequiredSpeed());
        assertEquals("خاصة", request.getServiceType());
        assertEquals("120", request.getEmployeeNumber());
        // Position 2 of the places list gives "3", as in the full-flow test.
        assertEquals("3", request.getMaqratNumber());
    }

    @Test
    public void leavingBeforeThePopupsArriveKeepsTheAppRunning() {
        signedInUserAtHome();
        popups();
        ActivityController<WorksActivity> wizard = Robolectric.buildActivity(WorksActivity.class).setup();
        // Moving to page 1 starts that page's work before the screen is destroyed. idle() then
        // delivers the results to the destroyed screen.
        WorksActivity.vpPager.setCurrentItem(1);
        wizard.pause().stop().destroy();
        idle();
    }

    @Test
    public void leavingBeforeTheRequestIsAnsweredKeepsTheAppRunning() {
        signedInUserAtHome();
        city("c1", "القاهرة");
        // The same path runs twice, once with the store accepting and once refusing, and each
        // wizard is destroyed before results arrive. Only the accepted run leaves a document, so
        // one is expected.
        for (boolean refused : new boolean[]{false, true}) {
            ActivityController<WorksActivity> wizard = Robolectric.buildActivity(WorksActivity.class).setup();
            View page = page(wizard.get(), YourLocationFragment.class);
            click(page, R.id.city_reltive);
            Dialog cities = dialog();
            tapRow(cities.findViewById(R.id.recycler), 0);
            click(cities, R.id.agree);
            type(page, R.id.enter_region_txt, "المعادي");
            TestStore.refuse(refused);
            // performClick is used instead of click() so no idle() runs before the wizard is
            // destroyed.
            page.findViewById(R.id.btn_next).performClick();
            wizard.pause().stop().destroy();
            idle();
        }
        // Refusal is switched off again before reading, so the count reflects only the two runs.
        TestStore.refuse(false);
        assertEquals(1, stored("COMPANIES_BESTNET_WORKS").size());
    }

    @Test
    public void placeAndIdentifyPagesGoOnWithNext() {
        signedInUserAtHome();
        WorksActivity wizard = start(WorksActivity.class);
        // These two pages are added straight into the content view, outside the pager. commitNow
        // makes their views exist before Next is pressed on each. The assertion expects the two
        // presses to leave the pager on index 2.
        for (Fragment step : new Fragment[]{new RequestIdentifyFragment(), new ServicePlaceFragment()}) {
            wizard.getSupportFragmentManager().beginTransaction().add(android.R.id.content, step).commitNow();
            click(step.getView(), R.id.btn_next);
        }
        assertEquals(2, WorksActivity.vpPager.getCurrentItem());
    }
}
