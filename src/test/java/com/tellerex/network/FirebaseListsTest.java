/*
 * Checks three list reads while the server answers: FirebaseBestNetHome's ordering,
 * FirebaseAddionalServices' country filter, and the prefix match and order of
 * FirebaseCompanies.searchCompanies. Each test seeds a collection with TestStore.put, calls the
 * DAO with a recording view, requires the single success callback, and reads the delivered list
 * from arg(0). setUp clears the store and sets HomeActivity.countryCode to 218, the country the
 * filter test expects.
 */
package com.tellerex.network;

import com.tellerex.models.AddionalServicesModel;
import com.tellerex.models.BestNetHomeModel;
import com.tellerex.models.CompanyModel;
import com.tellerex.network.interfaces.AdditionalServicesResponseMvpView;
import com.tellerex.network.interfaces.BestNetHomeMvpView;
import com.tellerex.network.interfaces.CompaniesResponseMvpView;
import com.tellerex.testing.TestStore;
import com.tellerex.view.HomeActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;

import static org.junit.Assert.assertEquals;

/** Lists the DAOs filter and order for the screens. */
@RunWith(RobolectricTestRunner.class)
public class FirebaseListsTest {

    private final TestStore views = new TestStore();

    @Before
    public void setUp() {
        TestStore.reset();
        HomeActivity.countryCode = "218";
    }

    @Test
    public void homeRequestsComeOldestFirstThenThoseWithoutDate() {
        TestStore.put("COMPANIES_BESTNET_HOME", "a", "date", new Date(2_000_000L));
        // b has no date field, only use_for.
        TestStore.put("COMPANIES_BESTNET_HOME", "b", "use_for", "home");
        TestStore.put("COMPANIES_BESTNET_HOME", "c", "date", new Date(1_000_000L));
        new FirebaseBestNetHome().getModels(views.view(BestNetHomeMvpView.class));
        assertEquals(List.of("onLoadBestNestHomeModelsSuccess"), views.calls());
        List<Date> dates = new ArrayList<>();
        for (BestNetHomeModel model : views.<ArrayList<BestNetHomeModel>>arg(0)) dates.add(model.getDate());
        // The order follows date, not seeding order: c at 1,000,000 ms, then a at 2,000,000 ms,
        // then b last with a null date.
        assertEquals(Arrays.asList(new Date(1_000_000L), new Date(2_000_000L), null), dates);
    }

    @Test
    public void servicesWithoutCountryCountAsLibyan() {
        TestStore.put("ADDIONAL_SERVICES", "s1", "name", "IPTV", "country_code", "218");
        TestStore.put("ADDIONAL_SERVICES", "s2", "name", "VoIP");
        TestStore.put("ADDIONAL_SERVICES", "s3", "name", "Cloud", "country_code", "20");
        new FirebaseAddionalServices().getAdditionalServices(views.view(AdditionalServicesResponseMvpView.class));
        assertEquals(List.of("onLoadAdditionalServicesSuccess"), views.calls());
        List<String> names = new ArrayList<>();
        for (AddionalServicesModel model : views.<ArrayList<AddionalServicesModel>>arg(0)) names.add(model.getName());
        // s2 has no country_code and is kept beside the 218 service. s3, coded 20, is dropped, and
        // seeding order is kept.
        assertEquals(Arrays.asList("IPTV", "VoIP"), names);
    }

    @Test
    public void companySearchFindsNamesStartingWithTheKey() {
        TestStore.put("COMPANIES", "c1", "name", "Beta");
        TestStore.put("COMPANIES", "c2", "name", "Zed");
        TestStore.put("COMPANIES", "c3", "name", "Bee");
        TestStore.put("COMPANIES", "c4", "name", "Alpha");
        // The key has spaces around it and is expected to be trimmed. "Be" then matches Beta and
        // Bee but not Alpha or Zed.
        new FirebaseCompanies().searchCompanies(" Be ", views.view(CompaniesResponseMvpView.class));
        assertEquals(List.of("onLoadCompanyModelsSuccess"), views.calls());
        List<String> names = new ArrayList<>();
        for (CompanyModel model : views.<ArrayList<CompanyModel>>arg(0)) names.add(model.getName());
        // Matches come back sorted by name, Bee before Beta, rather than in seeding order.
        assertEquals(Arrays.asList("Bee", "Beta"), names);
    }
}
