/*
 * Calls a long list of Firestore DAO methods once each while reads and writes are refused. Each
 * must report through exactly one callback, its failure method, with nothing else alongside it. A
 * second test leaves the server answering but asks for documents that don't exist, and expects the
 * same failure callbacks from single-document lookups. answers ties this together: it builds a
 * recording view for the interface, lets the lambda run the DAO against it, and compares the
 * recorded callback names with the single expected one. TestStore.reset runs before each test, so
 * refusal and seeded data don't carry over.
 */
package com.tellerex.network;

import com.tellerex.models.ContactModel;
import com.tellerex.models.QuestionnaireAnswerModel;
import com.tellerex.models.QuestionnaireModel;
import com.tellerex.models.UserModel;
import com.tellerex.network.interfaces.*;
import com.tellerex.testing.TestStore;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Date;
import java.util.List;
import java.util.function.Consumer;

import static org.junit.Assert.assertEquals;

/** What each Firestore DAO tells its view when the server refuses, or when nothing matches. */
@RunWith(RobolectricTestRunner.class)
public class FirebaseFailuresTest {

    /**
     * Shared by every answers call. Each check sees only the call just made, so one instance
     * serves the whole list.
     */
    private final TestStore views = new TestStore();

    @Before
    public void setUp() {
        TestStore.reset();
    }

    /** Calls a DAO with a recording view of the given type and expects just the one callback. */
    private <T> void answers(String callback, Class<T> type, Consumer<T> call) {
        call.accept(views.view(type));
        // Comparing with a one-element list fails both when the DAO stays silent and when it calls
        // more than one method, such as success followed by failure.
        assertEquals(List.of(callback), views.calls());
    }

    @Test
    public void refusedReadsAndWritesReachOnlyTheFailureCallback() {
        // Refusal is set once, so every call below meets a refusing server.
        TestStore.refuse(true);
        // Each line gives the callback name expected, the view interface the DAO takes, and the
        // call. DAOs sharing an interface report through the same names, for example getAgents
        // with and without a company id.
        answers("onLoadAdditionalServicesFailure", AdditionalServicesResponseMvpView.class, v -> new FirebaseAddionalServices().getAdditionalServices(v));
        answers("onLoadAgentModelsFailure", AgentsResponseMvpView.class, v -> new FirebaseAgents().getAgents(v));
        answers("onLoadAgentModelsFailure", AgentsResponseMvpView.class, v -> new FirebaseAgents().getAgents("c1", v));
        // The same getAgentRates call, with null as its third argument, succeeds in
        // FirebaseAgentsTest when nothing is refused.
        answers("onLoadRatesFailure", RateAgentResponseMvpView.class, v -> new FirebaseAgents().getAgentRates("a1", "u1", null, v));
        answers("onLoadBestNestHomeModelsFailure", BestNetHomeMvpView.class, v -> new FirebaseBestNetHome().getModels(v));
        answers("onLoadBestNestHomeModelFailure", BestNetHomeMvpView.class, v -> new FirebaseBestNetHome().getModel(v, "h1"));
        answers("onLoadModelsFailure", BloggersResponseMvpView.class, v -> new FirebaseBloggers().getModels(v));
        answers("onLoadCityModelsFailure", CitiesResponseMvpView.class, v -> new FirebaseCities().getCities(v));
        answers("onLoadCityCompanyModelsFailure", CitiesCompaniesResponseMvpView.class, v -> new FirebaseCitiesCompanies().getCitiesCompanies(v));
        answers("onLoadCompanyModelsFailure", CompaniesResponseMvpView.class, v -> new FirebaseCompanies().getCompanies(v));
        answers("onLoadCompanyModelsFailure", CompaniesResponseMvpView.class, v -> new FirebaseCompanies().getCompanies("net", v));
        answers("onLoadCompanyModelsFailure", CompaniesResponseMvpView.class, v -> new FirebaseCompanies().getCompaniesDoctors(v));
        answers("onLoadCompanyModelFailure", CompaniesResponseMvpView.class, v -> new FirebaseCompanies().getCompanyModel(v, "c1"));
        // getCompanyModelForNotifi is overloaded. The casts of null select the TowersAdapter or
        // CompanyProductsAdapter view-holder version, and the six-argument call with 1 and 4 is a
        // third overload.
        answers("onLoadCompanyModelFailure", CompaniesResponseMvpView.class, v -> new FirebaseCompanies().getCompanyModelForNotifi(v, "c1", null, (com.tellerex.view.adapters.TowersAdapter.ViewHolder) null));
        answers("onLoadCompanyModelFailure", CompaniesResponseMvpView.class, v -> new FirebaseCompanies().getCompanyModelForNotifi(v, "c1", null, null, 1, 4));
        answers("onLoadCompanyModelFailure", CompaniesResponseMvpView.class, v -> new FirebaseCompanies().getCompanyModelForNotifi(v, "c1", null, (com.tellerex.view.adapters.CompanyProductsAdapter.ViewHolder) null));
        // When the server answers, FirebaseListsTest checks this search as a name-prefix match.
        answers("onLoadCompanyModelsFailure", CompaniesResponseMvpView.class, v -> new FirebaseCompanies().searchCompanies("Be", v));
        answers("onLoadProductModelsFailure", CompanyProductssResponseMvpView.class, v -> new FirebaseCompanyProducts().getProducts(v));
        answers("onLoadProductModelsFailure", CompanyProductssResponseMvpView.class, v -> new FirebaseCompanyProducts().getProducts("c1", v));
        // The rate and search views use the plain onLoadFailure name.
        answers("onLoadFailure", CompanyRateMvpView.class, v -> new FirebaseCompanyRates().getModels(v));
        answers("onLoadFailure", CompanySearchMvpView.class, v -> new FirebaseCompanySearches().getModels(v));
        answers("onLoadModelsFailure", CompanySuccessChancesView.class, v -> new FirebaseCompanySuccessChances().getModels(v));
        answers("onLoadTowerModelsFailure", CompanyTowersResponseMvpView.class, v -> new FirebaseCompanyTowers().getTowers(v, "c1"));
        answers("onLoadModelsFailure", CompanyWantToMoveFromView.class, v -> new FirebaseCompanyWantToMoveFrom().getModels(v));
        answers("onLoadCoronaCheckerModelsFailure", CoronaCheckerResponseMvpView.class, v -> new FirebaseCoronaChecker().getModels(v));
        answers("onLoadModelFailure", CoronaCheckerResponseMvpView.class, v -> new FirebaseCoronaChecker().getModel(v, "u1"));
        answers("onLoadBestNestHomeModelsFailure", BestNetHomeMvpView.class, v -> new FirebaseHomeBestNet().getModels(v));
        answers("onLoadBestNestHomeModelsFailure", BestNetHomeMvpView.class, v -> new FirebaseHomeBestNetConfirmed().getModels(v));
        answers("onLoadModelsFailure", IdeasResponseMvpView.class, v -> new FirebaseIdeas().getModels(v));
        answers("onLoadOfferModelsFailure", OffersResponseMvpView.class, v -> new FirebaseOffers().getOffers(v));
        answers("onLoadOfferModelsFailure", OffersResponseMvpView.class, v -> new FirebaseOffers().getCompanyOffers("c1", v));
        answers("onLoadUserModelFailure", LoadUserModelResponseMvpView.class, v -> new FirebaseOperations().getUserModel(v, "u1"));
        // Company login reports a refused check through the same
        // CheckUserLoginResponseMvpView.onLoadFailure as user login further down.
        answers("onLoadFailure", CheckUserLoginResponseMvpView.class, v -> new FirebaseOperations().checkCompanyLogin(v, "0911111111", "pass1"));
        // Takes a user id and a device address string; the refused check gives
        // onCheckLoggedDeviceFailed.
        answers("onCheckLoggedDeviceFailed", CheckLoggedDeviceResponseMvpView.class, v -> new FirebaseOperations().checkLoggedDevice("u1", "02:00:00:00:00:00", v));
        // Writes are covered too: adding an empty ContactModel must still reach the failure
        // callback.
        answers("onAddContactModelFailure", ContactResponseMvpView.class, v -> new FirebaseOperations().addContact(new ContactModel(), v));
        answers("onLoadTokenModelFailure", AdminTokenResponseMvpView.class, v -> new FirebaseOperations().getToken(v));
        answers("onLoadPopupModelsFailure", PopupsResponseMvpView.class, v -> new FirebasePopups().getPopups(v));
        answers("onLoadModelFailure", PopupsResponseMvpView.class, v -> new FirebasePopups().getModel(v, "p1"));
        answers("onLoadPopupModelsFailure", PopupsResponseMvpView.class, v -> new FirebasePopupsQuestionnaire().getPopups(v));
        answers("onLoadModelFailure", PopupsResponseMvpView.class, v -> new FirebasePopupsQuestionnaire().getModel(v, "p1"));
        answers("onLoadPromotionModelsFailure", PromotionsResponseMvpView.class, v -> new FirebasePromotions().getPromotions(v));
        answers("onLoadPromotionModelsFailure", PromotionsResponseMvpView.class, v -> new FirebasePromotionsFornt().getPromotions(v));
        // Questionnaire writes and reads share one view interface, with onAddModelFailure for the
        // write and onLoadModelsFailure for the read.
        answers("onAddModelFailure", QuestionairResponseMvpView.class, v -> new FirebaseQuestionaire().setModel(new QuestionnaireModel(), v));
        answers("onLoadModelsFailure", QuestionairResponseMvpView.class, v -> new FirebaseQuestionaire().getModels(v));
        answers("onAddModelFailure", QuestionairAnswersResponseMvpView.class, v -> new FirebaseQuestionnaireInternal().addModel(new QuestionnaireAnswerModel(), v));
        answers("onLoadModelsFailure", QuestionairAnswersResponseMvpView.class, v -> new FirebaseQuestionnaireInternal().getModels(v));
        // The callback expected here is onAddPromotionModelFailure, the name this DAO uses when
        // its list read fails.
        answers("onAddPromotionModelFailure", PromotionsResponseMvpView.class, v -> new FirebaseSmallPromotions().getPromotions(v));
        answers("onLoadModelFailure", PromotionsResponseMvpView.class, v -> new FirebaseSmallPromotions().getModel(v, "points_1"));
        answers("onLoadModelsFailure", SpeedTestResponseMvpView.class, v -> new FirebaseSpeedTest().getModels(v));
        answers("onLoadTechnicalModelsFailure", TechnicalsResponseMvpView.class, v -> new FirebaseTechnicals().getTechnicals(v));
        answers("onLoadTechnicalModelsFailure", TechnicalsResponseMvpView.class, v -> new FirebaseTechnicals().getTechnicals("c1", v));
        answers("onLoadRatesFailure", RateTechnicalResponseMvpView.class, v -> new FirebaseTechnicals().getTechnicalRates("t1", "u1", null, v));
        answers("onLoadTowersModelsFailure", TowersResponseMvpView.class, v -> new FirebaseTowers().getTowers(v));
        answers("onLoadTowersModelsFailure", TowersResponseMvpView.class, v -> new FirebaseTowers().getTowers("c1", v));
        answers("onLoadRatesFailure", RateResponseMvpView.class, v -> new FirebaseTowers().getTowerRates("t1", "u1", null, v));
        answers("onLoadTubeModelsFailure", TubesResponseMvpView.class, v -> new FirebaseTubes().getTubes(v));
        // getNotifications takes a Date along with the view; the current time is passed.
        answers("onLoadNotificationModelsFailure", UserNotificationsResponseMvpView.class, v -> new FirebaseUserNotifications().getNotifications(v, new Date()));
        answers("onLoadFailure", CheckUserLoginResponseMvpView.class, v -> new FirebaseUsers().checkUserLogin(v, "0911111111", "pass1"));
        answers("onUserPhoneCheckFailure", UsersResponseMvpView.class, v -> new FirebaseUsers().checkPhoneNumberExist(new UserModel(), v));
        answers("onLoadUserModelsFailure", UsersResponseMvpView.class, v -> new FirebaseUsers().getUsers(v));
        // Password reset takes an email and a new password and answers through
        // UpdatePasswordView.onFailed.
        answers("onFailed", UpdatePasswordView.class, v -> new FirebaseUsers().resetForgetPassword("u1@mail.test", "new1", v));
        answers("onUpdateLoggedUserPointsFailed", UpdateLoggedUserPointsResponseMvpView.class, v -> new FirebaseUsers().updateCurrentPoints("u1", 5, v));
    }

    @Test
    public void lookupsThatMatchNothingReportFailure() {
        TestStore.put("POPUPS", "p1", "id", "p1");
        answers("onLoadModelFailure", PopupsResponseMvpView.class, v -> new FirebasePopups().getModel(v, "p2"));
        // p2 exists in no collection, so this holds whichever collection
        // FirebasePopupsQuestionnaire reads.
        answers("onLoadModelFailure", PopupsResponseMvpView.class, v -> new FirebasePopupsQuestionnaire().getModel(v, "p2"));
        answers("onLoadModelFailure", CoronaCheckerResponseMvpView.class, v -> new FirebaseCoronaChecker().getModel(v, "u2"));
        answers("onLoadBestNestHomeModelFailure", BestNetHomeMvpView.class, v -> new FirebaseBestNetHome().getModel(v, "h2"));
        // getToken takes no id. With no token stored, it must give the same callback as when
        // refused above.
        answers("onLoadTokenModelFailure", AdminTokenResponseMvpView.class, v -> new FirebaseOperations().getToken(v));
    }
}
