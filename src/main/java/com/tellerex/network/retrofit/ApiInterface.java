/*
 * Declares the HTTP endpoints as a Retrofit service interface, and VerifyCodePresenter obtains an
 * implementation through APIClient.getClient(context).create(ApiInterface.class). Each method only
 * builds a Call, and nothing is sent until the caller runs execute or enqueue. Paths are relative,
 * so they resolve against the base URL of the Retrofit instance that created the implementation.
 * @Query arguments become URL query parameters and @Body arguments form the request body, with
 * MultipartBody values sent as they are under their own multipart content type.
 */
package com.tellerex.network.retrofit;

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
import com.tellerex.network.models_payment.ConfirmResponse;
import com.tellerex.network.models_payment.VerifyResponse;
import com.tellerex.network.storeCardsModel.CardsByCompanyInput;
import com.tellerex.network.storeCardsModel.CardsStoreCompaniesResponse;
import com.tellerex.network.storeCardsModel.CardsStoreOrderResponse;
import com.tellerex.network.storeCardsModel.CardsStoreOrdersInput;
import com.tellerex.network.storeCardsModel.CardsStoreUserLoginInput;
import com.tellerex.network.storeCardsModel.CardsStoreUserLoginResponse;
import com.tellerex.network.storeCardsModel.FinalOrderInput;
import com.tellerex.network.storeCardsModel.FinalOrderResponse;
import com.tellerex.network.storeCardsModel.ReserveOrderInput;
import com.tellerex.network.storeCardsModel.ReserveOrderResponse;
import com.tellerex.network.storeCardsModel.SadadConfirmInput;
import com.tellerex.network.storeCardsModel.SadadVerifyResponse;
import com.tellerex.network.storeCardsModel.SadadVerityInput;

import okhttp3.MultipartBody;
import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.DELETE;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

public interface ApiInterface {

    /**
     * Takes a prebuilt multipart body, so the caller must assemble the form parts itself; the
     * reply maps to SendEmailResponse, whose isSended flag carries the result.
     */
    @POST("notificationservices/sendemail")
    Call<SendEmailResponse> sendEmail(@Body MultipartBody requestBody);

    @POST("card/add")
    Call<CardAddResponse> cardAdd(@Body CardAddInput post);
    /**
     * The id travels as a query parameter rather than in a body, e.g. cardDelete("42") requests
     * card/deleteCard?cardProductId=42.
     */
    @DELETE("card/deleteCard")
    Call<CardAddResponse> cardDelete(@Query("cardProductId") String cardProductId);
    @POST("address/add")
    Call<ShopAddressAddResponse> addressAdd(@Body ShopAddressAddInput post);
    @POST("userdata/add")
    Call<ShopAddressAddResponse> userDataAdd(@Body UserDataAddModel post);
    @POST("order/add")
    Call<ShopAddressAddResponse> orderAdd(@Body OrderAddInput post);
    /**
     * Both wishlist calls send userId and productId only as query parameters, and the add call is
     * a POST with no body. The Java parameter is named cardProductId but goes out under the key
     * productId.
     */
    @POST("wishlist/add")
    Call<CardAddResponse> wishlistAdd(@Query("userId") String userId,
                                         @Query("productId") String cardProductId);
    @DELETE("wishlist/delete")
    Call<CardAddResponse> wishlistDelete(@Query("userId") String userId,
                                         @Query("productId") String cardProductId);

    @GET("card/getCard")
    Call<ShopCardResponse> getCard(@Query("userId") String userId);
    @GET("address/getaddress")
    Call<AddressModelResponse> getaddress(@Query("userId") String userId);
    @GET("order/getOrder")
    Call<ShopOrderResponse> getOrders(@Query("userId") String userId,
                                      @Query("orderBy") String orderBy,
                                      @Query("type") String type);

    /**
     * Retrofit writes the boolean as the text true or false, e.g. getShopCompanies("x", true)
     * requests company/get?companyname=x&islocal=true; a null companyname is left out of the URL,
     * because Retrofit skips null query values.
     */
    @GET("company/get")
    Call<ShopCompaniesResponse> getShopCompanies(@Query("companyname") String companyname,
                                                 @Query("islocal") boolean islocal);

    /**
     * The paging values here are ints, while getProducts below takes them as Strings; both end up
     * as plain text in the query string.
     */
    @GET("product/getlocalcardproducts")
    Call<CompanyProductItemsResponse> getCompanyCardProducts(@Query("pagenumber") int pagenumber,
                                                             @Query("pagesize") int pagesize,
                                                             @Query("userId") String userId,
                                                             @Query("companyId") String companyId,
                                                             @Query("type") String type,
                                                             @Query("productName") String productName);

    @GET("promo/getpromo")
    Call<GetPromoResponse> getPromo(@Query("code") String code);

    @GET("product/getproductcode")
    Call<ProductCodeResponse> getProductCode(@Query("productId") String productId,
                                             @Query("userId") String userId,
                                             @Query("orderDetailsId") String orderDetailsId,
                                             @Query("orderId") String orderId);

    /**
     * getProducts and getProductsCards request the same path and differ only in the extra apptype
     * parameter sent here.
     */
    @GET("product/getproducts")
    Call<ShopCardModelResponse> getProducts(@Query("productName") String productName,
                                              @Query("companyName") String companyName,
                                              @Query("type") String type,
                                              @Query("pagenumber") String pagenumber,
                                              @Query("pagesize") String pagesize,
                                              @Query("userId") String userId,
                                              @Query("apptype") String apptype);

    @GET("product/getproducts")
    Call<ShopCardModelResponse> getProductsCards(@Query("productName") String productName,
                                                 @Query("companyName") String companyName,
                                                 @Query("type") String type,
                                                 @Query("pagenumber") String pagenumber,
                                                 @Query("pagesize") String pagesize,
                                                 @Query("userId") String userId);

    /**
     * The api/ group uses POST with mapped input objects; cardsStoreAllCompanies posts with no
     * body at all.
     */
    @POST("api/login")
    Call<CardsStoreUserLoginResponse> cardsStoreUserLogin(@Body CardsStoreUserLoginInput body);
    @POST("api/clientorder")
    Call<CardsStoreOrderResponse> cardsStoreClientOrders(@Body CardsStoreOrdersInput body);
    @POST("api/reserveorder")
    Call<ReserveOrderResponse> cardsStoreReserveOrder(@Body ReserveOrderInput body);
    @POST("api/finalorder")
    Call<FinalOrderResponse> cardsStoreFinalOrder(@Body FinalOrderInput body);
    @POST("api/allcompanies")
    Call<CardsStoreCompaniesResponse> cardsStoreAllCompanies();
    /**
     * Returns the raw ResponseBody instead of a mapped model, so the caller reads and parses the
     * payload itself and must close the body afterwards.
     */
    @POST("api/cardsbycompany")
    Call<ResponseBody> cardsStoreCompanyCards(@Body CardsByCompanyInput body);
    @GET("product/isavilable")
    Call<ProductAvailableResponse> checkProductAvailable(@Query("productId") String productId);

    /**
     * The api/confirm and api/verify calls share SadadVerifyResponse as their reply type.
     */
    @POST("api/confirm")
    Call<SadadVerifyResponse> cardsStoreSadadConfirm(@Body SadadConfirmInput body);

    /**
     * sendVerificationCode below also declares api/verify, but with a different body and reply
     * type. Each method maps the reply into its own model, so the server's answer must fit
     * whichever type the caller used.
     */
    @POST("api/verify")
    Call<SadadVerifyResponse> cardsStoreSadadVerify(@Body SadadVerityInput body);

    /**
     * VerifyCodePresenter.sendVerifyRequest calls checkVerifyCode and sendCodeRequest calls
     * sendVerificationCode; both post a VerifyCodeBody and read the status flag of
     * VerifyCodeResponse.
     */
    @POST("api/verify-code")
    Call<VerifyCodeResponse> checkVerifyCode(@Body VerifyCodeBody body);

    @POST("api/verify")
    Call<VerifyCodeResponse> sendVerificationCode(@Body VerifyCodeBody body);

    /**
     * The sadad/ pair takes multipart bodies like sendEmail does, unlike the object-bodied
     * api/confirm and api/verify calls above.
     */
    @POST("sadad/verify")
    Call<VerifyResponse> verifyPayment(@Body MultipartBody requestBody);

    @POST("sadad/confirm")
    Call<ConfirmResponse> confirmPayment(@Body MultipartBody requestBody);

}
