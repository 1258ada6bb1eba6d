/*
 * Shows companies as cards with a name, a Glide-loaded image and a radio button, and lets the user
 * pick one. The pick is kept in the public selected_index. Tapping a card stores its position and
 * rebinds the list, so only that card shows its marker.
 */
package com.tellerex.view.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.tellerex.R;
import com.tellerex.models.CompanyModel;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;

import java.util.ArrayList;

public class CompaniesWispSelectAdapter extends RecyclerView.Adapter<CompaniesWispSelectAdapter.ViewHolder> {




    private Context context;

    public ArrayList<CompanyModel> models = new ArrayList<>();

    public CompaniesWispSelectAdapter(Context context) {
        this.context = context;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.card_select_wisp_company, parent, false);
        return new ViewHolder(view);
    }

    /**
     * -1 matches no position, so no company is selected until the first tap.
     */
    public int selected_index = -1;

    @Override
    public void onBindViewHolder(final ViewHolder viewHolder, final int position) {
        CompanyModel model = models.get(position);

        viewHolder.company_name.setText(model.getName());

        // The radio button is shown or hidden, not checked. Both branches run so recycled holders
        // drop a stale marker.
        if (selected_index == position) {
            viewHolder.is_selected.setVisibility(View.VISIBLE);
        } else {
            viewHolder.is_selected.setVisibility(View.GONE);
        }

        // The placeholder shows while the image loads, and the error drawable shows if loading
        // fails.
        RequestOptions options = new RequestOptions()
                .placeholder(R.drawable.cover_bk)
                .error(R.drawable.cover_error_bk);
        Glide
                .with(context)
                .load(models.get(position).getImg_url())
                .apply(options)
                .into(viewHolder.img);


        viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                selected_index = position;
                // Showing the marker at once gives feedback before the rebind, which hides the
                // marker on the previously selected card.
                viewHolder.is_selected.setVisibility(View.VISIBLE);


                notifyDataSetChanged();

            }
        });

    }


    @Override
    public int getItemCount() {
        return models.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        TextView company_name;
        ImageView img;
        RadioButton is_selected;

        ViewHolder(View view) {
            super(view);

            company_name = view.findViewById(R.id.company_name);
            img = view.findViewById(R.id.img);
            is_selected = view.findViewById(R.id.is_selected);


        }
    }

}
