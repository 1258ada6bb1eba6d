/*
 * Binds each company's name, address and logo from the public models list. A tap hands the whole
 * CompanyModel at that position to WispCompanyDetailsDialog. Logos load through Glide with the
 * cover background as placeholder and a separate error image when the load fails.
 */
package com.tellerex.view.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.tellerex.R;
import com.tellerex.models.CompanyModel;
import com.tellerex.view.dialog.WispCompanyDetailsDialog;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;

import java.util.ArrayList;

/**
 * Companies with logo, name and address. Tapping a row shows the company's contact ways in
 * WispCompanyDetailsDialog.
 */
public class WispCompanyAdapter extends RecyclerView.Adapter<WispCompanyAdapter.ViewHolder> {

    /**
     * Filled by the caller; the row count is its size.
     */
    public ArrayList<CompanyModel> models = new ArrayList<>();
    private Context context;

    public WispCompanyAdapter(Context context) {
        this.context = context;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflated without attaching, since RecyclerView adds the row itself.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.card_wisp_company, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        holder.company_name.setText(models.get(position).getName());
        holder.address.setText(models.get(position).getAddress());
        RequestOptions options = new RequestOptions()
                .placeholder(R.drawable.cover_bk)
                .error(R.drawable.cover_error_bk);
        // Glide replaces any earlier request on the recycled ImageView, so a row never keeps
        // another company's logo.
        Glide.with(context).load(models.get(position).getImg_url()).apply(options).into(holder.company_image);

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Looks the company up by the position captured at bind time and passes the model
                // object itself, so the dialog needs no further loading to get the company.
                new WispCompanyDetailsDialog(context, models.get(position)).show();
            }
        });
    }

    @Override
    public int getItemCount() {
        return models.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        TextView company_name, address;
        ImageView company_image;

        ViewHolder(View view) {
            super(view);
            company_name = view.findViewById(R.id.company_name);
            address = view.findViewById(R.id.address);
            company_image = view.findViewById(R.id.company_image);
        }
    }
}
