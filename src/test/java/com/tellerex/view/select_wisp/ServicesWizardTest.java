/*
 * Tests the services-request wizard on Robolectric screens, using the Wisp helpers to seed the
 * in-memory store and the signed-in user, press views, and find page fragments by class. State
 * passes between screens through static fields. ServicesActivity.vpPagerForServices shows which
 * page is current, and WispConfig.bestNetServicesModel holds the answers that are sent. Each test
 * calls signedInUserAtHome first, seeds the data it needs, then opens a screen and fills the pages
 * in wizard order.
 */
package com.tellerex.view.select_wisp;

import android.app.Dialog;
import android.view.View;

import com.tellerex.R;
import com.tellerex.view.HomeActivity;
import com.tellerex.view.answer_questionnaire.TechniquesActivity;
import com.tellerex.view.main.splash.StartSelectCompanyActivity;
import com.tellerex.view.select_wisp.select_wisp_config.WispConfig;
import com.tellerex.view.select_wisp.services.MainActivity;
import com.tellerex.view.select_wisp.services.ServicesActivity;
import com.tellerex.view.select_wisp.services.fragments.AdsFinalFragment;
import com.tellerex.view.select_wisp.services.fragments.services.AnyServicesFragment;
import com.tellerex.view.select_wisp.services.fragments.services.RequestIdentifyFragment;
import com.tellerex.view.select_wisp.services.fragments.services.ServiceIdentifyThreeFragment;
import com.tellerex.view.select_wisp.services.fragments.services.ServiceIdentifyTwoFragment;
import com.tellerex.view.select_wisp.services.fragments.services.ServicePlaceFragment;
import com.tellerex.view.select_wisp.services.fragments.services.SuccessfulyFragment;

import com.google.gson.Gson;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.util.List;
import java.util.Map;

import static com.tellerex.view.select_wisp.Wisp.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ServicesWizardTest {

    @Test
    public void servicesRequestIsSentAndAnEmptyFieldHoldsItsPage() {
        // This call runs TestStore.reset and replaces the WispConfig models, so it has to come
        // before any seeding.
        signedInUserAtHome();
        popups();
        // The later assertions expect row 1 of the city dialog to give c2 with its name, so the
        // second seeded city is the one checked.
        city("c1", "القاهرة");
        city("c2", "الجيزة");
        // The request is reached through the real entry path: the start button opens
        // TechniquesActivity, and its service-provider tile opens the wizard. Each next() builds
        // the screen from the intent the previous one started.
        StartSelectCompanyActivity start = start(StartSelectCompanyActivity.class);
        click(start, R.id.start);
        TechniquesActivity techniques = next(start);
        click(techniques, R.id.forward_service_provider_layout);
        ServicesActivity wizard = next(techniques);

        // page() lays the screen out first, so the pager has created this fragment before its
        // views are searched.
        View page = page(wizard, RequestIdentifyFragment.class);
        type(page, R.id.required_speed_edt, "20");
        click(page, R.id.places_servicereltive);
        // dialog() returns the latest dialog, so it is read right after the click that opened it.
        click(dialog(), R.id.choose_public_text);
        click(page, R.id.btn_next);

        page = page(wizard, ServicePlaceFragment.class);
        click(page, R.id.places_servicereltive);
        Dialog cities = dialog();
        // tapRow lays the list out before clicking, because rows exist only after layout.
        tapRow(cities.findViewById(R.id.recycler), 1);
        click(cities, R.id.agree);
        type(page, R.id.moqasem_name_edt, "الشبكات");
        click(page, R.id.btn_next);

        page = page(wizard, ServiceIdentifyTwoFragment.class);
        type(page, R.id.student_name_edt, "سالم علي");
        // Next is pressed while company_name_edt is still empty. The page shows its toast, and the
        // pager stays on index 2, the page being filled.
        click(page, R.id.btn_next);
        assertEquals("رجاء تحديد إسم الشركة", ShadowToast.getTextOfLatestToast());
        assertEquals(2, ServicesActivity.vpPagerForServices.getCurrentItem());
        type(page, R.id.company_name_edt, "مؤسسة النور");
        click(page, R.id.btn_next);

        page = page(wizard, ServiceIdentifyThreeFragment.class);
        type(page, R.id.phone_number_edt, "0912345678");
        type(page, R.id.email_edt, "nour@example.com");
        click(page, R.id.btn_next);
        // The ads page's Next must move the pager to index 5, the free-text services page.
        click(page(wizard, AdsFinalFragment.class), R.id.btn_next);
        assertEquals(5, ServicesActivity.vpPagerForServices.getCurrentItem());
        page = page(wizard, AnyServicesFragment.class);
        type(page, R.id.message_et, "كاميرات مراقبة");
        click(page, R.id.btn_next);

        // stored() idles the main looper before reading, so the write's callbacks have run.
        // Exactly one document must exist, holding the values typed on each page and the chosen
        // city.
        assertEquals("تم إرسال طلبك بنجاح", ShadowToast.getTextOfLatestToast());
        List<Map<String, Object>> requests = stored("COMPANIES_BESTNET_SERVICES");
        assertEquals(1, requests.size());
        Map<String, Object> request = requests.get(0);
        assertEquals("نعم", request.get("active_service"));
        assertEquals("20", request.get("required_speed"));
        assertEquals("c2", request.get("city_id"));
        assertEquals("الجيزة", request.get("city_name"));
        assertEquals("مؤسسة النور", request.get("company_name"));
        assertEquals("nour@example.com", request.get("email_address"));
        assertEquals("كاميرات مراقبة", request.get("another_services"));
        assertNotNull(request.get("date"));

        // The success page ends the flow by starting HomeActivity.
        click(page(wizard, SuccessfulyFragment.class), R.id.btn_next);
        assertEquals(HomeActivity.class.getName(), shadowOf(wizard).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void aCityFromTheListDropsTheIdOfTheDialogsCity() {
        // The wizard is opened directly, skipping the start screens, so only the city list is
        // seeded.
        signedInUserAtHome();
        city("c1", "القاهرة");
        ServicesActivity wizard = start(ServicesActivity.class);
        View page = page(wizard, ServicePlaceFragment.class);
        click(page, R.id.places_servicereltive);
        Dialog cities = dialog();
        // A city is first chosen from the dialog, then replaced from the city_rv list. That list
        // reacts to touches, so touchRow is used.
        tapRow(cities.findViewById(R.id.recycler), 0);
        click(cities, R.id.agree);
        click(page, R.id.places_service_txt);
        touchRow(dialog().findViewById(R.id.city_rv), 1);
        type(page, R.id.moqasem_name_edt, "الشبكات");
        click(page, R.id.btn_next);

        // Gson leaves null fields out by default, so the missing city_id shows that picking from
        // the list set it to null. Only city_name keeps the new choice.
        JsonObject request = new Gson().toJsonTree(WispConfig.bestNetServicesModel).getAsJsonObject();
        assertEquals("بني غازي", request.get("city_name").getAsString());
        assertFalse(request.has("city_id"));
    }

    @Test
    public void aClosedCompanyWizardLeavesNoPagerForTheServicesWizard() {
        // The company wizard runs its whole lifecycle and is destroyed before the services wizard
        // starts. The services wizard must still move from page 4 to 5 on its own pager.
        signedInUserAtHome();
        Robolectric.buildActivity(MainActivity.class).setup().pause().stop().destroy();
        ServicesActivity wizard = start(ServicesActivity.class);
        ServicesActivity.vpPagerForServices.setCurrentItem(4);
        click(page(wizard, AdsFinalFragment.class), R.id.btn_next);
        assertEquals(5, ServicesActivity.vpPagerForServices.getCurrentItem());
    }

    @Test
    public void leavingBeforeThePopupsArriveKeepsTheAppRunning() {
        // The popups are seeded so the wizard has store reads pending when it is destroyed. The
        // final idle() delivers them to a dead screen, and the test passes only if nothing throws.
        signedInUserAtHome();
        popups();
        ActivityController<MainActivity> wizard = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity.vpPager.setCurrentItem(1);
        wizard.pause().stop().destroy();
        idle();
    }
}
