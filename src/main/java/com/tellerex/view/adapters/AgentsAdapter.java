/*
 * Shows agent cards with name, phone and mobile numbers and address, and lets the current user
 * load and submit a star rating for each agent. Each bind resets the row to a loading state and
 * asks FirebaseAgents for that agent's rates, passing the holder through so the reply updates the
 * same row. Tapping the rate icon sends a RateModel built from the bar's value and the user
 * identity in Prefs. The adapter's own add-rate callbacks then restore the row and show a toast.
 * Row state is driven by toggling the visibility of two progress bars and the rate icon, and by
 * the bar's indicator flag.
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

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.RecyclerView;

import com.tellerex.R;
import com.tellerex.models.AgentModel;
import com.tellerex.models.RateModel;
import com.tellerex.network.FirebaseAgents;
import com.tellerex.network.interfaces.RateAgentResponseMvpView;
import com.tellerex.utilities.Prefs;
import com.tellerex.view.HomeActivity;

import java.util.ArrayList;
import java.util.Calendar;

public class AgentsAdapter extends RecyclerView.Adapter<AgentsAdapter.ViewHolder> implements RateAgentResponseMvpView {

    private Context context;

    public ArrayList<AgentModel> models = new ArrayList<>();

    public AgentsAdapter(Context context) {
        this.context = context;

    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.card_agent, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final ViewHolder viewHolder, final int position) {

        viewHolder.name.setText(models.get(position).getName());
        // Phone and mobile numbers share one TextView, separated by a line break.
        viewHolder.numbers.setText(models.get(position).getPhone_number_()+"\n"+models.get(position).getMobile_number());
        viewHolder.address.setText(models.get(position).getAddress());

        // Resetting first matters for recycled holders: the spinner shows and the rate icon hides,
        // so the row does not offer the previous agent's state before the new reply arrives.
        setLoadingStart(viewHolder);
        // A new FirebaseAgents and Prefs are created on every bind, so each bind, including
        // rebinding after a scroll, issues a fresh rates request.
        final FirebaseAgents firebaseAgents = new FirebaseAgents();
        final Prefs prefs = new Prefs(context);

        // The agent id is sent together with the current user's reference from Prefs. A result
        // that returns after the holder was bound to another agent is dropped.
        final String agentId = models.get(position).getId();
        viewHolder.agentId = agentId;
        firebaseAgents.getAgentRates(agentId, prefs.getMY_REFERENCE(), viewHolder, new RateAgentResponseMvpView() {
            @Override
            public void onLoadRatesSuccess(float rates, boolean isRating, ViewHolder holder) {
                if (agentId.equals(holder.agentId)) AgentsAdapter.this.onLoadRatesSuccess(rates, isRating, holder);
            }

            @Override
            public void onLoadRatesFailure(ViewHolder holder) {
                if (agentId.equals(holder.agentId)) AgentsAdapter.this.onLoadRatesFailure(holder);
            }

            // Rate submissions report to the adapter itself, so the add-rate methods of this
            // per-bind listener stay empty.
            @Override
            public void onAddRateSuccess(RateModel model, ViewHolder holder) {
            }

            @Override
            public void onAddRateFailure(ViewHolder holder) {
            }
        });



        viewHolder.rateClick.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // The icon is swapped for its spinner while the request runs, so it cannot be
                // tapped again until a callback restores it.
                viewHolder.rateClickLoading.setVisibility(View.VISIBLE);
                viewHolder.rateClick.setVisibility(View.GONE);

                RateModel rateModel = new RateModel();
                rateModel.setDate(Calendar.getInstance().getTime());
                // Sends whatever value the bar currently shows. The user can only change that
                // value while onLoadRatesSuccess has left the bar editable.
                rateModel.setRate(viewHolder.company_rateRatingBar.getRating());
                rateModel.setUser_id(prefs.getMY_REFERENCE());
                rateModel.setUser_name(prefs.getMY_USERNAME());
                rateModel.setRated_thing_id(models.get(position).getId());

                // The adapter is passed as the listener, so unlike the load request, this reply is
                // not checked against holder.agentId.
                firebaseAgents.setAgentRate(rateModel,viewHolder,AgentsAdapter.this);

            }
        });

    }


    private void swapFragmentHome(Context context, Fragment fragment) {
        FragmentTransaction fragmentTransaction = ((HomeActivity) context).getSupportFragmentManager().beginTransaction();
        fragmentTransaction.setCustomAnimations(R.anim.enter_from_left, R.anim.exit_to_right, R.anim.enter_from_right, R.anim.exit_to_left);
        fragmentTransaction.replace(R.id.container, fragment);
        fragmentTransaction.addToBackStack(fragment.getTag());
        fragmentTransaction.commit();
    }


    /**
     * Initial bind state: the rates spinner is visible, the bar is read-only, and the rate icon
     * and its spinner are hidden.
     */
    private void setLoadingStart(ViewHolder viewHolder) {
        viewHolder.rateLoading.setVisibility(View.VISIBLE);
        viewHolder.company_rateRatingBar.setVisibility(View.VISIBLE);
        viewHolder.company_rateRatingBar.setIsIndicator(true);

        viewHolder.rateClick.setVisibility(View.GONE);
        viewHolder.rateClickLoading.setVisibility(View.GONE);
    }

    /**
     * State after any load reply: the spinner is gone, the bar is read-only and the icon is shown.
     * onLoadRatesSuccess may then change the icon and the bar.
     */
    private void setLoadingEnd(ViewHolder viewHolder) {
        viewHolder.rateLoading.setVisibility(View.GONE);
        viewHolder.company_rateRatingBar.setVisibility(View.VISIBLE);
        viewHolder.company_rateRatingBar.setIsIndicator(true);

        viewHolder.rateClick.setVisibility(View.VISIBLE);
        viewHolder.rateClickLoading.setVisibility(View.GONE);
    }

    /**
     * Shows the submit spinner in place of the icon and leaves the bar's indicator flag as it is.
     */
    private void setLoadingStartClick(ViewHolder viewHolder) {
        viewHolder.rateLoading.setVisibility(View.GONE);
        viewHolder.company_rateRatingBar.setVisibility(View.VISIBLE);

        viewHolder.rateClick.setVisibility(View.GONE);
        viewHolder.rateClickLoading.setVisibility(View.VISIBLE);
    }

    private void setLoadingEndClick(ViewHolder viewHolder) {
        viewHolder.rateLoading.setVisibility(View.GONE);
        viewHolder.company_rateRatingBar.setVisibility(View.VISIBLE);

        viewHolder.rateClick.setVisibility(View.VISIBLE);
        viewHolder.rateClickLoading.setVisibility(View.GONE);
    }


    @Override
    public void onAddRateSuccess(RateModel rateModel, ViewHolder viewHolder) {
        // On success the icon stays hidden and the bar is locked, so the row cannot be rated again
        // until it is rebound and reloaded.
        viewHolder.rateLoading.setVisibility(View.GONE);
        viewHolder.company_rateRatingBar.setVisibility(View.VISIBLE);

        viewHolder.rateClick.setVisibility(View.GONE);
        viewHolder.rateClickLoading.setVisibility(View.GONE);

        viewHolder.company_rateRatingBar.setIsIndicator(true);

        showMsg("تم تحديث التقييم");


    }

    @Override
    public void onAddRateFailure(ViewHolder viewHolder) {
        // On failure the icon comes back and the bar's editable state is left unchanged, so the
        // user can retry with the same value.
        viewHolder.rateLoading.setVisibility(View.GONE);
        viewHolder.company_rateRatingBar.setVisibility(View.VISIBLE);

        viewHolder.rateClick.setVisibility(View.VISIBLE);
        viewHolder.rateClickLoading.setVisibility(View.GONE);

        showMsg("لم تم تحديث التقييم أفحص أتصال الأنترنت");


    }

    @Override
    public void onLoadRatesSuccess(float rate, boolean isRated, ViewHolder viewHolder ) {

        setLoadingEnd(viewHolder);
        // When the flag is true, the bar becomes editable and the icon shown by setLoadingEnd
        // stays. When it is false, the block below hides the icon and keeps the bar read-only.
        viewHolder.company_rateRatingBar.setIsIndicator(isRated ? false : true);

        if (!isRated) {
            viewHolder.rateClick.setVisibility(View.GONE);
            viewHolder.company_rateRatingBar.setVisibility(View.VISIBLE);
            viewHolder.company_rateRatingBar.setIsIndicator(true);

        }

        // A NaN rate, such as 0f/0f yields, is shown as zero stars. Any other value goes to the
        // bar unchanged.
        if (Float.valueOf(rate).isNaN()) {
            viewHolder.company_rateRatingBar.setRating(0);

        } else {
            viewHolder.company_rateRatingBar.setRating(rate);

        }

    }

    @Override
    public void onLoadRatesFailure(ViewHolder viewHolder) {
        // A failed load only leaves the loading state, with a read-only bar and a visible icon.
        setLoadingEnd(viewHolder);

    }

    /**
     * Uses the adapter's context and the short toast duration.
     */
    public void showMsg(String msg) {
        Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
    }

    @Override
    public int getItemCount() {
        return models.size();
    }


    public class ViewHolder extends RecyclerView.ViewHolder {

        boolean startLoading = false;
        // The agent whose rates the row shows.
        String agentId;

        TextView name;
        TextView numbers;
        TextView address;

        View rating_layout;
        View my_rating_layout;
        RatingBar company_rateRatingBar;
        ProgressBar rateLoading;
        ImageView rateClick;
        ProgressBar rateClickLoading;

        ViewHolder(View view) {
            super(view);

            name = view.findViewById(R.id.name);
            numbers = view.findViewById(R.id.numbers);
            address = view.findViewById(R.id.address);

            rating_layout = view.findViewById(R.id.rating_layout);
            my_rating_layout = view.findViewById(R.id.my_rating_layout);
            company_rateRatingBar = view.findViewById(R.id.company_rateRatingBar);
            rateLoading = view.findViewById(R.id.rateLoading);
            rateClick = view.findViewById(R.id.rateClick);
            rateClickLoading = view.findViewById(R.id.rateClickLoading);

        }
    }

}
