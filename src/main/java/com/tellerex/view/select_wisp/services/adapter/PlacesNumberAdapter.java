/*
 * Shows array strings as a row of tappable numbers, each with a dot marker for the chosen one.
 * Tapping a row's number text sends that row's string to the callback given to the constructor,
 * stores the row's position in row_index and rebinds every row, so only the row whose position
 * equals row_index shows its dot. row_index is the one piece of state shared between the click
 * listeners and binding.
 */
package com.tellerex.view.select_wisp.services.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.tellerex.R;

public class PlacesNumberAdapter extends RecyclerView.Adapter<PlacesNumberAdapter.ViewHolder> {
    public static class ViewHolder extends RecyclerView.ViewHolder {
        public TextView number_txt;
        public ImageView dot_image;
        public ViewHolder(View view) {
            super(view);
           number_txt=view.findViewById(R.id.number_txt);
            dot_image=view.findViewById(R.id.dot_image);

        }
    }
    String[] SubjectValues;
    Context context;
    View rowView;
    TextView textView;
    ViewHolder viewHolder;
    /**
     * -1 matches no position, so every dot stays hidden until the first tap.
     */
    int row_index=-1;
    /**
     * The callback receives the tapped row's string, not its position.
     */
    public interface OnclickPlacesNmberInterface {
        void onclickPlacesNmberInterface(String number);
    }
    OnclickPlacesNmberInterface onclickPlacesNmberInterface;
    public PlacesNumberAdapter(Context context, String[] SubjectNameValues,OnclickPlacesNmberInterface onclickPlacesNmberInterface) {
        SubjectValues = SubjectNameValues;
        this.context = context;
        this.onclickPlacesNmberInterface=onclickPlacesNmberInterface;

    }
    @Override
    public PlacesNumberAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
    rowView =LayoutInflater.from(context).inflate(R.layout.places_number_row, parent, false);
    viewHolder = new PlacesNumberAdapter.ViewHolder(rowView);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(PlacesNumberAdapter.ViewHolder holder, final int position) {
       if(position==0){
           holder.dot_image.setVisibility(View.VISIBLE);
       }else{
           holder.dot_image.setVisibility(View.GONE);

       }
       holder.number_txt.setText(SubjectValues[position]);
        // A new listener is set on each bind so it captures this bind's position; tapping the row
        // at position 2 holding "3" sends "3" and sets row_index to 2.
        holder.number_txt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onclickPlacesNmberInterface.onclickPlacesNmberInterface(SubjectValues[position]);
                row_index=position;
                // A full refresh is needed because the previously chosen row must also be rebound
                // to hide its dot.
                notifyDataSetChanged();
            }
        });
       // This check runs after the position 0 branch, so it is the one that decides the dot's
       // final visibility.
       if(row_index==position){
          holder.dot_image.setVisibility(View.VISIBLE);
       }else{
           holder.dot_image.setVisibility(View.GONE);

       }
    }

    @Override
    public int getItemCount() {
        return SubjectValues.length;
    }
}
