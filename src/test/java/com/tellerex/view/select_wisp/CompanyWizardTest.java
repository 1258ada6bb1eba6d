package com.tellerex.view.select_wisp;

import android.view.View;

import com.tellerex.R;
import com.tellerex.view.answer_questionnaire.TechniquesActivity;
import com.tellerex.view.select_wisp.services.MainActivity;
import com.tellerex.view.select_wisp.services.fragments.AdsFinalFragment;
import com.tellerex.view.select_wisp.services.fragments.company.MyInformationFragment;
import com.tellerex.view.select_wisp.services.fragments.company.NewOrOldFragment;
import com.tellerex.view.select_wisp.services.fragments.company.RequestInformationFragment;
import com.tellerex.view.select_wisp.services.fragments.company.TechnologyFragment;
import com.tellerex.view.select_wisp.services.fragments.company.YourLocationFragment;
import com.tellerex.view.select_wisp.services.model.AddDataRequest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static com.tellerex.view.select_wisp.Wisp.*;
import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class CompanyWizardTest {

    @Test
    public void companyWizardIsWalkedToItsLastPage() {
        signedInUserAtHome();
        popups();
        AddDataRequest.getInstance().clearInstance();
        TechniquesActivity techniques = start(TechniquesActivity.class);
        click(techniques, R.id.forward_company_layout);
        MainActivity wizard = next(techniques);

        click(page(wizard, TechnologyFragment.class), R.id.optical_relative);
        View page = page(wizard, RequestInformationFragment.class);
        requestInformation(page, "100", R.id.choose_public_text, 0);

        page = page(wizard, NewOrOldFragment.class);
        type(page, R.id.enter_employee_number, "40");
        click(page, R.id.places_number_reltive);
        row(page.findViewById(R.id.places_number_rv), 1).findViewById(R.id.number_txt).performClick();
        click(page, R.id.services_plus__relative);
        click(dialog(), R.id.choose_private_text);

        myInformation(page(wizard, MyInformationFragment.class));

        page = page(wizard, YourLocationFragment.class);
        click(page, R.id.city_reltive);
        touchRow(dialog().findViewById(R.id.city_rv), 1);
        type(page, R.id.enter_region_txt, "الفويهات");
        click(page, R.id.btn_next);

        page(wizard, AdsFinalFragment.class);
        assertEquals(5, MainActivity.vpPager.getCurrentItem());
        AddDataRequest request = AddDataRequest.getInstance();
        assertEquals("Optical Fiber", request.getTechnologyType());
        assertEquals("100", request.getRequiredSpeed());
        assertEquals("شركه صغيره", request.getMoassaType());
        assertEquals("2", request.getMaqratNumber());
        assertEquals("برمجيات", request.getServicedesire());
        assertEquals("مؤسسة النور", request.getCompanyName());
        assertEquals("0912345678", request.getMobilePhone());
        assertEquals("بني غازي", request.getCity());
        assertEquals("الفويهات", request.getRegion());
    }
}
