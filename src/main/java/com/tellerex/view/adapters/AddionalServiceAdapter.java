/*
 * Keeps the service list in the public models field and the chosen row in selected_index. Each
 * bind checks the RadioButton only for that index, and a tap stores the row's position and rebinds
 * every row, so the previously checked row clears. Nothing else changes selected_index here, so it
 * keeps its value until the next tap.
 */
package com.tellerex.view.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;

import androidx.recyclerview.widget.RecyclerView;

import com.tellerex.R;
import com.tellerex.models.AddionalServicesModel;
import com.tellerex.network.interfaces.AddtionalServicesSelectedView;

import java.util.ArrayList;

/**
 * Single-choice list of additional services. A tap marks the row; the dialog's agree button reads
 * selected_index (-1 = none) and reports the choice.
 */
public class AddionalServiceAdapter extends RecyclerView.Adapter<AddionalServiceAdapter.ViewHolder> {

    private Context context;

    public ArrayList<AddionalServicesModel> models = new ArrayList<>();

    /**
     * At -1 no row is checked; a tap on row 2 sets 2, and after the rebind only row 2 shows
     * checked.
     */
    public int selected_index = -1;

    public AddionalServiceAdapter(Context context, AddtionalServicesSelectedView selectedView) {
        this.context = context;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The cities' row, as the dialog uses the cities' layout too.
        View view = LayoutInflater.from(context).inflate(R.layout.card_city_select, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final ViewHolder viewHolder, final int position) {
        viewHolder.name.setText(models.get(position).getName());
        // Set on every bind, because a recycled holder would otherwise keep its old checked state.
        viewHolder.name.setChecked(selected_index == position);
        viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Uses the position captured at bind time; notifyDataSetChanged rebinds all
                // visible rows, refreshing both the checks and these captured positions.
                selected_index = position;
                notifyDataSetChanged();
            }
        });
    }

    @Override
    public int getItemCount() {
        return models.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        /**
         * The RadioButton shows the service name as its own text.
         */
        RadioButton name;

        ViewHolder(View view) {
            super(view);
            name = view.findViewById(R.id.name);
        }
    }
}
