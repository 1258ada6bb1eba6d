/*
 * Drives the home screen's promotions section under Robolectric through the InfoRig helpers. Each
 * test seeds COMPANIES, SMALL_PROMOTIONS or PROMOTIONS records, clicks and types into views, then
 * checks which fragment fills the container and what the slider, banners and list hold.
 * openPromotions seeds two companies before opening the screen: one with two package images and
 * one promotion image, the other with every image field empty. pick searches a company by its
 * typed name, slides reads the slider's contents by stepping through it, and shownFragment reads
 * the current screen. The two offline tests turn TestStore.refuse on after seeding, so the screens
 * must render while reads are refused.
 */
package com.tellerex.info;

import static com.tellerex.info.InfoRig.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.widget.ImageView;

import androidx.fragment.app.Fragment;

import com.daimajia.slider.library.SliderLayout;
import com.tellerex.R;
import com.tellerex.testing.TestStore;
import com.tellerex.view.HomeActivity;
import com.tellerex.view.home.CpmpaniesPromotionsFragment;
import com.tellerex.view.home.PromotionsFragment;
import com.tellerex.view.home.home_new.PromotionsNewFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

/** Home's promotions: a company's packages and promotions slider, its page, and all promotions. */
@RunWith(RobolectricTestRunner.class)
public class PromotionsTest {

    /**
     * The companies are put before the promotions click so the screen has both to offer. c1 has
     * two package URLs, a third that is a single space, and one promotion URL. c2 has every URL
     * empty.
     */
    private HomeActivity openPromotions() throws Exception {
        HomeActivity home = home(5);
        put("COMPANIES", "c1", "name", "ليبيانا نت", "country_code", "218",
                "url_1", IMAGE + "p1", "url_2", IMAGE + "p2", "url_3", " ",
                "url_promotions_1", IMAGE + "o1", "url_promotions_2", "", "url_promotions_3", "");
        put("COMPANIES", "c2", "name", "المدار نت", "country_code", "218",
                "url_1", "", "url_2", "", "url_3", "",
                "url_promotions_1", "", "url_promotions_2", "", "url_promotions_3", "");
        click(home, R.id.promotions);
        return home;
    }

    /**
     * The typed name has to match a seeded name exactly; aNameOfNoCompanyIsRefused shows a prefix
     * being refused.
     */
    private void pick(HomeActivity home, String company) {
        type(home, R.id.auto_complete_company_named, company);
        click(home, R.id.searchImageView);
    }

    /** The URLs of the slides the slider holds, found by moving through it. */
    private static Set<String> slides(HomeActivity home) {
        SliderLayout slider = home.findViewById(R.id.slider);
        Set<String> urls = new HashSet<>();
        // Four reads are enough for both expected sets, and the set absorbs wrap-around. With two
        // slides the reads give p1, p2, p1, p2 and the set keeps two entries. With one slide all
        // four reads give o1. Only the first four positions are ever seen.
        for (int i = 0; i < 4; i++) {
            urls.add(slider.getCurrentSlider().getUrl());
            slider.moveNextPosition(false);
        }
        return urls;
    }

    /**
     * The fragment now in R.id.container, which the tests check with instanceof to see where a
     * click led.
     */
    private static Fragment shownFragment(HomeActivity home) {
        return home.getSupportFragmentManager().findFragmentById(R.id.container);
    }

    /**
     * After c1 is picked, the slider holds its package images. Pressing promotions_click swaps in
     * its promotion images.
     */
    @Test
    public void aCompanysPackagesThenItsPromotions() throws Exception {
        HomeActivity home = openPromotions();
        pick(home, "ليبيانا نت");

        assertEquals("ليبيانا نت", text(home, R.id.company_title));
        // url_3 is a single space, yet only p1 and p2 appear, so a whitespace-only URL is left out
        // like an empty one.
        assertEquals(new HashSet<>(Arrays.asList(IMAGE + "p1", IMAGE + "p2")), slides(home));
        click(home, R.id.promotions_click);
        // Only o1 is left, because url_promotions_2 and url_promotions_3 are empty.
        assertEquals(Collections.singleton(IMAGE + "o1"), slides(home));
        // The slider stays visible while at least one image remains; with none, the next test
        // expects no_items instead.
        assertTrue(shown(home, R.id.slider));
    }

    /**
     * c2 has every URL empty, so the slider is hidden and the empty-state view is shown.
     */
    @Test
    public void aCompanyWithNoImagesShowsNoItems() throws Exception {
        HomeActivity home = openPromotions();
        pick(home, "المدار نت");

        assertFalse(shown(home, R.id.slider));
        assertTrue(shown(home, R.id.no_items));
    }

    @Test
    public void aNameOfNoCompanyIsRefused() throws Exception {
        HomeActivity home = openPromotions();
        // The typed text is only a prefix of the seeded name. It is refused with a toast, and the
        // company title is never shown.
        pick(home, "ليبيانا");

        assertEquals("أختر شركة", ShadowToast.getTextOfLatestToast());
        assertFalse(shown(home, R.id.company_title));
    }

    /**
     * Clicking the current slide opens the company page fragment. That page carries the picked
     * name into its own autocomplete and loads the same package slides.
     */
    @Test
    public void aSlideOpensTheCompanysPage() throws Exception {
        HomeActivity home = openPromotions();
        pick(home, "ليبيانا نت");
        ((SliderLayout) home.findViewById(R.id.slider)).getCurrentSlider().getView().performClick();
        idle();

        assertTrue(shownFragment(home) instanceof CpmpaniesPromotionsFragment);
        assertEquals("ليبيانا نت", text(home, R.id.auto_complete_company_named));
        assertEquals(new HashSet<>(Arrays.asList(IMAGE + "p1", IMAGE + "p2")), slides(home));
    }

    /**
     * A second small-promotion banner is seeded, then reads are refused before promotions opens.
     * The screen still opens as PromotionsNewFragment, and ads_promotions_2 is expected to hold no
     * drawable.
     */
    @Test
    public void offlineThePromotionsScreenKeepsItsSecondBanner() throws Exception {
        HomeActivity home = home(5);
        put("SMALL_PROMOTIONS", "best_promotions_2", "url", IMAGE + "b2");
        // refuse comes after put, so the banner record exists but cannot be read.
        TestStore.refuse(true);
        home.findViewById(R.id.promotions).performClick();
        idle();

        assertTrue(shownFragment(home) instanceof PromotionsNewFragment);
        assertNull(((ImageView) home.findViewById(R.id.ads_promotions_2)).getDrawable());
    }

    /**
     * The same check on the company page. Refusal starts only after the company is picked, so the
     * slider already holds a slide to click.
     */
    @Test
    public void offlineTheCompanysPageKeepsItsSecondBanner() throws Exception {
        HomeActivity home = openPromotions();
        put("SMALL_PROMOTIONS", "best_promotions_2", "url", IMAGE + "b2");
        pick(home, "ليبيانا نت");
        TestStore.refuse(true);
        ((SliderLayout) home.findViewById(R.id.slider)).getCurrentSlider().getView().performClick();
        idle();

        assertTrue(shownFragment(home) instanceof CpmpaniesPromotionsFragment);
        assertNull(((ImageView) home.findViewById(R.id.ads_promotions_2)).getDrawable());
    }

    @Test
    public void allPromotionsOfTheUsersCountry() throws Exception {
        HomeActivity home = openPromotions();
        put("PROMOTIONS", "p1", "url", IMAGE + "a", "country_code", "218");
        put("PROMOTIONS", "p2", "url", IMAGE + "b");
        put("PROMOTIONS", "p3", "url", IMAGE + "c", "country_code", "20");
        click(home, R.id.all_promotions);

        assertTrue(shownFragment(home) instanceof PromotionsFragment);
        // Three promotions are seeded and two are listed: the one coded 218 and the one with no
        // code. The one coded 20 is left out, the same no-code-counts-as-218 rule the DAO tests
        // check.
        assertEquals(2, list(home, R.id.recycler).getAdapter().getItemCount());
        // The loading view is hidden once the list has arrived.
        assertFalse(shown(home, R.id.loading));
    }
}
