/*
 * Lists companies, and a tap opens ShopCompanyCardsActivity with the company id in the COMPANY_ID
 * extra. The tab to open is not passed through the Intent. It goes through the activity's static
 * type field, which is set from this adapter's type just before the start. Images load through the
 * app's GlideManager singleton.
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
import com.tellerex.network.retrofit.GlideManager;
import com.tellerex.network.storeCardsModel.CardsStoreCompanyModel;
import com.tellerex.view.home.home_new.ShopCompanyCardsActivity;

import java.util.ArrayList;

/**
 * Card-store companies of one kind ("local" or "national"); a tap opens the company's cards.
 */
public class ShopCompaniesAdapter extends RecyclerView.Adapter<ShopCompaniesAdapter.ViewHolder> {
    private Context context;
    /**
     * Filled by the caller; the row count is its size.
     */
    public ArrayList<CardsStoreCompanyModel> models = new ArrayList<>();
    /**
     * Must be set by the caller or a subclass constructor before a row is tapped. Only the exact
     * string "local" selects the local tab; any other value selects the international one.
     */
    public String type;

    public ShopCompaniesAdapter(Context context) {
        this.context = context;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.card_shop_company, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final ViewHolder viewHolder, final int position) {
        // Captured as final so the click listener uses the company bound to this row.
        final CardsStoreCompanyModel model = models.get(position);
        viewHolder.name.setText(model.getName());
        GlideManager.getInstance(context).loadImage(model.getImage(), viewHolder.img);

        viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The cards screen keeps the tab of the kind listed here.
                ShopCompanyCardsActivity.type = type.equals("local") ? "Local Cards" : "International Cards";
                // Started only after the static tab label is written, so the label is already in
                // place when the cards screen opens.
                Intent intent = new Intent(context, ShopCompanyCardsActivity.class);
                intent.putExtra("COMPANY_ID", model.getId());
                context.startActivity(intent);
            }
        });
    }

    @Override
    public int getItemCount() {
        return models.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        ImageView img;
        TextView name;

        ViewHolder(View view) {
            super(view);
            img = view.findViewById(R.id.img);
            name = view.findViewById(R.id.name);
        }
    }
}
