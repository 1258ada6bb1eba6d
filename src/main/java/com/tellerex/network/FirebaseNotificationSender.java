/*
 * Sends push notifications by posting JSON to the URL in the fcm_send_url string resource,
 * authorised with a server key read from Prefs. Each constructor stores the context and view,
 * reads the key and may keep one adapter row holder, so the view can tell which row a result
 * belongs to. sendMessage builds the payload and posts it through postToFCM on an AsyncTask
 * background thread. The response is then turned into failure or success callbacks on the main
 * thread. Each call starts its own task, so one instance can send several messages.
 */
package com.tellerex.network;

import android.content.Context;
import android.os.AsyncTask;
import android.util.Log;

import com.tellerex.R;
import com.tellerex.network.interfaces.FirebaseNotificationSendMvpView;
import com.tellerex.utilities.Prefs;
import com.tellerex.view.adapters.CompanyProductsAdapter;
import com.tellerex.view.adapters.TechnicalsAdapter;
import com.tellerex.view.adapters.TowersAdapter;
import com.squareup.okhttp.MediaType;
import com.squareup.okhttp.OkHttpClient;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.RequestBody;
import com.squareup.okhttp.Response;

import java.io.IOException;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class FirebaseNotificationSender {

    private final String TAG = "FirebaseNotiSender";
    /**
     * One HTTP client is shared by every send made through this instance.
     */
    OkHttpClient mClient = new OkHttpClient();
    String SERVER_KEY = "";
    MediaType JSON = MediaType.parse("application/json; charset=utf-8");
    private Context context;
    private FirebaseNotificationSendMvpView view;
    TowersAdapter.ViewHolder viewHolderTower;
    TechnicalsAdapter.ViewHolder viewHolderTech;
    CompanyProductsAdapter.ViewHolder viewHolderProduct;

    public FirebaseNotificationSender(Context context, FirebaseNotificationSendMvpView view) {
        this.context = context;
        this.view = view;
        Prefs prefs = new Prefs(context);
        // The key is read once here, so a later change in Prefs affects only instances created
        // afterwards.
        this.SERVER_KEY = prefs.getFCM_SERVER_KEY();
    }

    /**
     * Each constructor sets at most one holder field, and onPostExecute relies on that to pick the
     * failure callback.
     */
    public FirebaseNotificationSender(Context context, FirebaseNotificationSendMvpView view, TechnicalsAdapter.ViewHolder viewHolderTech) {
        this.context = context;
        this.view = view;
        this.viewHolderTech = viewHolderTech;
        Prefs prefs = new Prefs(context);
        this.SERVER_KEY = prefs.getFCM_SERVER_KEY();
    }

    public FirebaseNotificationSender(Context context, FirebaseNotificationSendMvpView view, TowersAdapter.ViewHolder viewHolderTower) {
        this.context = context;
        this.view = view;
        this.viewHolderTower = viewHolderTower;
        Prefs prefs = new Prefs(context);
        this.SERVER_KEY = prefs.getFCM_SERVER_KEY();
    }

    public FirebaseNotificationSender(Context context, FirebaseNotificationSendMvpView view, CompanyProductsAdapter.ViewHolder viewHolderProduct) {
        this.context = context;
        this.view = view;
        this.viewHolderProduct = viewHolderProduct;
        Prefs prefs = new Prefs(context);
        this.SERVER_KEY = prefs.getFCM_SERVER_KEY();
    }

    public void sendMessage(final JSONArray recipients, final String title, final String body, final String icon, final String message) {
        // AsyncTask moves the blocking network call off the main thread; onPostExecute runs back
        // on the main thread, where the view callbacks are made.
        new AsyncTask<String, String, String>() {
            @Override
            protected String doInBackground(String... params) {
                try {
                    JSONObject root = new JSONObject();
                    JSONObject notification = new JSONObject();
                    notification.put("body", body);
                    notification.put("title", title);
                    notification.put("icon", icon);

                    JSONObject data = new JSONObject();
                    data.put("message", message);
                    root.put("notification", notification);
                    root.put("data", data);
                    // Payload shape: {notification:{body,title,icon}, data:{message},
                    // registration_ids:[...]}. The recipients array is sent as given, even when
                    // empty.
                    root.put("registration_ids", recipients);

                    String result = postToFCM(root.toString());
                    Log.d(TAG, "Result: " + result);
                    return result;
                } catch (Exception e) {
                    // Any JSON or network error is printed here and becomes a null result, which
                    // onPostExecute treats as failure.
                    e.printStackTrace();
                }
                return null;
            }

            @Override
            protected void onPostExecute(String result) {
                // No response when the request failed: a row's view hears it with its holder
                if (result == null) {
                    // Holders are checked in the order tech, tower, product; with no holder set,
                    // no failure callback fires.
                    if (viewHolderTech != null) view.onNotificationSendFailed(viewHolderTech);
                    else if (viewHolderTower != null) view.onNotificationSendFailed(viewHolderTower);
                    else if (viewHolderProduct != null) view.onNotificationSendFailed(viewHolderProduct);
                    return;
                }
                try {
                    JSONObject resultJson = new JSONObject(result);
                    // Fails with JSONException when the response lacks these fields
                    resultJson.getInt("success");
                    resultJson.getInt("failure");

                    try {
                        // Each overload is chosen by the field's declared type, so all three calls
                        // run even when their holders are null. A NullPointerException from one is
                        // logged, and the next call still runs.
                        view.onNotificationSendSuccess(viewHolderTech);
                    } catch (NullPointerException e){
                        Log.i("","");
                    }

                    try {
                        view.onNotificationSendSuccess(viewHolderTower);
                    } catch (NullPointerException e){
                        Log.i("","");
                    }

                    try {
                        view.onNotificationSendSuccess(viewHolderProduct);
                    } catch (NullPointerException e) {
                        Log.i("","");
                    }





                } catch (JSONException e) {
                    // A response that is not JSON, or lacks success or failure, ends here with no
                    // view callback.
                    e.printStackTrace();
                }
            }
        }.execute();
    }

    /**
     * Blocks until the reply arrives, so it must run off the main thread, as sendMessage arranges.
     * The body is returned whatever the HTTP status, and an IOException passes to the caller's
     * catch.
     */
    String postToFCM(String bodyString) throws IOException {
        RequestBody body = RequestBody.create(JSON, bodyString);
        // The Authorization header carries "key=" followed by the key read in the constructor.
        Request request = new Request.Builder()
                .url(context.getString(R.string.fcm_send_url))
                .post(body)
                .addHeader("Authorization", "key=" + SERVER_KEY)
                .build();
        Response response = mClient.newCall(request).execute();
        return response.body().string();
    }

}
