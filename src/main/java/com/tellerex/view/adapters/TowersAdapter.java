/*
 * Binds each tower row and drives two asynchronous chains through callbacks that this adapter
 * implements itself. Binding resets the row's widgets and asks FirebaseTowers for the rating
 * state, which comes back in onLoadRatesSuccess or onLoadRatesFailure. A rate runs setTowerRate,
 * then onAddRateSuccess, then sendNotifi; a request goes straight to sendNotifi. Both then run
 * addNotifi, getCompanyModelForNotifi, onLoadCompanyModelForNotifiSuccess and
 * FirebaseNotificationSender. The ViewHolder travels through every step, and its towerModel and
 * spinner visibility are the state the callbacks read.
 */
package com.tellerex.view.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RatingBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;

import com.tellerex.R;
import com.tellerex.models.CompanyModel;
import com.tellerex.models.RateModel;
import com.tellerex.models.TowerModel;
import com.tellerex.models.TowersAdapterModel;
import com.tellerex.models.UserModel;
import com.tellerex.network.FirebaseCompanies;
import com.tellerex.network.FirebaseNotificationSender;
import com.tellerex.network.FirebaseTowers;
import com.tellerex.network.interfaces.CompaniesResponseMvpView;
import com.tellerex.network.interfaces.FirebaseNotificationSendMvpView;
import com.tellerex.network.interfaces.RateResponseMvpView;
import com.tellerex.notiifications.models.NotificationCompanyModel;
import com.tellerex.notiifications.network.FirebaseCompanyNotifi;
import com.tellerex.notiifications.network.NotifiCompanyResponseMvpView;
import com.tellerex.utilities.Prefs;
import com.tellerex.utilities.SendNotifiAsEnum;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Locale;

import org.json.JSONArray;

/**
 * Lists towers with their distance and average rating. A row lets the user rate the tower (once
 * every 30 days), which also sends the tower's company a rate notice, and send the company a
 * request. Both notices are stored in CompanyNotifi, then pushed to the company's token.
 */
public class TowersAdapter extends RecyclerView.Adapter<TowersAdapter.ViewHolder> implements
        RateResponseMvpView, NotifiCompanyResponseMvpView, CompaniesResponseMvpView, FirebaseNotificationSendMvpView {
    /**
     * One entry per row, pairing a TowerModel with its distance; getItemCount returns its size.
     */
    public ArrayList<TowersAdapterModel> models = new ArrayList<>();
    private Context context;
    /**
     * The user's position, sent with every notice to the company.
     */
    private float lat, lon;

    /**
     * lat and lon are set only here, so they stay fixed for this adapter's life.
     */
    public TowersAdapter(Context context, float lat, float lon) {
        this.context = context;
        this.lat = lat;
        this.lon = lon;
    }

    /**
     * Holds the row's widgets plus towerModel, which bind sets so every later callback given this
     * holder can read the tower's id, name and company.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {
        TextView name, company_name, distance, make_order;
        RatingBar company_rateRatingBar;
        ProgressBar rateLoading, rateClickLoading, makeOrderLoading;
        ImageView rateClick;
        TowerModel towerModel;

        ViewHolder(View itemView) {
            super(itemView);
            name = itemView.findViewById(R.id.name);
            company_name = itemView.findViewById(R.id.company_name);
            distance = itemView.findViewById(R.id.distance);
            make_order = itemView.findViewById(R.id.make_order);
            makeOrderLoading = itemView.findViewById(R.id.makeOrderLoading);
            company_rateRatingBar = itemView.findViewById(R.id.company_rateRatingBar);
            rateLoading = itemView.findViewById(R.id.rateLoading);
            rateClick = itemView.findViewById(R.id.rateClick);
            rateClickLoading = itemView.findViewById(R.id.rateClickLoading);
        }
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.card_tower, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final ViewHolder viewHolder, final int position) {
        final TowerModel tower = models.get(position).getTowerModel();
        viewHolder.towerModel = tower;
        viewHolder.name.setText(tower.getName());
        viewHolder.company_name.setText(tower.getCompany_name());
        // Formatted to two decimals with Locale.ENGLISH so the digits stay Latin on any device
        // locale. For example, 3.14159 shows as "3.14" followed by the unit suffix.
        viewHolder.distance.setText(String.format(Locale.ENGLISH, "%.2f", models.get(position).getModelsAway()) + " كم");

        // Reset on every bind because a recycled holder may still show the spinner of an earlier
        // request.
        viewHolder.make_order.setVisibility(View.VISIBLE);
        viewHolder.makeOrderLoading.setVisibility(View.GONE);
        viewHolder.make_order.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                viewHolder.make_order.setVisibility(View.GONE);
                viewHolder.makeOrderLoading.setVisibility(View.VISIBLE);
                // A request sends rate value 0, since only rate notices use that value.
                sendNotifi(viewHolder, SendNotifiAsEnum.SEARCH, 0);
            }
        });

        // rate things
        viewHolder.rateLoading.setVisibility(View.VISIBLE);
        // The bar stays read-only and the rate button hidden until the lookup answers, so nothing
        // can be rated before the state is known.
        viewHolder.company_rateRatingBar.setIsIndicator(true);
        viewHolder.rateClick.setVisibility(View.GONE);
        viewHolder.rateClickLoading.setVisibility(View.GONE);
        final FirebaseTowers firebaseTowers = new FirebaseTowers();
        final Prefs prefs = new Prefs(context);
        // The holder is passed along so the answer updates this row; the user reference lets the
        // lookup report whether this user may rate now.
        firebaseTowers.getTowerRates(tower.getId(), prefs.getMY_REFERENCE(), viewHolder, this);

        viewHolder.rateClick.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                viewHolder.rateClickLoading.setVisibility(View.VISIBLE);
                viewHolder.rateClick.setVisibility(View.GONE);

                RateModel rateModel = new RateModel();
                rateModel.setDate(Calendar.getInstance().getTime());
                // Takes the stars the user set on the bar, which onLoadRatesSuccess made editable.
                rateModel.setRate(viewHolder.company_rateRatingBar.getRating());
                rateModel.setUser_id(prefs.getMY_REFERENCE());
                rateModel.setUser_name(prefs.getMY_USERNAME());
                rateModel.setRated_thing_id(tower.getId());

                // Answered by onAddRateSuccess or onAddRateFailure with the same holder.
                firebaseTowers.setTowerRate(rateModel, viewHolder, TowersAdapter.this);
            }
        });
    }

    /**
     * Stores a notice for the tower's company; the push follows once it is stored.
     */
    private void sendNotifi(ViewHolder viewHolder, int send_as, int rate_value) {
        // Rebuilds the stored user from JSON; its id, name and phone go into the notice.
        UserModel userModel = new Gson().fromJson(new Prefs(context).getMY_MODEL(), UserModel.class);
        NotificationCompanyModel notificationCompanyModel = new NotificationCompanyModel();
        notificationCompanyModel.setAvailable(true);
        notificationCompanyModel.setCreate_at(Calendar.getInstance().getTime());
        notificationCompanyModel.setTower_id(viewHolder.towerModel.getId());
        notificationCompanyModel.setTower_name(viewHolder.towerModel.getName());
        notificationCompanyModel.setCompany_id(viewHolder.towerModel.getCompany_id());
        notificationCompanyModel.setUser_id(userModel.getId());
        notificationCompanyModel.setUser_name(userModel.getFirst_name() + " " + userModel.getLast_name());
        notificationCompanyModel.setUser_phone(userModel.getPhone_number());
        notificationCompanyModel.setUser_lat(lat);
        notificationCompanyModel.setUser_lon(lon);
        notificationCompanyModel.setType(send_as);
        // send_as and rate_value are passed along so the success callback can build the matching
        // push text.
        new FirebaseCompanyNotifi().addNotifi(notificationCompanyModel, this, viewHolder, send_as, rate_value);
    }

    @Override
    public void onLoadRatesSuccess(float rates, boolean isRating, ViewHolder holder) {
        holder.rateLoading.setVisibility(View.GONE);
        // A NaN average shows as 0 stars rather than an undefined rating.
        holder.company_rateRatingBar.setRating(Float.isNaN(rates) ? 0 : rates);
        // A user who rated within the last 30 days only sees the average.
        holder.company_rateRatingBar.setIsIndicator(!isRating);
        // The rate button appears only together with an editable bar, so a user who may not rate
        // has nothing to press.
        holder.rateClick.setVisibility(isRating ? View.VISIBLE : View.GONE);
    }

    @Override
    public void onLoadRatesFailure(ViewHolder holder) {
        holder.rateLoading.setVisibility(View.GONE);
    }

    @Override
    public void onAddRateSuccess(RateModel model, ViewHolder holder) {
        holder.rateClickLoading.setVisibility(View.GONE);
        // Locked again so the saved stars cannot be changed on screen.
        holder.company_rateRatingBar.setIsIndicator(true);
        showMsg("تم تحديث التقييم");
        // The cast truncates; e.g. 4.5 stars are sent as 4.
        sendNotifi(holder, SendNotifiAsEnum.RATE, (int) model.getRate());
    }

    @Override
    public void onAddRateFailure(ViewHolder holder) {
        holder.rateClickLoading.setVisibility(View.GONE);
        // The button comes back so the user can retry; the bar stays editable with the chosen
        // stars.
        holder.rateClick.setVisibility(View.VISIBLE);
        showMsg("لم يتم تحديث التقييم أفحص أتصال الأنترنت");
    }

    @Override
    public void onAddNotifiCompanyModelSuccess(NotificationCompanyModel model, ViewHolder viewHolder) {
        // This form carries no send type, so it treats the notice as a request with rate 0.
        new FirebaseCompanies().getCompanyModelForNotifi(this, model.getCompany_id(), model, viewHolder, SendNotifiAsEnum.SEARCH, 0);
    }

    @Override
    public void onAddNotifiCompanyModelSuccess(NotificationCompanyModel model, ViewHolder viewHolder, int send_as, int rate_value) {
        // Passes send_as and rate_value on to the company lookup, which answers through one of the
        // onLoadCompanyModelForNotifiSuccess forms.
        new FirebaseCompanies().getCompanyModelForNotifi(this, model.getCompany_id(), model, viewHolder, send_as, rate_value);
    }

    @Override
    public void onAddNotifiCompanyModelFailure(ViewHolder viewHolder) {
        // Restores the request button so the user can send again.
        viewHolder.make_order.setVisibility(View.VISIBLE);
        viewHolder.makeOrderLoading.setVisibility(View.GONE);
        showMsg("لم يتم أرسال الطلب ،برجاء فحص أتصال الأنترنت");
    }

    @Override
    public void onLoadCompanyModelForNotifiSuccess(CompanyModel model, NotificationCompanyModel notificationModel, ViewHolder holder) {
        JSONArray jsonArray = new JSONArray();
        // The push has a single target, the company's token, wrapped in the JSONArray that
        // sendMessage takes.
        jsonArray.put(model.getToken());
        // The body lists the user's name, phone, tower name and position, one per line.
        new FirebaseNotificationSender(context, this, holder).sendMessage(jsonArray, "طلب التواصل",
                notificationModel.getUser_name() + " \n " + notificationModel.getUser_phone() + " \n " + holder.towerModel.getName()
                        + " \n Lat =" + notificationModel.getUser_lat() + " \n Lng =" + notificationModel.getUser_lon(), "icon2", "message2");
    }

    @Override
    public void onLoadCompanyModelForNotifiSuccess(CompanyModel model, NotificationCompanyModel notificationModel, ViewHolder holder, int rate_value) {
        JSONArray jsonArray = new JSONArray();
        jsonArray.put(model.getToken());
        // The body lists the user's name, the tower name and the truncated rate.
        new FirebaseNotificationSender(context, this, holder).sendMessage(jsonArray, "تقييم برج",
                notificationModel.getUser_name() + " \n " + holder.towerModel.getName() + " \n التقييم = " + rate_value, "icon2", "message2");
    }

    @Override
    public void onNotificationSendSuccess(ViewHolder holder) {
        // Only a request shows its spinner; a rate notice was already reported by its toast.
        if (holder.makeOrderLoading.getVisibility() == View.VISIBLE) {
            holder.make_order.setVisibility(View.VISIBLE);
            holder.makeOrderLoading.setVisibility(View.GONE);
            showMsg("تم أرسال الطلب");
        }
    }

    @Override
    public void onNotificationSendFailed() {
        // Without a holder there is no row to reset, so this only shows the toast.
        showMsg("لم يتم أرسال الطلب ،برجاء فحص أتصال الأنترنت");
    }

    @Override
    public void onNotificationSendFailed(ViewHolder holder) {
        // Reuses the company-load failure path, so a pending request's button comes back and the
        // same toast shows.
        onLoadCompanyModelFailure(holder);
    }

    @Override
    public void onLoadCompanyModelFailure() {
        showMsg("لم يتم أرسال الطلب ،برجاء فحص أتصال الأنترنت");
    }

    @Override
    public void onLoadCompanyModelFailure(ViewHolder holder) {
        // A request's button comes back so the user can send it again.
        if (holder.makeOrderLoading.getVisibility() == View.VISIBLE) {
            holder.make_order.setVisibility(View.VISIBLE);
            holder.makeOrderLoading.setVisibility(View.GONE);
        }
        // The toast shows for rate notices too, not only for requests.
        onLoadCompanyModelFailure();
    }

    /**
     * This method and the empty ones below only satisfy the implemented interfaces; callbacks for
     * other adapters' holders or for company list loads take no action here.
     */
    @Override
    public void onNotificationSendSuccess(CompanyProductsAdapter.ViewHolder holder) {

    }

    @Override
    public void onNotificationSendSuccess(TechnicalsAdapter.ViewHolder holder) {

    }

    @Override
    public void onAddNotifiCompanyModelSuccess(NotificationCompanyModel model, CompanyProductsAdapter.ViewHolder viewHolder) {

    }

    @Override
    public void onAddNotifiCompanyModelFailure(CompanyProductsAdapter.ViewHolder viewHolder) {

    }

    @Override
    public void onLoadNotifiCompanyModelsSuccess(ArrayList<NotificationCompanyModel> models) {

    }

    @Override
    public void onLoadNotifiCompanyModelsFailure() {

    }

    @Override
    public void onLoadCompanyModelForNotifiSuccess(CompanyModel model, NotificationCompanyModel notificationModel, CompanyProductsAdapter.ViewHolder holder) {

    }

    @Override
    public void onLoadCompanyModelsSuccess(ArrayList<CompanyModel> models) {

    }

    @Override
    public void onLoadCompanyModelSuccess(CompanyModel model) {

    }

    @Override
    public void onAddCompanyModelSuccess(CompanyModel model) {

    }

    @Override
    public void onLoadCompanyModelsFailure() {

    }

    @Override
    public void onUpdateCompanyModelUrlSuccess() {

    }

    @Override
    public void onUpdateCompanyModelUrlFailure() {

    }

    @Override
    public void onAddCompanyModelFailure() {

    }

    /**
     * A short toast on the adapter's context, used for every user-facing result above.
     */
    public void showMsg(String msg) {
        Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
    }

    @Override
    public int getItemCount() {
        return models.size();
    }
}
