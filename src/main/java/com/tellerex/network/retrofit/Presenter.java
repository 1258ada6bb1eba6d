/*
 * Sends the app's backend requests through Retrofit and reports each outcome to a view callback
 * interface supplied by the caller. Each public method builds its request, usually from a model
 * object, form parts or the user reference kept in Prefs, and enqueues it on an ApiInterface
 * proxy. It then maps the answer onto that view's success or failure methods, often with a
 * localized string resource and sometimes a toast. Three factory methods choose which APIClient
 * client backs the proxy: the default one, a payment one or a cards-store one. Instances share
 * nothing but the Context and the proxy built at construction. The cards-store login is the only
 * method shown that writes back to Prefs.
 */
package com.tellerex.network.retrofit;

import android.content.Context;
import android.util.Log;
import android.widget.Toast;

import com.tellerex.R;
import com.tellerex.models.AddressModelResponse;
import com.tellerex.models.CardAddInput;
import com.tellerex.models.CardAddResponse;
import com.tellerex.models.CompanyProductItemsResponse;
import com.tellerex.models.GetPromoResponse;
import com.tellerex.models.OrderAddInput;
import com.tellerex.models.ProductAvailableResponse;
import com.tellerex.models.ProductCodeResponse;
import com.tellerex.models.ShopAddressAddInput;
import com.tellerex.models.ShopAddressAddResponse;
import com.tellerex.models.ShopCardModelResponse;
import com.tellerex.models.ShopCardResponse;
import com.tellerex.models.ShopCompaniesResponse;
import com.tellerex.models.ShopOrderResponse;
import com.tellerex.models.UserDataAddModel;
import com.tellerex.network.interfaces.CardAddView;
import com.tellerex.network.interfaces.CardsStoreCardsView;
import com.tellerex.network.interfaces.CardsStoreCompaniesView;
import com.tellerex.network.interfaces.CardsStoreFinalOrderView;
import com.tellerex.network.interfaces.CardsStoreOrdersView;
import com.tellerex.network.interfaces.CardsStoreReserveOrderView;
import com.tellerex.network.interfaces.CardsStoreSadadVerifyView;
import com.tellerex.network.interfaces.CardsStoreUserLoginView;
import com.tellerex.network.interfaces.CheckProductAvailableView;
import com.tellerex.network.interfaces.CompanyProductsItemsView;
import com.tellerex.network.interfaces.ConfirmPaymentView;
import com.tellerex.network.interfaces.GetCardView;
import com.tellerex.network.interfaces.GetProductCodeView;
import com.tellerex.network.interfaces.GetPromoView;
import com.tellerex.network.interfaces.SendEmailView;
import com.tellerex.network.interfaces.ShopAddressAddResultView;
import com.tellerex.network.interfaces.ShopCardResultView;
import com.tellerex.network.interfaces.ShopCompaniesView;
import com.tellerex.network.interfaces.ShopOrdersResultView;
import com.tellerex.network.interfaces.VerifyPaymentView;
import com.tellerex.network.interfaces.VerifyPhoneNumberView;
import com.tellerex.network.models_payment.ConfirmResponse;
import com.tellerex.network.models_payment.VerifyResponse;
import com.tellerex.network.storeCardsModel.CardsByCompanyInput;
import com.tellerex.network.storeCardsModel.CardsStoreCardModel;
import com.tellerex.network.storeCardsModel.CardsStoreCompaniesResponse;
import com.tellerex.network.storeCardsModel.CardsStoreOrderResponse;
import com.tellerex.network.storeCardsModel.CardsStoreOrdersInput;
import com.tellerex.network.storeCardsModel.CardsStoreResponse;
import com.tellerex.network.storeCardsModel.CardsStoreUserLoginInput;
import com.tellerex.network.storeCardsModel.CardsStoreUserLoginResponse;
import com.tellerex.network.storeCardsModel.FinalOrderInput;
import com.tellerex.network.storeCardsModel.FinalOrderResponse;
import com.tellerex.network.storeCardsModel.ReserveOrderInput;
import com.tellerex.network.storeCardsModel.ReserveOrderResponse;
import com.tellerex.network.storeCardsModel.SadadConfirmInput;
import com.tellerex.network.storeCardsModel.SadadVerifyResponse;
import com.tellerex.network.storeCardsModel.SadadVerityInput;
import com.tellerex.utilities.Prefs;
import com.google.gson.Gson;

import java.io.IOException;
import java.util.ArrayList;

import okhttp3.MultipartBody;
import okhttp3.ResponseBody;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Holds no per-request state, so one instance can run several requests at once. Their callbacks
 * arrive independently and in no fixed order.
 */
public class Presenter {

    /**
     * Set once by whichever constructor ran, so every request from this instance goes through the
     * same APIClient client.
     */
    private ApiInterface apiService;
    /**
     * Used inside the callbacks to resolve string resources, show toasts and open Prefs, so it
     * must still be usable when a response arrives after the request was started.
     */
    private Context context;


    /**
     * Builds a new Presenter, and with it a new ApiInterface proxy, on every call; nothing is
     * cached between callers.
     */
    public static Presenter getInstance(Context context) {
        return new Presenter(context) ;
    }

    /**
     * The true argument only selects the payment constructor; that constructor never reads the
     * flag, so passing false would pick the same client.
     */
    public static Presenter getInstancePayment(Context context) {
        return new Presenter(context,true) ;
    }

    /**
     * The 1 only selects the int overload; the constructor ignores its value and always uses the
     * cards-store client.
     */
    public static Presenter getInstanceCardsStore(Context context) {
        return new Presenter(context,1) ;
    }
    /**
     * Default constructor, backed by APIClient.getClient.
     */
    public Presenter(Context context) {
        this.context=context;
        apiService =
                APIClient.getClient(context).create(ApiInterface.class);
    }


    /**
     * The payment flag is never read; choosing this overload is what selects getClientPayment.
     */
    public Presenter(Context context,boolean payment) {
        this.context=context;
        apiService =
                APIClient.getClientPayment(context).create(ApiInterface.class);
    }


    /**
     * The cardsStore number is never read; choosing this overload is what selects
     * getClientCardsStore.
     */
    public Presenter(Context context,int cardsStore) {
        this.context=context;
        apiService =
                APIClient.getClientCardsStore(context).create(ApiInterface.class);
    }




    /**
     * The view learns only success or failure, with no message. A true status is the only success;
     * a false status, a missing body or a transport error all end in onSendCodeRequestFailure.
     */
    public void sendCodeRequest(VerifyCodeBody verifyCodeBody, final VerifyPhoneNumberView view){
        apiService.sendVerificationCode(verifyCodeBody).enqueue(new Callback<VerifyCodeResponse>() {
            @Override
            public void onResponse(Call<VerifyCodeResponse> call, Response<VerifyCodeResponse> response) {
                try {
                    // With a null body, body().isStatus() throws, and the catch below turns that
                    // into a failure.
                    if (response.body().isStatus()){
                        view.onSendCodeRequestSuccess();
                    }else
                        view.onSendCodeRequestFailure();
                }catch (Exception e){
                    Log.i("onResponse",""+response.body());
                    view.onSendCodeRequestFailure();
                }
                // Runs after either branch, so the body is logged twice when the catch path was
                // taken.
                Log.i("onResponse",""+response.body());
            }

            @Override
            public void onFailure(Call<VerifyCodeResponse> call, Throwable t) {
                view.onSendCodeRequestFailure();
                Log.i("onFailure",""+t.getMessage());
            }
        });
    }



    /**
     * A false status calls onSendVerifyRequestWrong. Only an answer without a body (an error
     * status) and transport errors call onSendVerifyRequestFailure, so the two mean different
     * things to the view.
     */
    public void sendVerifyRequest(VerifyCodeBody verifyCodeBody, final VerifyPhoneNumberView view){
        apiService.checkVerifyCode(verifyCodeBody).enqueue(new Callback<VerifyCodeResponse>() {
            @Override
            public void onResponse(Call<VerifyCodeResponse> call, Response<VerifyCodeResponse> response) {
                // This check comes first so that the status read and the toast below never
                // dereference a null body.
                if (response.body() == null) {
                    view.onSendVerifyRequestFailure();
                    return;
                }
                if (response.body().isStatus())
                view.onSendVerifyRequestSuccess();
                else
                view.onSendVerifyRequestWrong();

                // Shown after both the success and the wrong-code outcomes, so the user sees the
                // server's text either way. A null message appears as "null" because of the "" +
                // prefix.
                Toast.makeText(context,""+response.body().getMsg(), Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onFailure(Call<VerifyCodeResponse> call, Throwable t) {
                view.onSendVerifyRequestFailure();
                // A transport failure shows the exception text with an "onFailure : " prefix
                // instead of a server message.
                Toast.makeText(context,"onFailure : "+t.getMessage(), Toast.LENGTH_SHORT).show();

            }
        });
    }




    /**
     * Only page "1" with 100 items is requested, so results beyond the first 100 are never
     * fetched. The "" + prefix turns a null name into the literal text "null".
     */
    public void executeGetProducts(String productName, String companyName, String type, final ShopCardResultView view){
        Log.i("getMY_REFERENCE",new Prefs(context).getMY_REFERENCE());
            // type is sent unchanged and the last argument is always the literal "USERS". The user
            // reference is read from Prefs again here rather than reusing the value logged above.
            Call<ShopCardModelResponse> call = apiService.getProducts("" + productName, "" + companyName, type, "1", "100", new Prefs(context).getMY_REFERENCE(), "USERS");
        call.enqueue(new Callback<ShopCardModelResponse>() {
            @Override
            public void onResponse(Call<ShopCardModelResponse> call, Response<ShopCardModelResponse> response) {
                // Any 2xx counts as success, even when the body is null, and the body is passed on
                // as is. Both non-2xx branches send the same check_your_network text, so whether
                // an error body exists changes nothing.
                if (response.isSuccessful()){
                    view.onLoadDataSuccess(response.body());
                }else if (response.body()!=null){
                    view.onLoadDataFailure(context.getResources().getString(R.string.check_your_network));
                }else
                    view.onLoadDataFailure(context.getResources().getString(R.string.check_your_network));
            }

            @Override
            public void onFailure(Call<ShopCardModelResponse> call, Throwable t) {
                // Transport errors send try_again_later, which lets the view show a different
                // message than for an HTTP error status.
                view.onLoadDataFailure(context.getResources().getString(R.string.try_again_later));
            }
        });
    }



    public void executeGetProductsCards(String companyName,String type, final ShopCardResultView view){
        Log.i("getMY_REFERENCE",new Prefs(context).getMY_REFERENCE());

                // companyName goes in the second position, and the first argument is always empty.
                // Paging is fixed at page 1 with 100 items.
                Call<ShopCardModelResponse> call = apiService.getProductsCards("", companyName, type, "1", "100",new Prefs(context).getMY_REFERENCE());
        // Handles the answer exactly as executeGetProducts does: 2xx passes the body through, an
        // HTTP error sends check_your_network and a transport error sends try_again_later.
        call.enqueue(new Callback<ShopCardModelResponse>() {
            @Override
            public void onResponse(Call<ShopCardModelResponse> call, Response<ShopCardModelResponse> response) {
                if (response.isSuccessful()){
                    view.onLoadDataSuccess(response.body());
                }else if (response.body()!=null){
                    view.onLoadDataFailure(context.getResources().getString(R.string.check_your_network));
                }else
                    view.onLoadDataFailure(context.getResources().getString(R.string.check_your_network));
            }

            @Override
            public void onFailure(Call<ShopCardModelResponse> call, Throwable t) {
                view.onLoadDataFailure(context.getResources().getString(R.string.try_again_later));
            }
        });
    }







    /**
     * Fetches the saved addresses for the user reference in Prefs. The Call is raw, so its type
     * comes only from the callback's generic parameter.
     */
    public void executeGetAddress( final ShopAddressAddResultView view){


        Call call = apiService.getaddress(new Prefs(context).getMY_REFERENCE());
        call.enqueue(new Callback<AddressModelResponse>() {
            @Override
            public void onResponse(Call<AddressModelResponse> call, Response<AddressModelResponse> response) {
                if (response.isSuccessful()){
                    // Success goes to onLoadGetDataSuccess, not onLoadDataSuccess. A view that
                    // also receives executeAddressAdd or executeUserDataAdd results can therefore
                    // tell a fetched list from an add result, while all three share
                    // onLoadDataFailure.
                    view.onLoadGetDataSuccess(response.body());
                }else if (response.body()!=null){
                    view.onLoadDataFailure(context.getResources().getString(R.string.check_your_network));
                }else
                    view.onLoadDataFailure(context.getResources().getString(R.string.check_your_network));
            }

            @Override
            public void onFailure(Call<AddressModelResponse> call, Throwable t) {
                view.onLoadDataFailure(context.getResources().getString(R.string.try_again_later));
            }
        });
    }



    /**
     * executeCardAdd, executeCardDelete and the two wishlist methods all report through
     * CardAddView and CardAddResponse. A view reused across them cannot tell from the callback
     * alone which request finished.
     */
    public void executeCardAdd(final CardAddInput cardAddInput, final CardAddView view){
        Call<CardAddResponse> call = apiService.cardAdd(cardAddInput);
        call.enqueue(new Callback<CardAddResponse>() {
            @Override
            public void onResponse(Call<CardAddResponse> call, Response<CardAddResponse> response) {
                // Success depends only on the HTTP status; the body's own fields are not inspected
                // here, so the view must check them.
                if (response.isSuccessful()){
                    view.onLoadSuccess(response.body());
                }else if (response.body()!=null){
                    view.onLoadFailure(context.getResources().getString(R.string.check_your_network));
                }else
                    view.onLoadFailure(context.getResources().getString(R.string.check_your_network));
            }

            @Override
            public void onFailure(Call<CardAddResponse> call, Throwable t) {
                view.onLoadFailure(context.getResources().getString(R.string.try_again_later));
            }
        });
    }




    public void executeCardDelete(final String cardId, final CardAddView view){
        // Only the card id is sent; no user reference from Prefs is added, unlike the read
        // requests above.
        Call<CardAddResponse> call = apiService.cardDelete(cardId);
        call.enqueue(new Callback<CardAddResponse>() {
            @Override
            public void onResponse(Call<CardAddResponse> call, Response<CardAddResponse> response) {
                if (response.isSuccessful()){
                    view.onLoadSuccess(response.body());
                }else if (response.body()!=null){
                    view.onLoadFailure(context.getResources().getString(R.string.check_your_network));
                }else
                    view.onLoadFailure(context.getResources().getString(R.string.check_your_network));
            }

            @Override
            public void onFailure(Call<CardAddResponse> call, Throwable t) {
                view.onLoadFailure(context.getResources().getString(R.string.try_again_later));
            }
        });
    }





    /**
     * The API call takes userId first and productId second, the reverse of this method's parameter
     * order, so callers pass productId first here.
     */
    public void executeWishlistAdd(final String productId,final String userId, final CardAddView view){
        Call<CardAddResponse> call = apiService.wishlistAdd(userId,productId);
        call.enqueue(new Callback<CardAddResponse>() {
            @Override
            public void onResponse(Call<CardAddResponse> call, Response<CardAddResponse> response) {
                if (response.isSuccessful()){
                    view.onLoadSuccess(response.body());
                }else if (response.body()!=null){
                    view.onLoadFailure(context.getResources().getString(R.string.check_your_network));
                }else
                    view.onLoadFailure(context.getResources().getString(R.string.check_your_network));
            }

            @Override
            public void onFailure(Call<CardAddResponse> call, Throwable t) {
                view.onLoadFailure(context.getResources().getString(R.string.try_again_later));
            }
        });
    }




    public void executeWishlistDelete(final String productId,final String userId, final CardAddView view){
        // Same reversed argument order as executeWishlistAdd: userId first, then productId.
        Call<CardAddResponse> call = apiService.wishlistDelete(userId,productId);
        call.enqueue(new Callback<CardAddResponse>() {
            @Override
            public void onResponse(Call<CardAddResponse> call, Response<CardAddResponse> response) {
                if (response.isSuccessful()){
                    view.onLoadSuccess(response.body());
                }else if (response.body()!=null){
                    view.onLoadFailure(context.getResources().getString(R.string.check_your_network));
                }else
                    view.onLoadFailure(context.getResources().getString(R.string.check_your_network));
            }

            @Override
            public void onFailure(Call<CardAddResponse> call, Throwable t) {
                view.onLoadFailure(context.getResources().getString(R.string.try_again_later));
            }
        });
    }






    /**
     * Reports through ShopAddressAddResultView's onLoadDataSuccess, the same callback
     * executeAddressAdd and executeOrderAdd use.
     */
    public void executeUserDataAdd(final UserDataAddModel userDataAddModel, final ShopAddressAddResultView view){
        Call<ShopAddressAddResponse> call = apiService.userDataAdd(userDataAddModel);
        call.enqueue(new Callback<ShopAddressAddResponse>() {
            @Override
            public void onResponse(Call<ShopAddressAddResponse> call, Response<ShopAddressAddResponse> response) {
                if (response.isSuccessful()){
                    view.onLoadDataSuccess(response.body());
                }else if (response.body()!=null){
                    view.onLoadDataFailure(context.getResources().getString(R.string.check_your_network));
                }else
                    view.onLoadDataFailure(context.getResources().getString(R.string.check_your_network));
            }

            @Override
            public void onFailure(Call<ShopAddressAddResponse> call, Throwable t) {
                view.onLoadDataFailure(context.getResources().getString(R.string.try_again_later));
            }
        });
    }







    /**
     * The input object is sent as given. Any user reference it needs must already be set by the
     * caller, since none is read from Prefs here.
     */
    public void executeAddressAdd(final ShopAddressAddInput shopAddressAddInput, final ShopAddressAddResultView view){
        Call<ShopAddressAddResponse> call = apiService.addressAdd(shopAddressAddInput);
        call.enqueue(new Callback<ShopAddressAddResponse>() {
            @Override
            public void onResponse(Call<ShopAddressAddResponse> call, Response<ShopAddressAddResponse> response) {
                if (response.isSuccessful()){
                    view.onLoadDataSuccess(response.body());
                }else if (response.body()!=null){
                    view.onLoadDataFailure(context.getResources().getString(R.string.check_your_network));
                }else
                    view.onLoadDataFailure(context.getResources().getString(R.string.check_your_network));
            }

            @Override
            public void onFailure(Call<ShopAddressAddResponse> call, Throwable t) {
                view.onLoadDataFailure(context.getResources().getString(R.string.try_again_later));
            }
        });
    }










    /**
     * Unlike the other add calls, success here needs both a 2xx status and a true getResponse() in
     * the body.
     */
    public void executeOrderAdd(final OrderAddInput orderAddInput, final ShopAddressAddResultView view){
        // Logs the input's toString before sending, so whatever that method prints goes to the
        // log.
        Log.i("OrderAddInput",""+orderAddInput.toString());
        Call<ShopAddressAddResponse> call = apiService.orderAdd(orderAddInput);
        call.enqueue(new Callback<ShopAddressAddResponse>() {
            @Override
            public void onResponse(Call<ShopAddressAddResponse> call, Response<ShopAddressAddResponse> response) {
                // Because of &&, getResponse() is read only after isSuccessful() is true, so a
                // non-2xx answer never reads the body in this condition.
                if (response.isSuccessful() && response.body().getResponse()){
                    view.onLoadDataSuccess(response.body());
                }else {
                    // On any other outcome the view first gets try_again_later here, and then a
                    // second onLoadDataFailure from the try block below. The view must therefore
                    // expect two failure calls in a row.
                    if (response.body()!=null){
                        view.onLoadDataFailure(context.getResources().getString(R.string.try_again_later));
                    }else
                        view.onLoadDataFailure(context.getResources().getString(R.string.try_again_later));
                    try {
                        // Sends the raw error body text, which may be JSON or HTML. For a 2xx
                        // answer with getResponse() false, Retrofit's errorBody() is null, so this
                        // throws and the catch sends try_again_later a second time.
                        view.onLoadDataFailure(response.errorBody().string());
                    }catch (Exception e){
                        view.onLoadDataFailure(context.getResources().getString(R.string.try_again_later));
                    }
                }
            }

            @Override
            public void onFailure(Call<ShopAddressAddResponse> call, Throwable t) {
                view.onLoadDataFailure(context.getResources().getString(R.string.try_again_later));
            }
        });
    }





    /**
     * Reads the cards for the user reference in Prefs. Unlike most methods here, HTTP errors send
     * try_again_later rather than check_your_network.
     */
    public void executeGetCard( final GetCardView view){


        Call call = apiService.getCard(new Prefs(context).getMY_REFERENCE());
        call.enqueue(new Callback<ShopCardResponse>() {
            @Override
            public void onResponse(Call<ShopCardResponse> call, Response<ShopCardResponse> response) {
                if (response.isSuccessful()){
                    view.onLoadSuccess(response.body());

                }else if (response.body()!=null){
                    view.onLoadFailure(context.getResources().getString(R.string.try_again_later));
                }else
                    view.onLoadFailure(context.getResources().getString(R.string.try_again_later));
            }

            @Override
            public void onFailure(Call<ShopCardResponse> call, Throwable t) {
                view.onLoadFailure(context.getResources().getString(R.string.try_again_later));
            }
        });
    }





    public void executeGetOrders(String orderBy,String type,  final ShopOrdersResultView view){


        // orderBy and type are passed through unchanged, so the caller must supply the values
        // the server expects.
        Call call = apiService.getOrders(new Prefs(context).getMY_REFERENCE(),orderBy,type);
        // The callback is the same for every order query; orderBy and type only change the URL,
        // which the log below records.
        call.enqueue(new Callback<ShopOrderResponse>() {
            @Override
            public void onResponse(Call<ShopOrderResponse> call, Response<ShopOrderResponse> response) {
                // Logs the final request URL, including the query values built from the reference,
                // orderBy and type.
                Log.i("executeGetOrders",""+call.request().url().toString());
                if (response.isSuccessful()){
                    view.onLoadDataSuccess(response.body());

                }else {
                    if (response.body()!=null){
                        view.onLoadDataFailure(context.getResources().getString(R.string.check_your_network));
                    }else
                        view.onLoadDataFailure(context.getResources().getString(R.string.check_your_network));
                    // Shows the HTTP reason phrase as a toast in addition to the failure callback,
                    // so the user sees two messages from one failure.
                    Toast.makeText(context,response.message(),Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(Call<ShopOrderResponse> call, Throwable t) {
                view.onLoadDataFailure(context.getResources().getString(R.string.try_again_later));
                // Also toasts the transport exception's message, for example a timeout's text,
                // after notifying the view.
                Toast.makeText(context,t.getMessage(),Toast.LENGTH_SHORT).show();
            }
        });
    }






    /**
     * The promo code is passed unchanged; any trimming or case handling must happen before this
     * call.
     */
    public void executeGetPromo(String promoCode,  final GetPromoView view){


        Call call = apiService.getPromo(promoCode);
        call.enqueue(new Callback<GetPromoResponse>() {
            @Override
            public void onResponse(Call<GetPromoResponse> call, Response<GetPromoResponse> response) {

                if (response.isSuccessful()){
                    view.onLoadSuccess(response.body());
                }else {
                    if (response.body()!=null){
                        view.onLoadFailure(context.getResources().getString(R.string.check_your_network));
                    }else
                        view.onLoadFailure(context.getResources().getString(R.string.check_your_network));

                    // The toast carries the HTTP reason phrase, so the view's check_your_network
                    // text and the server's reason both reach the user.
                    Toast.makeText(context,response.message(),Toast.LENGTH_SHORT).show();

                }
            }

            @Override
            public void onFailure(Call<GetPromoResponse> call, Throwable t) {
                view.onLoadFailure(context.getResources().getString(R.string.try_again_later));
                Toast.makeText(context,t.getMessage(),Toast.LENGTH_SHORT).show();
            }
        });
    }






    /**
     * isLocal is true for every cardType except the exact, case-sensitive text
     * "International Cards". For example, "International Cards" sends false and "international
     * cards" sends true. cardType must not be null, because equals is called on it.
     */
    public void getShopCompanies(String companyName,String cardType,final ShopCompaniesView view){
        // Computed before the request so that companyName and the local flag are both fixed when
        // the call is built.
        boolean isLocal=!cardType.equals("International Cards");
        Call<ShopCompaniesResponse> call = apiService.getShopCompanies(companyName,isLocal);
        call.enqueue(new Callback<ShopCompaniesResponse>() {
            @Override
            public void onResponse(Call<ShopCompaniesResponse> call, Response<ShopCompaniesResponse> response) {
                if (response.isSuccessful()) {
                    // Success hands over the whole response; filtering by local or international
                    // is left to the server through isLocal.
                    view.onLoadModelsSuccess(response.body());

                }else if (response.body()!=null){
                    view.onLoadModelsFailure(context.getResources().getString(R.string.check_your_network));
                }else
                    view.onLoadModelsFailure(context.getResources().getString(R.string.check_your_network));
            }

            @Override
            public void onFailure(Call<ShopCompaniesResponse> call, Throwable t) {
                view.onLoadModelsFailure(context.getResources().getString(R.string.try_again_later));
                // The toast appears only on transport errors; HTTP errors reach the view without
                // one.
                Toast.makeText(context,t.getMessage(),Toast.LENGTH_SHORT).show();
            }
        });
    }





    public void getCompanyCardProducts(String companyId,String type,String search,final CompanyProductsItemsView view){
        // Page 1 and size 100 are sent as ints, and the third argument is always empty. companyId,
        // type and search follow in that order.
        Call<CompanyProductItemsResponse> call = apiService.getCompanyCardProducts( 1,100,"",companyId,type,search);
        call.enqueue(new Callback<CompanyProductItemsResponse>() {
            @Override
            public void onResponse(Call<CompanyProductItemsResponse> call, Response<CompanyProductItemsResponse> response) {
                if (response.isSuccessful()) {
                    view.onLoadProductsSuccess(response.body());

                }else if (response.body()!=null){
                    view.onLoadProductsFailure(context.getResources().getString(R.string.check_your_network));
                }else
                    view.onLoadProductsFailure(context.getResources().getString(R.string.check_your_network));
            }

            @Override
            public void onFailure(Call<CompanyProductItemsResponse> call, Throwable t) {
                view.onLoadProductsFailure(context.getResources().getString(R.string.try_again_later));
                Toast.makeText(context,t.getMessage(),Toast.LENGTH_SHORT).show();
            }
        });
    }








    /**
     * The four ids are passed to the API in the same order as the parameters, and none of them are
     * read from Prefs.
     */
    public void executeGetProductCode(String productId, String userId, String orderDetailsId, String orderId,
                                      final GetProductCodeView view) {
        Call<ProductCodeResponse> call = apiService.getProductCode(productId, userId, orderDetailsId, orderId);
        call.enqueue(new Callback<ProductCodeResponse>() {
            @Override
            public void onResponse(Call<ProductCodeResponse> call, Response<ProductCodeResponse> response) {
                // Logs the request URL before branching, so every HTTP answer, good or bad, leaves
                // a record of the ids sent.
                Log.i("getProductCode", "" + call.request().url());
                if (response.isSuccessful()) {
                    view.onLoadModelSuccess(response.body());

                } else {
                    if (response.body() != null) {
                        view.onLoadModelFailure(context.getResources().getString(R.string.check_your_network));
                    } else
                        view.onLoadModelFailure(context.getResources().getString(R.string.check_your_network));

                    // Toasts the HTTP reason phrase after the failure callback, as
                    // executeGetOrders and executeGetPromo do.
                    Toast.makeText(context, response.message(), Toast.LENGTH_SHORT).show();


                }
            }

            @Override
            public void onFailure(Call<ProductCodeResponse> call, Throwable t) {
                // Transport errors only notify the view here; no toast is shown, unlike the
                // companies and products lookups.
                view.onLoadModelFailure(context.getResources().getString(R.string.try_again_later));

            }
        });
    }










 /**
  * Sends the mail as a multipart form with the parts "body", "subject" and "mail", in that order,
  * each taken from sendEmailBody.
  */
 public void executeSendEmail(SendEmailBody sendEmailBody,final SendEmailView view) {

     MultipartBody requestBody = new MultipartBody.Builder()
             .setType(MultipartBody.FORM)
             .addFormDataPart("body", sendEmailBody.getBody())
             .addFormDataPart("subject", sendEmailBody.getSubject())
             .addFormDataPart("mail", sendEmailBody.getMail())
             .build();
     Call<SendEmailResponse> call = apiService.sendEmail(requestBody);
     call.enqueue(new Callback<SendEmailResponse>() {
         @Override
         public void onResponse(Call<SendEmailResponse> call, Response<SendEmailResponse> response) {
             if (response.isSuccessful()) {
                 // A 2xx answer still fails unless the body's isSended() is true. A 2xx with a
                 // null body throws here, because body() is dereferenced without a check.
                 if (response.body().isSended()) {
                     view.onSendEmailSuccess(response.body());

                 }else {
                     Log.i("executeSendEmail","success"+response.message());
                     // The view gets no reason text on any failure path; the reason appears only
                     // in the log lines.
                     view.onSendEmailFailure();
                 }

             } else {
                 Log.i("executeSendEmail","not success"+response.message());
                 view.onSendEmailFailure();
             }
         }

         @Override
         public void onFailure(Call<SendEmailResponse> call, Throwable t) {
             view.onSendEmailFailure();
             Log.i("executeSendEmail","error "+t.getMessage());
         }
     });

 }






    /**
     * The form carries mobile_number, birth_year and amount. The amount is formatted with
     * String.valueOf(double), so 10 is sent as "10.0" and 0.1 + 0.2 as "0.30000000000000004".
     */
    public void verifyPayment(String mobileNumber, String birthYear, double amount, final VerifyPaymentView view) {

        MultipartBody requestBody = new MultipartBody.Builder()
                .setType(MultipartBody.FORM)
                .addFormDataPart("mobile_number", mobileNumber)
                .addFormDataPart("birth_year", birthYear)
                .addFormDataPart("amount", String.valueOf(amount))
                .build();

        Call<VerifyResponse> call = apiService.verifyPayment(requestBody);
        call.enqueue(new Callback<VerifyResponse>() {
            @Override
            public void onResponse(Call<VerifyResponse> call, Response<VerifyResponse> response) {
                if (response.isSuccessful()) {
                    // A 2xx answer counts as verified only when the body's status field equals
                    // 200. Otherwise the HTTP reason phrase, not a server message, goes to
                    // onVerifyFailure.
                    if (response.body().getStatus()==200) {
                        view.onVerifySuccess(response.body());

                    }else
                        view.onVerifyFailure(response.message());

                } else {
                    try {
                        try {
                            // The error body is read once and expected to look like
                            // {"error":{"message":"X"}}. In that case X is shown as a long toast
                            // and passed to the view.
                            JSONObject jsonObject = new JSONObject(response.errorBody().string());
                            JSONObject error = jsonObject.getJSONObject("error");
                            String msg = error.getString("message");
                            Toast.makeText(context, msg, Toast.LENGTH_LONG).show();
                            view.onVerifyFailure(msg);
                        } catch (JSONException e) {
                            // Any other JSON shape, or text that is not JSON, ends here with a
                            // fixed Arabic message instead of the server text.
                            view.onVerifyFailure("حدث خطأ داخلي");
                        }
                    } catch (IOException e) {
                        // Reading the error body failed, so the same fixed message is sent.
                        view.onVerifyFailure("حدث خطأ داخلي");
                    }
                }
            }

            @Override
            public void onFailure(Call<VerifyResponse> call, Throwable t) {
                view.onVerifyFailure(context.getResources().getString(R.string.try_again_later));
            }
        });

    }




    /**
     * The parameters go out under different field names: walletId as process_id, confirmCode as
     * invoice_no and deviceId as code. The amount is formatted as in verifyPayment.
     */
    public void confirmPayment(String walletId,  String confirmCode, String customerIp, String deviceId, double amount, final ConfirmPaymentView view) {

        MultipartBody requestBody = new MultipartBody.Builder()
                .setType(MultipartBody.FORM)
                .addFormDataPart("amount", String.valueOf(amount))
                .addFormDataPart("process_id", walletId)
                .addFormDataPart("invoice_no", confirmCode)
                .addFormDataPart("customer_ip", customerIp)
                .addFormDataPart("code", deviceId)
                .build();
        Call<ConfirmResponse> call = apiService.confirmPayment(requestBody);
        call.enqueue(new Callback<ConfirmResponse>() {
            @Override
            public void onResponse(Call<ConfirmResponse> call, Response<ConfirmResponse> response) {
                // These four logs run before any branching, so every HTTP answer records the
                // request body object, the reason phrase, the error body and the body.
                Log.i("confirmPayment",""+call.request().body().toString());
                Log.i("confirmPayment",""+response.message());
                Log.i("confirmPayment",""+response.errorBody());
                Log.i("confirmPayment",""+response.body());

                if (response.isSuccessful()) {
                    // As in verifyPayment, success needs both a 2xx answer and a body status of
                    // exactly 200.
                    if (response.body().getStatus()==200) {
                        view.onConfirmSuccess(response.body());

                    }else
                        view.onConfirmFailure(response.message());

                } else {
                    try {
                        try {
                            // Here the message comes from error.fields.code[0]. For
                            // {"error":{"fields":{"code":["Bad code"]}}} the view receives "Bad
                            // code".
                            JSONObject jsonObject = new JSONObject(response.errorBody().string());
                            JSONObject error = jsonObject.getJSONObject("error");
                            // An error body holding only error.message, the shape verifyPayment
                            // reads, has no "fields" key. That throws JSONException and falls to
                            // the fixed message below.
                            JSONObject fields = error.getJSONObject("fields");
                            JSONArray code = fields.getJSONArray("code");
                            // Only the first entry of the code array is used; further messages in
                            // the array are dropped.
                            String msg = code.get(0).toString();
                            Toast.makeText(context, msg, Toast.LENGTH_LONG).show();
                            view.onConfirmFailure(msg);
                        } catch (JSONException e) {
                            view.onConfirmFailure("حدث خطأ داخلي");
                        }
                    } catch (IOException e) {
                        view.onConfirmFailure("حدث خطأ داخلي");
                    }
                }
            }

            @Override
            public void onFailure(Call<ConfirmResponse> call, Throwable t) {
                view.onConfirmFailure(context.getResources().getString(R.string.try_again_later));
            }
        });

    }






  /**
   * Only productId is sent, and the answer is judged by the body's availability flag rather than
   * by HTTP status alone.
   */
  public void checkProductAvailable(String productId,final CheckProductAvailableView view) {

        Call<ProductAvailableResponse> call = apiService.checkProductAvailable(productId);
        call.enqueue(new Callback<ProductAvailableResponse>() {
            @Override
            public void onResponse(Call<ProductAvailableResponse> call, Response<ProductAvailableResponse> response) {
                Log.i("checkProductAvailable",""+response.message());
                Log.i("checkProductAvailable",""+response.errorBody());
                Log.i("checkProductAvailable",""+response.body());

                if (response.isSuccessful()) {
                    // A 2xx answer with the flag false fails with a fixed Arabic message about the
                    // product being unavailable. Non-2xx answers use try_again_later.
                    if (response.body().isProduct_is_avilable()) {
                       view.onCheckProductAvailableSuccess(response.body());

                    }else
                        view.onCheckProductAvailableFailure("المنتج غير متاح حاليا، قد تكون نفذت الكمية.");

                } else {
                 view.onCheckProductAvailableFailure(context.getResources().getString(R.string.try_again_later));
                }
            }

            @Override
            public void onFailure(Call<ProductAvailableResponse> call, Throwable t) {
                view.onCheckProductAvailableFailure(context.getResources().getString(R.string.try_again_later));
            }
        });

    }






    /************************************************************************************************************/
    /****************-بوابة المشتريات -***************/
    /***********************************************************************************************************/

    public void cardsStoreAllCompanies(final CardsStoreCompaniesView view){

        // Starts the cards-store section; these methods expect an instance from
        // getInstanceCardsStore.
        Call<CardsStoreCompaniesResponse> call = apiService.cardsStoreAllCompanies();
        call.enqueue(new Callback<CardsStoreCompaniesResponse>() {
            @Override
            public void onResponse(Call<CardsStoreCompaniesResponse> call, Response<CardsStoreCompaniesResponse> response) {

                // The null check guards only the log line; the success branch below reads
                // getData() without it.
                if (response.body()!=null)
                    Log.i("loadCompanies",""+response.body().getData());

                if (response.isSuccessful()){
                    // Passes only the data list, not the whole response, to the view.
                    view.onLoadModelsSuccess(response.body().getData());

                }else{
                    view.onLoadModelsFailure(context.getResources().getString(R.string.try_again_later));
                }
            }

            @Override
            public void onFailure(Call<CardsStoreCompaniesResponse> call, Throwable t) {
                view.onLoadModelsFailure(context.getResources().getString(R.string.try_again_later));
            }
        });

    }


    public void cardsStoreCompanyCards(String id, final CardsStoreCardsView view){

        // The company id is wrapped in a request object, and the answer is taken as a raw
        // ResponseBody so the JSON can be parsed by hand below.
        CardsByCompanyInput cardsByCompanyInput=new CardsByCompanyInput(id);
        Log.i("loadCompanyCards","ID :  "+id);
        Call<ResponseBody> call = apiService.cardsStoreCompanyCards(cardsByCompanyInput);
        call.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                if (response.isSuccessful()){
                    String jsonData="";
                    try {
                         // The body stream can be read only once, so the text is kept in jsonData
                         // for both parsing attempts.
                         jsonData = response.body().string();
                    } catch (IOException e) {
                        e.printStackTrace();
                        view.onLoadModelsFailure(context.getResources().getString(R.string.try_again_later));
                        return;
                    }
                    Log.i("loadCompanyCardsData",""+jsonData);
                    ArrayList<CardsStoreCardModel> arrayList=new ArrayList<>();
                    Gson gson=new Gson();
                    // "data" may be an object keyed "0", "1", ... or a plain array
                    try {
                        // Index keys are read from "0" upward and reading stops at the first
                        // missing one. For example, {"data":{"0":{...},"1":{...},"3":{...}}}
                        // yields two cards and skips "3", and an empty object yields an empty
                        // list.
                        JSONObject jsonObject=new JSONObject(jsonData).getJSONObject("data");
                        for (int i = 0; jsonObject.has(String.valueOf(i)); i++) {
                            arrayList.add(gson.fromJson(jsonObject.getJSONObject(String.valueOf(i)).toString(),
                                    CardsStoreCardModel.class));
                        }
                    } catch (JSONException e) {
                        // Reached when "data" is not an object, for example a JSON array, or is
                        // absent. The whole text is then parsed by Gson as CardsStoreResponse and
                        // its data list is used instead.
                        arrayList= gson.fromJson(jsonData, CardsStoreResponse.class).getData();
                    }
                    // Reached on both parsing paths, so an empty list is still reported as
                    // success.
                    view.onLoadModelsSuccess(arrayList);
                }else{
                    view.onLoadModelsFailure(context.getResources().getString(R.string.try_again_later));
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                view.onLoadModelsFailure(context.getResources().getString(R.string.try_again_later));
            }
        });

    }


    public void cardsStoreReserveOrder(ReserveOrderInput reserveOrderInput, final CardsStoreReserveOrderView view){

        // Reserves an order; the view's success callback receives the whole ReserveOrderResponse.
        Call<ReserveOrderResponse> call = apiService.cardsStoreReserveOrder(reserveOrderInput);
        call.enqueue(new Callback<ReserveOrderResponse>() {
            @Override
            public void onResponse(Call<ReserveOrderResponse> call, Response<ReserveOrderResponse> response) {

                // All three conditions are required, and && stops at a null body, so isStatus() is
                // read only when a body exists.
                if (response.isSuccessful() && response.body()!=null && response.body().isStatus()){
                    view.onLoadModelsSuccess(response.body());

                }else{
                    view.onLoadModelsFailure(context.getResources().getString(R.string.try_again_later));
                }
            }

            @Override
            public void onFailure(Call<ReserveOrderResponse> call, Throwable t) {
                view.onLoadModelsFailure(context.getResources().getString(R.string.try_again_later));
            }
        });

    }


    public void cardsStoreFinalOrder(FinalOrderInput finalOrderInput, final CardsStoreFinalOrderView view){

        // Any 2xx counts as success, with no check of the body's status, unlike
        // cardsStoreReserveOrder.
        Call<FinalOrderResponse> call = apiService.cardsStoreFinalOrder(finalOrderInput);
        call.enqueue(new Callback<FinalOrderResponse>() {
            @Override
            public void onResponse(Call<FinalOrderResponse> call, Response<FinalOrderResponse> response) {

                if (response.isSuccessful() ){
                    view.onLoadModelsSuccess(response.body());

                }else if (response.body()!=null){
                    // When a body is present, its status value itself is passed to the view as the
                    // failure message.
                    view.onLoadModelsFailure(response.body().getStatus());
                }
                else {
                    view.onLoadModelsFailure(context.getResources().getString(R.string.try_again_later));
                }
            }

            @Override
            public void onFailure(Call<FinalOrderResponse> call, Throwable t) {
                view.onLoadModelsFailure(context.getResources().getString(R.string.try_again_later));
            }
        });

    }




    /**
     * On failure the body, or without one the error body, is parsed as SadadVerifyResponse. A null
     * message appears as the text "null" because of the "" + prefix.
     */
    public void cardsStoreSadadVerify(SadadVerityInput sadadVerityInput, final CardsStoreSadadVerifyView view){

        // Success needs a 2xx status, a body and isSuccess() true. Each failing case is described
        // in the javadoc above.
        Call<SadadVerifyResponse> call = apiService.cardsStoreSadadVerify(sadadVerityInput);
        call.enqueue(new Callback<SadadVerifyResponse>() {
            @Override
            public void onResponse(Call<SadadVerifyResponse> call, Response<SadadVerifyResponse> response) {

                if (response.isSuccessful() && response.body()!=null && response.body().isSuccess()){
                    view.onLoadModelsSuccess(response.body());

                }else{
                    // A new Gson is created for each failure, only to read the error body's
                    // character stream into SadadVerifyResponse.
                    Gson gson=new Gson();
                    SadadVerifyResponse errorResponse = response.body() != null ? response.body()
                            : gson.fromJson(response.errorBody().charStream(), SadadVerifyResponse.class);
                    view.onLoadModelsFailure(""+errorResponse.getMessage());
                }
            }

            @Override
            public void onFailure(Call<SadadVerifyResponse> call, Throwable t) {
                view.onLoadModelsFailure(context.getResources().getString(R.string.try_again_later));
            }
        });

    }


    /**
     * Same handling as cardsStoreSadadVerify, with the same view interface, so that view's
     * callbacks serve both the verify and the confirm steps.
     */
    public void cardsStoreSadadConfirm(SadadConfirmInput sadadConfirmInput, final CardsStoreSadadVerifyView view){

        Call<SadadVerifyResponse> call = apiService.cardsStoreSadadConfirm(sadadConfirmInput);
        call.enqueue(new Callback<SadadVerifyResponse>() {
            @Override
            public void onResponse(Call<SadadVerifyResponse> call, Response<SadadVerifyResponse> response) {

                // Same three-part success rule as the verify step.
                if (response.isSuccessful() && response.body()!=null && response.body().isSuccess()){
                    view.onLoadModelsSuccess(response.body());

                }else{
                    Gson gson=new Gson();
                    // When the body is missing, the error body is parsed with Gson; the server's
                    // message field becomes the failure text.
                    SadadVerifyResponse errorResponse = response.body() != null ? response.body()
                            : gson.fromJson(response.errorBody().charStream(), SadadVerifyResponse.class);
                    view.onLoadModelsFailure(""+errorResponse.getMessage());
                }
            }

            @Override
            public void onFailure(Call<SadadVerifyResponse> call, Throwable t) {
                view.onLoadModelsFailure(context.getResources().getString(R.string.try_again_later));
            }
        });

    }




    public void cardsStoreClientOrders(CardsStoreOrdersInput cardsStoreOrdersInput, final CardsStoreOrdersView view){
        // Logs the input's toString before sending.
        Log.i("cardsStoreClientOrders",""+cardsStoreOrdersInput.toString());
        Call<CardsStoreOrderResponse> call = apiService.cardsStoreClientOrders(cardsStoreOrdersInput);
        call.enqueue(new Callback<CardsStoreOrderResponse>() {
            @Override
            public void onResponse(Call<CardsStoreOrderResponse> call, Response<CardsStoreOrderResponse> response) {
                // Logs the request URL on every answer, before the outcome is checked.
                Log.i("cardsStoreClientOrders",""+call.request().url().toString());
                // Any 2xx is success; a non-2xx answer with a body passes the body's message,
                // while one without a body sends try_again_later.
                if (response.isSuccessful() ){
                    view.onLoadModelsSuccess(response.body());

                }else  if (response.body()==null){
                    view.onLoadModelsFailure(context.getResources().getString(R.string.try_again_later));
                }else {
                    // The "" + prefix turns a null message into the text "null".
                    view.onLoadModelsFailure(""+response.body().getMessage());
                }
            }
            @Override
            public void onFailure(Call<CardsStoreOrderResponse> call, Throwable t) {
                view.onLoadModelsFailure(context.getResources().getString(R.string.try_again_later));
            }
        });
    }



    /**
     * The context parameter shadows the field, so inside the callback both the Prefs write and the
     * error string use the passed context, not the one given at construction.
     */
    public void cardsStoreUserLogin(Context context,CardsStoreUserLoginInput cardsStoreUserLoginInput, final CardsStoreUserLoginView view){

        Call<CardsStoreUserLoginResponse> call = apiService.cardsStoreUserLogin(cardsStoreUserLoginInput);
        call.enqueue(new Callback<CardsStoreUserLoginResponse>() {
            @Override
            public void onResponse(Call<CardsStoreUserLoginResponse> call, Response<CardsStoreUserLoginResponse> response) {

                if (response.isSuccessful() && response.body()!=null){
                    // The view is notified before the access token is stored. Code run inside
                    // onLoadModelsSuccess that reads REGISTRATION_TOKEN_CARDS_STORE from Prefs
                    // still sees the previous value.
                    view.onLoadModelsSuccess(response.body());
                    // Stores the access token from the login answer; a null token is saved as
                    // returned, since it is not checked here.
                    new Prefs(context).setREGISTRATION_TOKEN_CARDS_STORE(response.body().getAccess_token());

                }else{
                    // Any non-2xx answer or missing body gives the same try_again_later text; the
                    // server's reason is not passed on.
                    view.onLoadModelsFailure(context.getResources().getString(R.string.try_again_later));
                }
            }

            @Override
            public void onFailure(Call<CardsStoreUserLoginResponse> call, Throwable t) {
                view.onLoadModelsFailure(context.getResources().getString(R.string.try_again_later));
            }
        });

    }



}
