/*
 * Opens each information screen from Home and checks what it shows, stores and launches.
 * Robolectric records a started activity instead of running it, so open taps the Home button,
 * takes the recorded intent, checks its target class and builds that activity from it. Each test
 * starts from home and seeds the collection the screen reads. It then inspects lists, dialogs,
 * stored documents, toasts or the next started intent.
 */
package com.tellerex.info;

import static com.tellerex.info.InfoRig.*;
import static com.tellerex.testing.TestStore.docs;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.tellerex.R;
import com.tellerex.testing.TestServer;
import com.tellerex.view.HomeActivity;
import com.tellerex.view.dialog.WispCompanyDetailsDialog;
import com.tellerex.view.home.home_new.BloggerProfileActivity;
import com.tellerex.view.home.home_new.CompaniesContactWaysActivity;
import com.tellerex.view.home.home_new.IdeasActivity;
import com.tellerex.view.home.home_new.MostFamousBloggersActivity;
import com.tellerex.view.home.home_new.QuestionnaireInternalActivity;
import com.tellerex.view.home.home_new.ShopCardsActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.List;
import java.util.Map;

/** The information screens Home opens: contact ways, ideas, the questionnaire, bloggers, cards. */
@RunWith(RobolectricTestRunner.class)
public class InfoScreensTest {

    /** Taps a Home button and opens the activity it starts, as Android would. */
    private static <T extends Activity> T open(HomeActivity home, int button, Class<T> type) {
        click(home, button);
        // Takes the intent off the shadow's queue, so a later getNextStartedActivity on home
        // returns the one after it.
        Intent intent = shadowOf(home).getNextStartedActivity();
        // Compares class names because the intent only names its component.
        assertEquals(type.getName(), intent.getComponent().getClassName());
        T activity = Robolectric.buildActivity(type, intent).setup().get();
        // Drains the looper after setup so the screen's initial loads finish before the test reads
        // it.
        idle();
        return activity;
    }

    @Test
    public void companiesContactWaysAndOneCompanysDetails() throws Exception {
        HomeActivity home = home(5);
        // c1 carries every detail field; lan and lon are strings, which the dialog still turns
        // into a geo URI below.
        put("COMPANIES", "c1", "name", "ليبيانا نت", "address", "شارع عمر المختار", "contact_numbers", "0911111111",
                "lan", "32.88", "lon", "13.19", "facebook_url", "https://facebook.com/libyana");
        put("COMPANIES", "c2", "name", "المدار نت", "address", "بنغازي");
        // The doctor entry is seeded to show the list leaves it out: three companies give two
        // rows.
        put("COMPANIES", "d1", "name", "مركز طبي", "doctor", true);
        CompaniesContactWaysActivity ways = open(home, R.id.companies_contact_ways_layout, CompaniesContactWaysActivity.class);

        RecyclerView companies = list(ways, R.id.recycler);
        assertEquals(2, companies.getAdapter().getItemCount());
        row(companies, 0).performClick();
        // The row click shows a dialog in the same screen, so it is read from ShadowDialog rather
        // than from a started intent.
        WispCompanyDetailsDialog details = (WispCompanyDetailsDialog) ShadowDialog.getLatestDialog();
        assertEquals("ليبيانا نت", ((TextView) details.findViewById(R.id.name)).getText().toString());
        assertEquals("شارع عمر المختار", ((TextView) details.findViewById(R.id.address)).getText().toString());
        assertEquals("0911111111", ((TextView) details.findViewById(R.id.phone_number)).getText().toString());
        details.findViewById(R.id.company_location).performClick();
        // 32.88 and 13.19 come out with six decimals, so the coordinates are formatted as numbers,
        // not copied as text.
        assertEquals("geo:32.880000,13.190000", shadowOf(ways).getNextStartedActivity().getDataString());
        details.findViewById(R.id.company_facebook).performClick();
        assertEquals("https://facebook.com/libyana", shadowOf(ways).getNextStartedActivity().getDataString());
    }

    @Test
    public void submitAnIdea() throws Exception {
        IdeasActivity ideas = open(home(5), R.id.ideas_layout, IdeasActivity.class);
        type(ideas, R.id.category, "التغطية");
        type(ideas, R.id.details, "أبراج في الجنوب");
        // Tapping home_layout sends the idea on this screen.
        click(ideas, R.id.home_layout);

        List<Map<String, Object>> stored = docs("IDEAS");
        assertEquals(1, stored.size());
        // The category field is stored as category_title and the details field as idea.
        assertEquals("التغطية", stored.get(0).get("category_title"));
        assertEquals("أبراج في الجنوب", stored.get(0).get("idea"));
        assertEquals("تم إرسال رأيك بنجاح", ShadowToast.getTextOfLatestToast());
        // After a successful send the screen finishes itself.
        assertTrue(ideas.isFinishing());
    }

    private QuestionnaireInternalActivity questionnaire() throws Exception {
        HomeActivity home = home(5);
        // The screen's title comes from the address field, and the four question texts come from
        // question_1 to question_4.
        put("QUESTIONAIRE", "q1", "address", "رأيك في الخدمة", "question_1", "السرعة؟",
                "question_2", "السعر؟", "question_3", "الدعم؟", "question_4", "التغطية؟");
        QuestionnaireInternalActivity activity = open(home, R.id.questionnaire_layout, QuestionnaireInternalActivity.class);
        assertEquals("رأيك في الخدمة", text(activity, R.id.address));
        type(activity, R.id.question_number_1, "جيدة");
        type(activity, R.id.question_number_2, "مرتفع");
        type(activity, R.id.question_number_3, "سريع");
        // Only three of the four answers are filled, which leaves each test to decide the fourth.
        return activity;
    }

    @Test
    public void answerTheInternalQuestionnaire() throws Exception {
        QuestionnaireInternalActivity activity = questionnaire();
        type(activity, R.id.question_number_4, "واسعة");
        click(activity, R.id.save_layout);

        List<Map<String, Object>> stored = docs("QUESTIONAIRE_ANSWERS");
        assertEquals(1, stored.size());
        // The stored answer document repeats the question text next to each answer: question_2
        // holds the question and answer_4 the typed reply.
        assertEquals("السعر؟", stored.get(0).get("question_2"));
        assertEquals("واسعة", stored.get(0).get("answer_4"));
        assertEquals("تم إرسال الإستبيان بنجاح", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aMissingAnswerIsRefused() throws Exception {
        QuestionnaireInternalActivity activity = questionnaire();
        // The fourth answer is still empty, so save must refuse and store nothing.
        click(activity, R.id.save_layout);

        assertEquals("رجاء إجابة الأسئلة أولا", ShadowToast.getTextOfLatestToast());
        assertTrue(docs("QUESTIONAIRE_ANSWERS").isEmpty());
    }

    @Test
    public void bloggersAndOneBloggersProfile() throws Exception {
        HomeActivity home = home(5);
        put("BLOGGERS", "b1", "name", "منى", "jop_title", "مدونة تقنية", "profile_watches", "1200",
                "rate", "4.5", "blog", "30", "social_twitter", "https://twitter.com/mona");
        put("BLOGGERS", "b2", "name", "خالد", "jop_title", "مراجع أجهزة");
        MostFamousBloggersActivity bloggers = open(home, R.id.bloggers_layout, MostFamousBloggersActivity.class);

        RecyclerView list = list(bloggers, R.id.recycler);
        assertEquals(2, list.getAdapter().getItemCount());
        row(list, 0).performClick();
        // Tapping a row starts the profile activity rather than showing a dialog, so the intent is
        // taken from the bloggers screen's shadow.
        Intent intent = shadowOf(bloggers).getNextStartedActivity();
        BloggerProfileActivity profile = Robolectric.buildActivity(BloggerProfileActivity.class, intent).setup().get();
        assertEquals("منى", text(profile, R.id.blogger_name));
        assertEquals("1200", text(profile, R.id.watches));
        // On the profile layout the twitter button uses the id company_twitter.
        click(profile, R.id.company_twitter);
        assertEquals("https://twitter.com/mona", shadowOf(profile).getNextStartedActivity().getDataString());
    }

    @Test
    public void cardsOpensTheLocalCardCompanies() throws Exception {
        HomeActivity home = home(5);
        // One company of type local and one of type global; only the local one should appear.
        server.cardsStore.addCompany("k1", "بطاقات ليبيانا", "local", IMAGE + "k1");
        server.cardsStore.addCompany("k2", "بطاقات دولية", "global", IMAGE + "k2");
        TestServer.cardsStoreLogin(USER);
        ShopCardsActivity cards = open(home, R.id.cards_icon, ShopCardsActivity.class);

        // The cards list gets its adapter only after the server answers, so the test waits for it
        // instead of idling once.
        TestServer.await(() -> ((RecyclerView) cards.findViewById(R.id.recycler_cards_shop)).getAdapter() != null);
        assertEquals(1, ((RecyclerView) cards.findViewById(R.id.recycler_cards_shop)).getAdapter().getItemCount());
    }
}
