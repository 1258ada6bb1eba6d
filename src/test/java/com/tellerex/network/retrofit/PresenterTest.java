/*
 * Exercises Presenter's Retrofit calls on the three instances returned by getInstance,
 * getInstancePayment and getInstanceCardsStore, answered by a LocalServer that TestServer.fresh
 * provides for each test. Every call is asynchronous. The views are anonymous classes that store
 * their answer in a list or array, and TestServer.await waits until that holder fills, so
 * assertions run only after the callbacks. setUp stores user-1 in Prefs and adds products 1 and 2
 * to the shop, which the cart and order tests rely on. as turns elements of the shop's mixed-type
 * arrays into model classes through a Gson round trip.
 */
package com.tellerex.network.retrofit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.google.gson.Gson;
import com.tellerex.R;
import com.tellerex.models.AddressModelResponse;
import com.tellerex.models.CardAddInput;
import com.tellerex.models.CardAddResponse;
import com.tellerex.models.OrderAddInput;
import com.tellerex.models.OrderAddProductInput;
import com.tellerex.models.ShopAddressAddResponse;
import com.tellerex.models.ShopCardItemModel;
import com.tellerex.models.ShopCardModel;
import com.tellerex.models.ShopCardResponse;
import com.tellerex.models.ShopOrderModel;
import com.tellerex.models.ShopOrderResponse;
import com.tellerex.network.interfaces.CardAddView;
import com.tellerex.network.interfaces.CardsStoreSadadVerifyView;
import com.tellerex.network.interfaces.GetCardView;
import com.tellerex.network.interfaces.SendEmailView;
import com.tellerex.network.interfaces.ShopAddressAddResultView;
import com.tellerex.network.interfaces.ShopOrdersResultView;
import com.tellerex.network.interfaces.VerifyPaymentView;
import com.tellerex.network.interfaces.VerifyPhoneNumberView;
import com.tellerex.network.models_payment.VerifyResponse;
import com.tellerex.network.storeCardsModel.SadadVerifyResponse;
import com.tellerex.network.storeCardsModel.SadadVerityInput;
import com.tellerex.testing.TestServer;
import com.tellerex.utilities.Prefs;

import localserver.LocalServer;
import localserver.ShopBackEnd;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** Presenter's calls on the three back ends, answered by the local server. */
@RunWith(RobolectricTestRunner.class)
public class PresenterTest {

    /**
     * The message both payment paths must pass to their failure callbacks and show as the latest
     * toast.
     */
    private static final String REFUSED = "تم رفض عملية الدفع";

    private final Context context = RuntimeEnvironment.getApplication();
    /**
     * Replaced in every setUp, so products, carts and mails don't carry over between tests.
     */
    private LocalServer server;

    @Before
    public void setUp() throws Exception {
        server = TestServer.fresh();
        // executeGetCard and executeGetOrders take no user id, yet the cart and orders they return
        // are expected to be those of user-1, the reference stored here.
        new Prefs(context).setMY_REFERENCE("user-1");
        // Product 1 costs 120 and product 2 costs 10. The price ordering in the orders test
        // depends on these values.
        server.shop.addProduct("1", "راوتر", "120", "Product", "TP-Link", 4, true, true);
        server.shop.addProduct("2", "بطاقة ليبيانا 10", "10", "Local Cards", "Libyana", 9, true, true);
    }

    @Test
    public void cartHoldsWhatWasAddedUntilItIsDeleted() throws Exception {
        final List<Object> answers = new ArrayList<>();
        CardAddView view = new CardAddView() {
            @Override
            public void onLoadSuccess(CardAddResponse model) {
                answers.add(model);
            }

            @Override
            public void onLoadFailure(String message) {
                answers.add(message);
            }
        };
        // Each add waits for its answer before the next starts, so product 2 is always added after
        // product 1.
        Presenter.getInstance(context).executeCardAdd(new CardAddInput("user-1", "1", "1"), view);
        TestServer.await(() -> answers.size() == 1);
        Presenter.getInstance(context).executeCardAdd(new CardAddInput("user-1", "2", "1"), view);
        TestServer.await(() -> answers.size() == 2);

        // The cart is a list of [item, product] pairs in the order they were added, so index 1 is
        // product 2.
        ArrayList<ArrayList<Object>> cart = loadCart();
        assertEquals(2, cart.size());
        ShopCardItemModel item = as(cart.get(1).get(0), ShopCardItemModel.class);
        assertEquals("1", item.getAmount());
        assertEquals("بطاقة ليبيانا 10", as(cart.get(1).get(1), ShopCardModel.class).getName());

        // Deleting by the item's id leaves only product 1's pair.
        Presenter.getInstance(context).executeCardDelete(item.getId(), view);
        TestServer.await(() -> answers.size() == 3);
        cart = loadCart();
        assertEquals(1, cart.size());
        assertEquals("راوتر", as(cart.get(0).get(1), ShopCardModel.class).getName());
        // The view records both successes and failure messages. The first add and the delete must
        // have succeeded; the second add is checked through the cart's contents.
        assertTrue(answers.get(0) instanceof CardAddResponse && answers.get(2) instanceof CardAddResponse);
    }

    @Test
    public void placedOrderAnswersTrueAndListsItsProducts_anEmptyOrderFails() throws Exception {
        final List<Object> answers = new ArrayList<>();
        ShopAddressAddResultView view = new ShopAddressAddResultView() {
            @Override
            public void onLoadDataSuccess(ShopAddressAddResponse response) {
                answers.add(response);
            }

            @Override
            public void onLoadGetDataSuccess(AddressModelResponse response) {
                answers.add(response);
            }

            @Override
            public void onLoadDataFailure(String message) {
                answers.add(message);
            }
        };
        // One order holding product 1 once at 120 and product 2 three times at 10.
        Presenter.getInstance(context).executeOrderAdd(order(product("1", "120", "1"), product("2", "10", "3")), view);
        TestServer.await(() -> answers.size() == 1);
        assertTrue(((ShopAddressAddResponse) answers.get(0)).getResponse());

        final ShopOrderResponse[] orders = new ShopOrderResponse[1];
        // PriceLow and All are passed as the sort and filter. The answer lists one [order line,
        // product] pair for each ordered product.
        Presenter.getInstance(context).executeGetOrders("PriceLow", "All", new ShopOrdersResultView() {
            @Override
            public void onLoadDataSuccess(ShopOrderResponse response) {
                orders[0] = response;
            }

            @Override
            public void onLoadDataFailure(String message) {
                throw new AssertionError(message);
            }
        });
        TestServer.await(() -> orders[0] != null);
        assertEquals(2, orders[0].getData().size());
        // With PriceLow, the line priced 10 comes first.
        ShopOrderModel cheaper = as(orders[0].getData().get(0).get(0), ShopOrderModel.class);
        assertEquals("10", cheaper.getPrice());
        assertEquals("بطاقة ليبيانا 10", as(orders[0].getData().get(0).get(1), ShopCardModel.class).getName());
        // Both lines carry the same order id, so the two products belong to one order.
        assertEquals(cheaper.getOrderId(), as(orders[0].getData().get(1).get(0), ShopOrderModel.class).getOrderId());

        answers.clear();
        // An order with no products fails, and the view receives try_again_later twice for the one
        // call, so the wait is for two answers.
        Presenter.getInstance(context).executeOrderAdd(order(), view);
        TestServer.await(() -> answers.size() == 2);
        String tryAgain = context.getString(R.string.try_again_later);
        assertEquals(Arrays.asList(tryAgain, tryAgain), answers);
    }

    @Test
    public void refusedPaymentsReachTheErrorBranches() throws Exception {
        // Adds company 7 and card 70, priced 5, and logs user-1 into the cards store before the
        // Sadad check uses card 70.
        server.cardsStore.addCompany("7", "ليبيانا", "local", "");
        server.cardsStore.addCard("70", "7", "ليبيانا 5", "5", "1111-2222", "");
        TestServer.cardsStoreLogin("user-1");
        final String[] failures = new String[2];
        // A 130.0 payment check for this phone and birth year, sent to the payment back end and
        // expected to be refused.
        Presenter.getInstancePayment(context).verifyPayment("0912345678", "1990", 130.0, new VerifyPaymentView() {
            @Override
            public void onVerifySuccess(VerifyResponse response) {
                failures[0] = "paid";
            }

            @Override
            public void onVerifyFailure(String message) {
                failures[0] = message;
            }
        });
        SadadVerityInput input = new SadadVerityInput();
        input.setMobile_number("0912345678");
        input.setBirth_year("1990");
        input.setAmount(5.0);
        input.setCard_id(70);
        input.setClient_id("user-1");
        input.setClient_name("سالم علي");
        input.setClient_number("0912345678");
        Presenter.getInstanceCardsStore(context).cardsStoreSadadVerify(input, new CardsStoreSadadVerifyView() {
            @Override
            public void onLoadModelsSuccess(SadadVerifyResponse model) {
                failures[1] = "paid";
            }

            @Override
            public void onLoadModelsFailure(String message) {
                failures[1] = message;
            }
        });
        // Both requests run together, and the wait ends only once both holders are filled.
        TestServer.await(() -> failures[0] != null && failures[1] != null);
        assertEquals(REFUSED, failures[0]);
        assertEquals(REFUSED, failures[1]);
        // Besides the two callbacks, the refusal text is expected as the most recent toast.
        assertEquals(REFUSED, ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void forgottenPasswordMailReachesTheMailServer() throws Exception {
        SendEmailBody body = new SendEmailBody();
        body.setMail("salem@mail.test");
        body.setBody("Your confirmation code is : 4821");
        body.setSubject("Reset password for BNPlus");
        final Boolean[] sent = new Boolean[1];
        Presenter.getInstance(context).executeSendEmail(body, new SendEmailView() {
            @Override
            public void onSendEmailSuccess(SendEmailResponse response) {
                sent[0] = true;
            }

            @Override
            public void onSendEmailFailure() {
                sent[0] = false;
            }
        });
        TestServer.await(() -> sent[0] != null);
        assertTrue(sent[0]);
        // The shop back end keeps the mails it receives. Exactly one must arrive, with the
        // address, subject and body passed through unchanged.
        List<ShopBackEnd.Mail> mails = server.shop.mails();
        assertEquals(1, mails.size());
        assertEquals("salem@mail.test", mails.get(0).to);
        assertEquals("Reset password for BNPlus", mails.get(0).subject);
        assertEquals("Your confirmation code is : 4821", mails.get(0).body);
    }

    @Test
    public void phoneCodeRequestsAnsweredWithAnErrorStatusFail() throws Exception {
        final List<String> answers = new ArrayList<>();
        VerifyPhoneNumberView view = new VerifyPhoneNumberView() {
            public void onSendCodeRequestSuccess() { answers.add("code sent"); }
            public void onSendCodeRequestFailure() { answers.add("code not sent"); }
            public void onSendVerifyRequestSuccess() { answers.add("verified"); }
            public void onSendVerifyRequestFailure() { answers.add("verify failed"); }
            public void onSendVerifyRequestWrong() { answers.add("wrong code"); }
        };
        // The shop back end has no phone-code routes, so it answers each request 404 without a body.
        Presenter.getInstance(context).sendVerifyRequest(new VerifyCodeBody(), view);
        TestServer.await(() -> answers.size() == 1);
        // VerifyCodePresenter is built from the context and the view and sends its own requests.
        // Each answer is awaited before the next request, so the order of the list is fixed.
        VerifyCodePresenter presenter = new VerifyCodePresenter(context, view);
        presenter.sendCodeRequest(new VerifyCodeBody());
        TestServer.await(() -> answers.size() == 2);
        presenter.sendVerifyRequest(new VerifyCodeBody());
        TestServer.await(() -> answers.size() == 3);
        // Both verify paths answer onSendVerifyRequestFailure, not onSendVerifyRequestWrong, and
        // the code request answers onSendCodeRequestFailure.
        assertEquals(Arrays.asList("verify failed", "code not sent", "verify failed"), answers);
    }

    /**
     * Fetches the cart and returns its data, the list of [item, product] pairs. A failure callback
     * throws an AssertionError instead.
     */
    private ArrayList<ArrayList<Object>> loadCart() throws Exception {
        final ShopCardResponse[] cart = new ShopCardResponse[1];
        Presenter.getInstance(context).executeGetCard(new GetCardView() {
            @Override
            public void onLoadSuccess(ShopCardResponse model) {
                cart[0] = model;
            }

            @Override
            public void onLoadFailure(String message) {
                throw new AssertionError(message);
            }
        });
        TestServer.await(() -> cart[0] != null);
        return cart[0].getData();
    }

    /** An element of a mixed answer array, read as the screens read it. */
    private static <T> T as(Object element, Class<T> type) {
        // Serialising to JSON and parsing as the target type turns the generic map Gson built for
        // an untyped element into the model class.
        return new Gson().fromJson(new Gson().toJson(element), type);
    }

    /**
     * An order line made of a product id, a unit price and a quantity, all as strings.
     */
    private static OrderAddProductInput product(String id, String price, String quantity) {
        OrderAddProductInput product = new OrderAddProductInput();
        product.setProduct_id(id);
        product.setPrice(price);
        product.setQuantity(quantity);
        return product;
    }

    /**
     * An order for user-1 with a fixed address and total, whatever products it holds. With no
     * arguments the cart list is empty, which the server refuses.
     */
    private static OrderAddInput order(OrderAddProductInput... products) {
        OrderAddInput order = new OrderAddInput();
        order.setUserId("user-1");
        order.setCreateDate("2026-03-01");
        order.setTotal("150.0");
        order.setPromoCodeId("");
        order.setDiscount("");
        order.setAddressId("4");
        order.setAddressName("طرابلس");
        order.setAddressDetails("شارع الجمهورية");
        order.setArrivalDate("2026-03-04");
        // The varargs array is copied into a new ArrayList to serve as the cart.
        order.setCartJson(new ArrayList<>(Arrays.asList(products)));
        return order;
    }
}
