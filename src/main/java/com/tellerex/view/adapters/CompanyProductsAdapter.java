/*
 * Lists a company's products as cards and lets the user send an order request to that company.
 * Tapping a card's order button saves a notification record built from the stored user and the
 * product. The adapter passes itself as the callback to each network step, which run in this
 * order: save the record, look up the company, then push a message to the company's token. The
 * row's ViewHolder travels through every callback so the matching row's button and spinner can be
 * restored when the chain ends. Tapping elsewhere on a card opens the product's link.
 */
package com.tellerex.view.adapters;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.URLUtil;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.RecyclerView;

import com.tellerex.R;
import com.tellerex.models.CompanyModel;
import com.tellerex.models.ProductModel;
import com.tellerex.models.UserModel;
import com.tellerex.network.FirebaseCompanies;
import com.tellerex.network.FirebaseNotificationSender;
import com.tellerex.network.interfaces.CompaniesResponseMvpView;
import com.tellerex.network.interfaces.FirebaseNotificationSendMvpView;
import com.tellerex.notiifications.models.NotificationCompanyModel;
import com.tellerex.notiifications.network.FirebaseCompanyNotifi;
import com.tellerex.notiifications.network.NotifiCompanyResponseMvpView;
import com.tellerex.utilities.Prefs;
import com.tellerex.view.HomeActivity;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.Calendar;

import org.json.JSONArray;

public class CompanyProductsAdapter extends RecyclerView.Adapter<CompanyProductsAdapter.ViewHolder> implements
        NotifiCompanyResponseMvpView, CompaniesResponseMvpView, FirebaseNotificationSendMvpView {
    /**
     * Callers fill this list directly; the adapter only reads it, and getItemCount reports its
     * size.
     */
    public ArrayList<ProductModel> models;
    private Context context;
    /**
     * The user's coordinates, fixed at construction and copied into every order notification this
     * adapter builds.
     */
    private float lat, lon;

    public CompanyProductsAdapter(Context context, float lat, float lon) {
        models = new ArrayList<>();
        this.context = context;
        this.lat = lat;
        this.lon = lon;
    }

    @Override
    public void onAddCompanyModelSuccess(CompanyModel companyModel) {

    }

    @Override
    public void onAddCompanyModelFailure() {

    }

    @Override
    public void onAddNotifiCompanyModelSuccess(NotificationCompanyModel notifiModel, TowersAdapter.ViewHolder holder) {

    }

    @Override
    public void onAddNotifiCompanyModelSuccess(NotificationCompanyModel notifiModel, TowersAdapter.ViewHolder holder, int position, int proType) {

    }

    /**
     * Second step of the order chain: once the notification record is saved, the company is
     * fetched by its id, carrying the record and the row holder along for the send step.
     */
    @Override
    public void onAddNotifiCompanyModelSuccess(NotificationCompanyModel notifiModel, final ViewHolder holder) {
        new FirebaseCompanies().getCompanyModelForNotifi(CompanyProductsAdapter.this, notifiModel.getCompany_id(), notifiModel, holder);
    }

    /**
     * Failure for this adapter's rows: shows the order button again, hides the spinner and shows a
     * network-error toast. The lookup and send failure callbacks also end here.
     */
    @Override
    public void onAddNotifiCompanyModelFailure(ViewHolder holder) {
        holder.make_order.setVisibility(View.VISIBLE);
        holder.makeOrderLoading.setVisibility(View.GONE);
        showMsg("لم يتم أرسال الطلب ،برجاء فحص أتصال الأنترنت");

    }

    @Override
    public void onAddNotifiCompanyModelFailure(TowersAdapter.ViewHolder holder) {

    }

    @Override
    public void onUpdateCompanyModelUrlSuccess() {

    }

    @Override
    public void onUpdateCompanyModelUrlFailure() {

    }

    @Override
    public void onLoadCompanyModelSuccess(CompanyModel companyModel) {

    }

    @Override
    public void onLoadCompanyModelsSuccess(ArrayList<CompanyModel> companyModels) {

    }

    @Override
    public void onLoadCompanyModelsFailure() {

    }

    /**
     * Third step: sends a push message addressed to the fetched company's token.
     */
    @Override
    public void onLoadCompanyModelForNotifiSuccess(CompanyModel companyModel, NotificationCompanyModel notifiModel, ViewHolder holder) {
        FirebaseNotificationSender firebaseNotificationSender = new FirebaseNotificationSender(context, this, holder);
        JSONArray jsonArray = new JSONArray();
        // The recipient array holds one entry, so only this company's device token receives the
        // message.
        jsonArray.put(companyModel.getToken());
        // The body puts the user's name, phone, latitude and longitude on separate lines, all read
        // from the saved record.
        firebaseNotificationSender.sendMessage(jsonArray, "طلب التواصل", notifiModel.getUser_name() + " \n " + notifiModel.getUser_phone() + " \n Lat =" + notifiModel.getUser_lat() + " \n Lng =" +
                notifiModel.getUser_lon(), "icon2", "message2");
    }

    @Override
    public void onLoadCompanyModelForNotifiSuccess(CompanyModel companyModel, NotificationCompanyModel notifiModel, TowersAdapter.ViewHolder holder) {

    }

    @Override
    public void onLoadCompanyModelForNotifiSuccess(CompanyModel companyModel, NotificationCompanyModel notifiModel, TowersAdapter.ViewHolder holder, int proType) {

    }

    @Override
    public void onLoadCompanyModelFailure() {
        showMsg("لم أرسال الطلب ،برجاء فحص أتصال الأنترنت");
    }

    @Override
    public void onLoadCompanyModelFailure(ViewHolder holder) {
        // Routes a failed company lookup to the same row reset as a failed save.
        onAddNotifiCompanyModelFailure(holder);
    }


    @Override
    public void onLoadNotifiCompanyModelsSuccess(ArrayList<NotificationCompanyModel> notifiModels) {

    }

    @Override
    public void onLoadNotifiCompanyModelsFailure() {

    }

    /**
     * Last step of a successful order: restores the row's button, hides the spinner and confirms
     * with a toast.
     */
    @Override
    public void onNotificationSendSuccess(CompanyProductsAdapter.ViewHolder holder) {
        holder.make_order.setVisibility(View.VISIBLE);
        holder.makeOrderLoading.setVisibility(View.GONE);
        showMsg("تم أرسال الطلب");
    }

    @Override
    public void onNotificationSendSuccess(TowersAdapter.ViewHolder holder) {

    }

    @Override
    public void onNotificationSendSuccess(TechnicalsAdapter.ViewHolder holder) {

    }

    @Override
    public void onNotificationSendFailed() {
        showMsg("لم يتم أرسال الطلب ،برجاء فحص أتصال الأنترنت");
    }

    @Override
    public void onNotificationSendFailed(ViewHolder holder) {
        // Routes a failed send to the same row reset as a failed save.
        onAddNotifiCompanyModelFailure(holder);
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        View v = inflater.inflate(R.layout.card_product, parent, false);
        return new ViewHolder(v);
    }

    /**
     * Each bind sets labelled text for name, status and cost, starts the image load and installs
     * both click listeners for this position.
     */
    @Override
    public void onBindViewHolder(final ViewHolder viewHolder, final int position) {
        viewHolder.product_name.setText("أسم الصنف: " + models.get(position).getName());
        viewHolder.status.setText("الحالة: " + models.get(position).getStatus());
        viewHolder.cost.setText("السعر: " + models.get(position).getCost());

        // While loading, Glide shows the placeholder drawable; if the load fails it shows the
        // error drawable.
        RequestOptions requestOptions = new RequestOptions()
                .placeholder(R.drawable.cover_bk)
                .error(R.drawable.cover_error_bk);
        Glide.with(context)
                .load(models.get(position).getImg_url())
                .apply(requestOptions).into(viewHolder.img);


        viewHolder.make_order.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The button stays gone until a success or failure callback restores it, so this
                // row cannot be tapped again while a request is running.
                viewHolder.make_order.setVisibility(View.GONE);
                viewHolder.makeOrderLoading.setVisibility(View.VISIBLE);
                Prefs prefs = new Prefs(context);
                // Needs a user already saved in Prefs as JSON; if none is stored Gson returns null
                // and the getters below throw.
                UserModel userModel = new Gson().fromJson(prefs.getMY_MODEL(), UserModel.class);
                FirebaseCompanyNotifi firebaseCompanyNotifi = new FirebaseCompanyNotifi();
                NotificationCompanyModel notificationCompanyModel = new NotificationCompanyModel();
                notificationCompanyModel.setAvailable(true);
                notificationCompanyModel.setCreate_at(Calendar.getInstance().getTime());
                // The product's id and name go into the tower fields of the record.
                notificationCompanyModel.setTower_id(models.get(position).getId());
                notificationCompanyModel.setTower_name(models.get(position).getName());
                notificationCompanyModel.setCompany_id(models.get(position).getCompany_id());
                notificationCompanyModel.setUser_id(userModel.getId());
                notificationCompanyModel.setUser_name(userModel.getFirst_name() + " " + userModel.getLast_name());
                notificationCompanyModel.setUser_phone(userModel.getPhone_number());
                notificationCompanyModel.setUser_lat(lat);
                notificationCompanyModel.setUser_lon(lon);
                // Type 1 is set on every record built here.
                notificationCompanyModel.setType(1);
                // Starts the chain; this adapter and the holder are handed on so the later
                // callbacks land in this class.
                firebaseCompanyNotifi.addNotifi(notificationCompanyModel, CompanyProductsAdapter.this, viewHolder);

            }
        });


        viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The browser opens only for a link that URLUtil accepts; for an empty or
                // malformed link the tap does nothing.
                if (URLUtil.isValidUrl(models.get(position).getHyper_link())) {
                    Intent browserIntent = new Intent(Intent.ACTION_VIEW,
                            Uri.parse(models.get(position).getHyper_link()));
                    context.startActivity(browserIntent);
                }
            }
        });

    }

    @Override
    public int getItemCount() {
        return models.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        TextView product_name, status, cost, make_order;
        ProgressBar makeOrderLoading;
        ImageView img;

        ViewHolder(View itemView) {
            super(itemView);
            product_name = itemView.findViewById(R.id.product_name);
            status = itemView.findViewById(R.id.status);
            cost = itemView.findViewById(R.id.cost);
            makeOrderLoading = itemView.findViewById(R.id.makeOrderLoading);
            make_order = itemView.findViewById(R.id.make_order);
            img = itemView.findViewById(R.id.img);

        }
    }

    /**
     * Replaces the view in R.id.container with the given fragment, using slide animations, and
     * adds the change to the back stack under the fragment's tag. The context must be a
     * HomeActivity or the cast throws.
     */
    private void swapFragmentHome(Context mContext, Fragment fragment) {
        FragmentManager fragmentManager = ((HomeActivity) mContext).getSupportFragmentManager();
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        transaction.setCustomAnimations(R.anim.enter_from_left, R.anim.exit_to_right,
                R.anim.enter_from_right, R.anim.exit_to_left);
        transaction.replace(R.id.container, fragment);
        transaction.addToBackStack(fragment.getTag());
        transaction.commit();
    }

    /**
     * Shows a short toast with the adapter's context.
     */
    public void showMsg(String msg) {
        Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
    }

}
