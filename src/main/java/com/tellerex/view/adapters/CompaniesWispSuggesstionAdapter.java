/*
 * Shows suggested companies with name, image and an average star rating, and opens the
 * subscription confirmation when one is tapped. The rating is computed at bind time by scanning
 * the rate list given to the constructor for entries whose company id matches the row's company. A
 * tap writes the chosen company into static fields of WispConfig and then starts
 * ConfirmSubscriptionActivity.
 */
package com.tellerex.view.adapters;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.tellerex.R;
import com.tellerex.models.CompanyModel;
import com.tellerex.models.CompanyRateModel;
import com.tellerex.view.select_wisp.ConfirmSubscriptionActivity;
import com.tellerex.view.select_wisp.select_wisp_config.WispConfig;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;

import java.util.ArrayList;

public class CompaniesWispSuggesstionAdapter extends RecyclerView.Adapter<CompaniesWispSuggesstionAdapter.ViewHolder> {


    private Context context;

    /**
     * Held by reference and scanned in full on every bind, so each bind costs one pass over all
     * rates.
     */
    private ArrayList<CompanyRateModel> companyRateModels;

    public ArrayList<CompanyModel> models = new ArrayList<>();

    public CompaniesWispSuggesstionAdapter(Context context, ArrayList<CompanyRateModel> companyRateModels) {
        this.context = context;
        this.companyRateModels = companyRateModels;

    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.card_suggested_wisp_company, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        holder.company_name.setText(models.get(position).getName());


        // Average of the three rating categories over all rates of this company
        float rate_sum = 0;
        float rate_count = 0;

        for (CompanyRateModel eachRate : companyRateModels) {

            // Calls equals on the row company's id, so that id must be non-null. A rate with a
            // null company id simply does not match.
            if (models.get(position).getId().equals(eachRate.getCompany_id())) {
                rate_count = rate_count + 1;
                // Each record's three category scores are averaged first, so scores of 3, 4 and 5
                // give 4. rate_sum then adds these means and rate_count counts the matching
                // records.
                float thisRate = (eachRate.getPrice_for_service_rate() + eachRate.getTechnical_support_rate() + eachRate.getService_quality_rate()) / 3;
                rate_sum = rate_sum + thisRate;
            }
        }
        // Averages the per-record means with float division: two records averaging 4 and 2 give 6
        // / 2 = 3 stars.
        holder.company_rate.setRating(rate_sum / rate_count);

        RequestOptions options = new RequestOptions()
                .placeholder(R.drawable.cover_bk)
                .error(R.drawable.cover_error_bk);
        Glide
                .with(context)
                .load(models.get(position).getImg_url())
                .apply(options)
                .into(holder.company_image);

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The static fields are set before startActivity, so the selection is in place
                // when the new activity starts. WispConfig.bestNetHomeModel must already be
                // non-null here.
                WispConfig.companyModel = models.get(position);
                WispConfig.bestNetHomeModel.setCompany_id(models.get(position).getId());
                WispConfig.bestNetHomeModel.setCompany_name(models.get(position).getName());
                context.startActivity(new Intent(context, ConfirmSubscriptionActivity.class));

            }
        });

    }


    @Override
    public int getItemCount() {
        return models.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        TextView company_name;
        ImageView company_image;
        RatingBar company_rate;
        RatingBar tower_rate;

        ImageView like;

        ViewHolder(View view) {
            super(view);

            company_name = view.findViewById(R.id.company_name);
            company_image = view.findViewById(R.id.company_image);
            company_rate = view.findViewById(R.id.company_rate);
            tower_rate = view.findViewById(R.id.tower_rate);
            like = view.findViewById(R.id.like);


        }
    }

}
