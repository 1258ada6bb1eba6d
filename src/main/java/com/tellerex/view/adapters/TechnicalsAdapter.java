/*
 * Lists technicians in a RecyclerView and runs two asynchronous flows for each row: ordering a
 * technician and rating one. The caller fills the public models list. Each bind shows the
 * technician's photo, name and prices, then asks FirebaseTechnicals for the stored rates. That
 * answer returns with the same ViewHolder so the right row's widgets can be updated. Ordering
 * opens a confirmation dialog with the coordinates given to the constructor. The adapter itself
 * listens for rate submission and notification results, so the overloads meant for other adapters
 * stay empty.
 */
package com.tellerex.view.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RatingBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.RecyclerView;

import com.tellerex.R;
import com.tellerex.models.RateModel;
import com.tellerex.models.TechnicalModel;
import com.tellerex.network.FirebaseNotificationSender;
import com.tellerex.network.FirebaseTechnicals;
import com.tellerex.network.interfaces.FirebaseNotificationSendMvpView;
import com.tellerex.network.interfaces.RateTechnicalResponseMvpView;
import com.tellerex.notiifications.models.NotificationTechModel;
import com.tellerex.notiifications.network.NotifiTechResponseMvpView;
import com.tellerex.utilities.Prefs;
import com.tellerex.view.HomeActivity;
import com.tellerex.view.dialog.DialogConfirmTechnicalRequest;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;

import java.util.ArrayList;
import java.util.Calendar;

import org.json.JSONArray;

public class TechnicalsAdapter extends RecyclerView.Adapter<TechnicalsAdapter.ViewHolder> implements
        RateTechnicalResponseMvpView, FirebaseNotificationSendMvpView, NotifiTechResponseMvpView {
    /**
     * Public so the owning screen can fill it directly; getItemCount and every bind read it by
     * position, so the caller has to notify the adapter after changing it.
     */
    public ArrayList<TechnicalModel> models=new ArrayList<>();
    private Context context;
    /**
     * Set by the constructor and copied into every confirmation dialog opened from a row.
     */
    private double lat=0,lon=0;

    /**
     * Runs once the push to the technician has been sent: the order button comes back and its
     * spinner goes before the toast, so the row can take another order.
     */
    @Override
    public void onNotificationSendSuccess(TechnicalsAdapter.ViewHolder holder) {
        holder.make_order.setVisibility(View.VISIBLE);
        holder.makeOrderLoading.setVisibility(View.GONE);
        showMsg("تم أرسال الطلب");

    }

    /**
     * The notification interface also carries holders of other adapters; this adapter only orders
     * technicians, so these overloads and the holder-less failure do nothing here.
     */
    @Override
    public void onNotificationSendSuccess(CompanyProductsAdapter.ViewHolder holder) {

    }

    @Override
    public void onNotificationSendSuccess(TowersAdapter.ViewHolder holder) {

    }

    @Override
    public void onNotificationSendFailed() {

    }

    /**
     * Same reset as on success, so a failed send leaves the row usable; only the toast text
     * differs.
     */
    @Override
    public void onNotificationSendFailed(TechnicalsAdapter.ViewHolder holder) {
        holder.make_order.setVisibility(View.VISIBLE);
        holder.makeOrderLoading.setVisibility(View.GONE);
        showMsg("لم يتم أرسال الطلب ،برجاء فحص أتصال الأنترنت");
    }

    @Override
    public void onAddNotifiTechModelSuccess(NotificationTechModel model) {

    }

    /**
     * Second step of an order: once the notification record is stored, its token becomes the
     * single recipient in a JSON array and a message with the user's name and phone on separate
     * lines is sent; the holder travels with the sender so its callback can reset this row.
     */
    @Override
    public void onAddNotifiTechModelSuccess(NotificationTechModel model, TechnicalsAdapter.ViewHolder holder) {
        FirebaseNotificationSender firebaseNotificationSender=new FirebaseNotificationSender(context,this,holder);
        JSONArray array=new JSONArray();
        array.put(model.getToken());
        firebaseNotificationSender.sendMessage(array,"طلب فني"," "+model.getUser_name()+" \n "+model.getUser_phone(),"icon2","message2");

    }

    @Override
    public void onAddNotifiTechModelFailure() {

    }

    /**
     * The record could not be stored, so no push is attempted; the order controls are reset as on
     * a send failure.
     */
    @Override
    public void onAddNotifiTechModelFailure(TechnicalsAdapter.ViewHolder holder) {
        holder.make_order.setVisibility(View.VISIBLE);
        holder.makeOrderLoading.setVisibility(View.GONE);
        showMsg("لم أرسال الطلب ،برجاء فحص أتصال الأنترنت");

    }

    /**
     * Bulk loading of notification records plays no part in this adapter.
     */
    @Override
    public void onLoadNotifiTechModelsSuccess(ArrayList<NotificationTechModel> models) {

    }

    @Override
    public void onLoadNotifiTechModelsFailure() {

    }

    /**
     * Holds one row's views plus technicalId, which the rate callback compares against to tell
     * whether the holder still belongs to the technician it asked about.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        ImageView img;
        TextView name,make_order,install_price,maintenance_price;

        ProgressBar makeOrderLoading,rateLoading,rateClickLoading;
        LinearLayout my_rating_layout;
        RatingBar company_rateRatingBar;
        ImageView rateClick;
        boolean startLoading=false;
        // The technician whose rates the row shows.
        String technicalId;
        ViewHolder(View itemView) {
            super(itemView);
            img=itemView.findViewById(R.id.img);
            name=itemView.findViewById(R.id.name);
            install_price=itemView.findViewById(R.id.install_price);
            maintenance_price=itemView.findViewById(R.id.maintenance_price);
            make_order=itemView.findViewById(R.id.make_order);

            makeOrderLoading=itemView.findViewById(R.id.makeOrderLoading);
            my_rating_layout=itemView.findViewById(R.id.my_rating_layout);
            company_rateRatingBar=itemView.findViewById(R.id.company_rateRatingBar);
            rateLoading=itemView.findViewById(R.id.rateLoading);
            rateClick=itemView.findViewById(R.id.rateClick);
            rateClickLoading=itemView.findViewById(R.id.rateClickLoading);

        }
    }

    /**
     * The context must be a HomeActivity if swapFragmentHome is ever used, since that method casts
     * it.
     */
    public TechnicalsAdapter(Context context,double lat,double lon) {
        this.context = context;
        this.lat = lat;
        this.lon = lon;
    }


    @Override
    public TechnicalsAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflated with attachToRoot false because RecyclerView attaches the row itself.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.card_technical, parent, false);
        return new ViewHolder(view);    }

    @Override
    public void onBindViewHolder(final ViewHolder viewHolder, final int position) {
        viewHolder.name.setText(models.get(position).getName());
        // Prefixing an empty string turns the numeric price into text; a bare int passed to
        // setText would be taken as a string resource id.
        viewHolder.install_price.setText(""+models.get(position).getInstall_price());
        viewHolder.maintenance_price.setText(""+models.get(position).getMaintenance_price());
        // Glide shows cover_bk while the image loads and cover_error_bk if loading fails.
        RequestOptions requestOptions=new RequestOptions()
                .placeholder(R.drawable.cover_bk)
                .error(R.drawable.cover_error_bk);
        Glide.with(context)
                .load(models.get(position).getImg_url())
                .apply(requestOptions)
                .into(viewHolder.img);

        viewHolder.make_order.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each tap builds a fresh dialog and fills its public fields before show(), so it
                // gets this row's technician and the adapter's coordinates.
                DialogConfirmTechnicalRequest dialogConfirmTechnicalRequest=new DialogConfirmTechnicalRequest(context);
                dialogConfirmTechnicalRequest.technicalModel=models.get(position);
                dialogConfirmTechnicalRequest.lat=lat;
                dialogConfirmTechnicalRequest.lon=lon;
                dialogConfirmTechnicalRequest.show();
            }
        });

//rate things
        setLoadingStart(viewHolder);
        // Created per bind; firebaseTechnicals also serves the rate button below, and prefs
        // supplies the current user's reference for the query and for new ratings.
        final FirebaseTechnicals firebaseTechnicals=new FirebaseTechnicals();
        final Prefs prefs=new Prefs(context);
        // The result comes back through onLoadRatesSuccess or onLoadRatesFailure with this holder,
        // unless the holder was bound to another technician meanwhile.
        final String technicalId=models.get(position).getId();
        // Stamped before the request so a later bind of this holder overwrites it and the checks
        // below drop the stale answer. Example: a holder bound to A, then B; A's reply arrives,
        // "A".equals("B") is false, so B's row is left alone.
        viewHolder.technicalId=technicalId;
        // The user's reference goes with the technician id; the boolean that comes back decides in
        // onLoadRatesSuccess whether the bar stays editable.
        firebaseTechnicals.getTechnicalRates(technicalId,prefs.getMY_REFERENCE(),viewHolder,new RateTechnicalResponseMvpView() {
            @Override
            public void onLoadRatesSuccess(float rates, boolean isRating, ViewHolder holder) {
                if (technicalId.equals(holder.technicalId)) TechnicalsAdapter.this.onLoadRatesSuccess(rates, isRating, holder);
            }

            @Override
            public void onLoadRatesFailure(ViewHolder holder) {
                if (technicalId.equals(holder.technicalId)) TechnicalsAdapter.this.onLoadRatesFailure(holder);
            }

            // Rate submissions report to the adapter, not to this listener, so these stay empty.
            @Override
            public void onAddRateSuccess(RateModel model, ViewHolder holder) {
            }

            @Override
            public void onAddRateFailure(ViewHolder holder) {
            }
        });

        // Submits whatever the bar shows at tap time; the button is swapped for a spinner until
        // onAddRateSuccess or onAddRateFailure answers.
        viewHolder.rateClick.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                viewHolder.rateClickLoading.setVisibility(View.VISIBLE);
                viewHolder.rateClick.setVisibility(View.GONE);

                RateModel rateModel=new RateModel();
                // Stamped with the device's current time; user id and name come from Prefs, and
                // rated_thing_id ties the rate to this row's technician.
                rateModel.setDate(Calendar.getInstance().getTime());
                rateModel.setRate(viewHolder.company_rateRatingBar.getRating());
                rateModel.setUser_id(prefs.getMY_REFERENCE());
                rateModel.setUser_name(prefs.getMY_USERNAME());
                rateModel.setRated_thing_id(models.get(position).getId());

                firebaseTechnicals.setTechnicalRate(rateModel,viewHolder,TechnicalsAdapter.this);

            }
        });

    }

    /**
     * Replaces the container with the given fragment, animated and pushed on the back stack under
     * the fragment's tag so Back returns; the cast throws if context is not a HomeActivity.
     */
    private void swapFragmentHome(Context context, Fragment fragment){
        FragmentTransaction transaction=((HomeActivity)context).getSupportFragmentManager().beginTransaction();
        transaction.setCustomAnimations(R.anim.enter_from_left, R.anim.exit_to_right,
                R.anim.enter_from_right, R.anim.exit_to_left);
        transaction.replace(R.id.container, fragment);
        transaction.addToBackStack(fragment.getTag());
        transaction.commit();
    }

    /**
     * Short toast on the adapter's context, used for every order and rate result.
     */
    public void showMsg(String msg){
        Toast.makeText(context,msg,Toast.LENGTH_SHORT).show();
    }

    @Override
    public int getItemCount() {
        // Row count follows the public list directly.
        return models.size();
    }


    /**
     * Row state while rates load: spinner on, rating layout hidden, bar editable, both submit
     * controls off.
     */
    private void setLoadingStart(ViewHolder viewHolder){
        viewHolder.rateLoading.setVisibility(View.VISIBLE);
        viewHolder.my_rating_layout.setVisibility(View.GONE);
        viewHolder.company_rateRatingBar.setVisibility(View.VISIBLE);
        viewHolder.company_rateRatingBar.setIsIndicator(false);
        viewHolder.rateClick.setVisibility(View.GONE);
        viewHolder.rateClickLoading.setVisibility(View.GONE);

    }
    /**
     * Row state after a load: layout shown, bar read-only, submit button visible;
     * onLoadRatesSuccess may then unlock the bar or hide the button.
     */
    private void setLoadingEnd(ViewHolder viewHolder){
        viewHolder.rateLoading.setVisibility(View.GONE);
        viewHolder.my_rating_layout.setVisibility(View.VISIBLE);
        viewHolder.company_rateRatingBar.setVisibility(View.VISIBLE);
        viewHolder.company_rateRatingBar.setIsIndicator(true);
        viewHolder.rateClick.setVisibility(View.VISIBLE);
        viewHolder.rateClickLoading.setVisibility(View.GONE);

    }
    /**
     * Spinner in place of the submit button while a rate is in flight, with the bar kept visible.
     */
    private void setLoadingStartClick(ViewHolder viewHolder){
        viewHolder.rateLoading.setVisibility(View.GONE);
        viewHolder.company_rateRatingBar.setVisibility(View.VISIBLE);
        viewHolder.rateClick.setVisibility(View.GONE);
        viewHolder.rateClickLoading.setVisibility(View.VISIBLE);

    }
    /**
     * Reverses setLoadingStartClick, putting the submit button back.
     */
    private void setLoadingEndClick(ViewHolder viewHolder){
        viewHolder.rateLoading.setVisibility(View.GONE);
        viewHolder.company_rateRatingBar.setVisibility(View.VISIBLE);
        viewHolder.rateClick.setVisibility(View.VISIBLE);
        viewHolder.rateClickLoading.setVisibility(View.GONE);

    }

    /**
     * After a rate is saved the bar locks and the button stays hidden, so the row cannot rate
     * again until it is rebound and the load allows it.
     */
    @Override
    public void onAddRateSuccess(RateModel rateModel, ViewHolder viewHolder) {
        viewHolder.rateLoading.setVisibility(View.GONE);
        viewHolder.company_rateRatingBar.setVisibility(View.VISIBLE);
        viewHolder.rateClick.setVisibility(View.GONE);
        viewHolder.rateClickLoading.setVisibility(View.GONE);
        viewHolder.company_rateRatingBar.setIsIndicator(true);
        showMsg("تم تحديث التقييم");

    }

    /**
     * The button returns and the bar keeps its value and editability, so the user can retry with
     * the same rating.
     */
    @Override
    public void onAddRateFailure(ViewHolder viewHolder) {
        viewHolder.rateLoading.setVisibility(View.GONE);
        viewHolder.company_rateRatingBar.setVisibility(View.VISIBLE);
        viewHolder.rateClick.setVisibility(View.VISIBLE);
        viewHolder.rateClickLoading.setVisibility(View.GONE);
        showMsg("لم يتم تحديث التقييم أفحص أتصال الأنترنت");

    }

    /**
     * setLoadingEnd locks the bar and shows the button, then canAddRate decides the final state.
     * When it is false, the bar stays read-only and the button is hidden. The bar shows the average,
     * NaN (no ratings) as 0 stars.
     */
    @Override
    public void onLoadRatesSuccess(float myRate, boolean canAddRate, ViewHolder viewHolder) {
    setLoadingEnd(viewHolder);
        viewHolder.company_rateRatingBar.setRating(Float.isNaN(myRate) ? 0 : myRate);
        // With canAddRate true and a rate of 3.5, the bar shows 3.5, stays editable, and the
        // button shown by setLoadingEnd remains ready for a new rate.
        viewHolder.company_rateRatingBar.setIsIndicator(!canAddRate);
        if (!canAddRate){
            viewHolder.rateClick.setVisibility(View.GONE);
            viewHolder.company_rateRatingBar.setVisibility(View.VISIBLE);
            viewHolder.company_rateRatingBar.setIsIndicator(true);
        }

    }

    /**
     * A failed load still ends loading, leaving a locked bar with the submit button visible.
     */
    @Override
    public void onLoadRatesFailure(ViewHolder viewHolder) {
        setLoadingEnd(viewHolder);
    }
}
