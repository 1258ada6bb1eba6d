/*
 * Shows each city as a radio button and records the one chosen row in selected_index, which
 * callers read after the user picks. A row is checked only when its position equals
 * selected_index, so at most one row is checked at a time.
 */
package com.tellerex.view.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;

import androidx.recyclerview.widget.RecyclerView;

import com.tellerex.R;
import com.tellerex.models.CityModel;

import java.util.ArrayList;

/**
 * Single-choice list of cities; selected_index is -1 until a row is tapped.
 */
public class CitiesSelectAdapter extends RecyclerView.Adapter<CitiesSelectAdapter.ViewHolder> {

    private Context context;

    public ArrayList<CityModel> models = new ArrayList<>();

    /**
     * A position in models, not a city id; e.g. tapping the third row sets 2. It stays -1 when
     * models is empty or no row was tapped.
     */
    public int selected_index = -1;

    public CitiesSelectAdapter(Context context) {
        this.context = context;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.card_city_select, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        holder.name.setText(models.get(position).getName());
        // Set on every bind because a recycled RadioButton keeps its last checked state.
        holder.name.setChecked(selected_index == position);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The position captured at bind time becomes the new choice.
                selected_index = position;
                // Rebinds every row so the previous choice is unchecked.
                notifyDataSetChanged();
            }
        });
    }

    @Override
    public int getItemCount() {
        return models.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder {

        RadioButton name;

        ViewHolder(View itemView) {
            super(itemView);
            name = itemView.findViewById(R.id.name);
        }
    }
}
