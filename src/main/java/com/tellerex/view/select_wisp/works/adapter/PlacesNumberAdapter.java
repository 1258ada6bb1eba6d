/*
 * Lists numbers as strings in tappable rows, marks the tapped row with a dot and reports the
 * tapped value to a callback passed into the constructor. The selection is kept as a single index.
 * A tap stores that index and rebinds every row, so only the matching row shows the dot.
 */
package com.tellerex.view.select_wisp.works.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.tellerex.R;

public class PlacesNumberAdapter extends RecyclerView.Adapter<PlacesNumberAdapter.ViewHolder> {
    String[] SubjectValues ;
    TextView textView;
    View itemView;
    ViewHolder viewHolder;
    Context context;
    /**
     * Position of the tapped row; -1 means no row has been tapped yet, so no row shows the dot.
     */
    int row_index=-1;
    OnclickPlacesNmberInterface onclickPlacesNmberInterface;

    public PlacesNumberAdapter (Context context, String[] SubjectValues,OnclickPlacesNmberInterface onclickPlacesNmberInterface) {
        this.SubjectValues = SubjectValues ;
        this.context = context;
        this.onclickPlacesNmberInterface = onclickPlacesNmberInterface;
    }
    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        itemView = LayoutInflater.from(context).inflate(R.layout.places_number_row, parent, false);

        viewHolder = new ViewHolder(itemView);

        return viewHolder;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {

        if (position == 0)
        {
            holder.dot_image.setVisibility(View.VISIBLE);
        }
        else
        {
            holder.dot_image.setVisibility(View.GONE);

        }
        holder.number_txt.setText(SubjectValues[position]);

        holder.number_txt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // The callback receives the row's string, for example "3". The index is then
                // stored and every row is rebound, which moves the dot and refreshes the position
                // each listener captured.
                onclickPlacesNmberInterface.onclickPlacesNmberInterface(SubjectValues[position]);
                row_index=position;
                notifyDataSetChanged();
            }
        });
        // This check runs after the position-0 branch above, so it decides the dot's final
        // visibility.
        if (row_index==position){
            holder.dot_image.setVisibility(View.VISIBLE);

        }
        else {
            holder.dot_image.setVisibility(View.GONE);

        }

    }


    @Override
    public int getItemCount() {

        return SubjectValues.length;
    }


    public static class ViewHolder extends RecyclerView.ViewHolder {

        public TextView number_txt;
        public ImageView dot_image;

        public ViewHolder(View itemView) {

            super(itemView);
            number_txt = itemView.findViewById(R.id.number_txt);
            dot_image = itemView.findViewById(R.id.dot_image);
        }
    }

    //interface

    public interface OnclickPlacesNmberInterface
    {
        /**
         * Called with the tapped row's text before the adapter updates its selection.
         */
        void onclickPlacesNmberInterface(String numberPlaces);
    }
}
