/*
 * Turns each PromotionModel into an image-only row by loading its url with Glide; there is no text
 * and no click handling. The placeholder shows while loading and the error image shows if the load
 * fails.
 */
package com.tellerex.view.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.tellerex.R;
import com.tellerex.models.PromotionModel;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;

import java.util.ArrayList;

/**
 * A display-only list of promotion images.
 */
public class PromotionsAdapter extends RecyclerView.Adapter<PromotionsAdapter.ViewHolder> {

    /**
     * Filled by the caller; getItemCount returns its size.
     */
    public ArrayList<PromotionModel> models = new ArrayList<>();
    private Context context;

    public PromotionsAdapter(Context context) {
        this.context = context;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflated without attaching, as RecyclerView adds the row itself.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.card_promotion, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        RequestOptions options = new RequestOptions()
                .placeholder(R.drawable.cover_bk)
                .error(R.drawable.cover_error_bk);
        // A recycled ImageView has its earlier Glide request replaced, so the row never keeps a
        // previous promotion's image.
        Glide.with(context).load(models.get(position).getUrl()).apply(options).into(holder.img);
    }

    @Override
    public int getItemCount() {
        return models.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        ImageView img;

        ViewHolder(View view) {
            super(view);
            img = view.findViewById(R.id.img);
        }
    }
}
