/*
 * Binds each offer's name and image from the public models list; the rows have no click handling.
 * Glide loads img_url, showing the cover background while loading and a separate error image if
 * the load fails.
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
import com.tellerex.models.OfferModel;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;

import java.util.ArrayList;

/**
 * A display-only grid of a company's offers: image and name.
 */
public class OffersAdapter extends RecyclerView.Adapter<OffersAdapter.ViewHolder> {

    /**
     * Filled by the caller; the row count is its size.
     */
    public ArrayList<OfferModel> models = new ArrayList<>();
    private Context context;

    public OffersAdapter(Context context) {
        this.context = context;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView attaches the row itself.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.card_offer, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        holder.name.setText(models.get(position).getName());
        RequestOptions options = new RequestOptions()
                .placeholder(R.drawable.cover_bk)
                .error(R.drawable.cover_error_bk);
        // Glide cancels any earlier load on a recycled ImageView before starting this one, so a
        // row does not show another offer's image.
        Glide.with(context).load(models.get(position).getImg_url()).apply(options).into(holder.img);
    }

    @Override
    public int getItemCount() {
        return models.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        TextView name;
        ImageView img;

        ViewHolder(View view) {
            super(view);
            name = view.findViewById(R.id.name);
            img = view.findViewById(R.id.img);
        }
    }
}
