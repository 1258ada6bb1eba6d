/*
 * Sends phone verification requests through ApiInterface and reports each outcome to a
 * VerifyPhoneNumberView. The constructor builds the service once; sendCodeRequest asks the server
 * to send a code, and sendVerifyRequest checks the code the user entered. Both calls are
 * asynchronous, and Retrofit runs their callbacks on the Android main thread, so the view can
 * update its UI directly.
 */
package com.tellerex.network.retrofit;

import android.content.Context;
import android.util.Log;

import com.tellerex.network.interfaces.VerifyPhoneNumberView;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class VerifyCodePresenter {
    private ApiInterface apiService;
    private VerifyPhoneNumberView view;
    private Context context;

    public VerifyCodePresenter(Context context, VerifyPhoneNumberView view) {
        this.view = view;
        this.context = context;
        apiService = APIClient.getClient(context).create(ApiInterface.class);
    }


    public void sendCodeRequest(VerifyCodeBody verifyCodeBody) {
        Call<VerifyCodeResponse> call = apiService.sendVerificationCode(verifyCodeBody);
        call.enqueue(new Callback<VerifyCodeResponse>() {
            @Override
            public void onResponse(Call<VerifyCodeResponse> call, Response<VerifyCodeResponse> response) {
                // A null body, as on an error status, makes isStatus() throw a
                // NullPointerException, and the catch turns that into the same failure callback
                // that a false status gives.
                try {
                    if(response.body().isStatus())
                        view.onSendCodeRequestSuccess();
                    else view.onSendCodeRequestFailure();
                }catch (Exception e){
                    Log.i("onResponse",""+response.body());
                    view.onSendCodeRequestFailure();
                }
                // Runs after either branch, so a reply that hit the catch is logged twice.
                Log.i("onResponse",""+response.body());
            }

            @Override
            public void onFailure(Call<VerifyCodeResponse> call, Throwable t) {
                // Network and transport errors land here, where there is no reply body to inspect.
                view.onSendCodeRequestFailure();
                Log.i("onFailure",""+t.getMessage());
            }
        });
    }
    public void sendVerifyRequest(VerifyCodeBody body) {
        Call<VerifyCodeResponse> call = apiService.checkVerifyCode(body);
        call.enqueue(new Callback<VerifyCodeResponse>() {
            @Override
            public void onResponse(Call<VerifyCodeResponse> call, Response<VerifyCodeResponse> response) {
                // A false status counts as a rejected code (Wrong); only an answer without a body
                // (an error status) and network or transport errors reach the Failure callback.
                if (response.body() == null) view.onSendVerifyRequestFailure();
                else if(response.body().isStatus())
                    view.onSendVerifyRequestSuccess();
                else view.onSendVerifyRequestWrong();
            }

            @Override
            public void onFailure(Call<VerifyCodeResponse> call, Throwable t) {
                view.onSendVerifyRequestFailure();
            }
        });
    }


}
