package com.tellerex.network.retrofit;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.tellerex.R;
import com.tellerex.utilities.Prefs;

import java.io.IOException;
import java.util.concurrent.Executor;

import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Response;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * The three REST back ends, each on the base URL of its setting (res/values/settings.xml).
 */
public class APIClient {

    private static final OkHttpClient http = new OkHttpClient();

    public static Retrofit getClient(Context context) {
        return build(context.getString(R.string.shop_base_url), http);
    }

    public static Retrofit getClientPayment(Context context) {
        return build(context.getString(R.string.payment_base_url), http);
    }

    /**
     * Sends the access token that the cards store's login answered (saved by Presenter) as a
     * bearer token.
     */
    public static Retrofit getClientCardsStore(final Context context) {
        OkHttpClient client = http.newBuilder().addInterceptor(new Interceptor() {
            @Override
            public Response intercept(Chain chain) throws IOException {
                return chain.proceed(chain.request().newBuilder()
                        .header("Authorization", "Bearer " + new Prefs(context).getREGISTRATION_TOKEN_CARDS_STORE())
                        .build());
            }
        }).build();
        return build(context.getString(R.string.cards_store_base_url), client);
    }

    private static Retrofit build(String baseUrl, OkHttpClient client) {
        final Handler mainThread = new Handler(Looper.getMainLooper());
        return new Retrofit.Builder()
                .baseUrl(baseUrl)
                .client(client)
                // Answers reach Presenter on the main thread, where its toasts and views need them.
                .callbackExecutor(new Executor() {
                    @Override
                    public void execute(Runnable command) {
                        mainThread.post(command);
                    }
                })
                .addConverterFactory(GsonConverterFactory.create())
                .build();
    }
}
