/*
 * Shows one card per blogger in models, reading each field by list index at bind time. models is a
 * public field, so whoever fills it must also call a notify method before RecyclerView redraws.
 * Glide fetches each photo into the row's image and shows the profile background both while
 * loading and when the load fails.
 */
package com.tellerex.view.adapters;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.tellerex.R;
import com.tellerex.models.BloggerModel;
import com.tellerex.view.home.home_new.BloggerProfileActivity;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.google.gson.Gson;

import java.util.ArrayList;

/**
 * Bloggers with photo, name and job title. Tapping one opens BloggerProfileActivity with the
 * blogger as Gson JSON in the "model" extra.
 */
public class BloggersAdapter extends RecyclerView.Adapter<BloggersAdapter.ViewHolder> {

    /**
     * Filled by the caller; getItemCount returns its size, so an empty list shows no rows.
     */
    public ArrayList<BloggerModel> models = new ArrayList<>();
    private Context context;

    public BloggersAdapter(Context context) {
        this.context = context;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflated with attachToRoot false because RecyclerView adds the row view itself.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.card_blogger, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        holder.blogger_name.setText(models.get(position).getName());
        holder.blogger_jop.setText(models.get(position).getJop_title());
        RequestOptions options = new RequestOptions()
                .placeholder(R.drawable.profile_bk)
                .error(R.drawable.profile_bk);
        // Glide binds the load to context and drops any earlier request on the same ImageView, so
        // a recycled row does not keep another blogger's photo.
        Glide.with(context).load(models.get(position).getImage()).apply(options).into(holder.img);

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(context, BloggerProfileActivity.class);
                // The whole model is serialized with a new Gson, so the profile screen gets every
                // field of the blogger, not just an id.
                intent.putExtra("model", new Gson().toJson(models.get(position)));
                context.startActivity(intent);
            }
        });
    }

    @Override
    public int getItemCount() {
        return models.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        TextView blogger_name, blogger_jop;
        ImageView img;

        ViewHolder(View view) {
            super(view);
            blogger_name = view.findViewById(R.id.blogger_name);
            blogger_jop = view.findViewById(R.id.blogger_jop);
            img = view.findViewById(R.id.img);
        }
    }
}
