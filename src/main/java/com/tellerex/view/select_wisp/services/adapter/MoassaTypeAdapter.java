/*
 * Shows each string of an array as one row in a RecyclerView, using the same mossa_type_rows
 * layout and view ids as the city list. Binding sets the row text and hides the divider when the
 * position is the last one; for other positions it leaves the divider's visibility as the holder
 * already had it.
 */
package com.tellerex.view.select_wisp.services.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.tellerex.R;

public class MoassaTypeAdapter extends RecyclerView.Adapter<MoassaTypeAdapter.ViewHolder> {
    /**
     * Caches the row's text, container and divider views so binding does not search the layout
     * again.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {
        public TextView textView;
        public RelativeLayout parent_relative;
        public View view_line;
        public ViewHolder(View view) {
            super(view);
           textView=view.findViewById(R.id.mosaa_type_txt);
            view_line=view.findViewById(R.id.view_line);
            parent_relative=view.findViewById(R.id.parent_relative);

        }
    }
    String[] SubjectValues;
    Context context;
    View rowView;
    TextView textView;
    ViewHolder viewHolder;
    /**
     * The array is kept by reference and drives both the row text and the row count.
     */
    public MoassaTypeAdapter(Context context, String[] SubjectNameValues) {
        SubjectValues = SubjectNameValues;
        this.context = context;
    }
    @Override
    public MoassaTypeAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
    // The row is inflated against parent for its layout params but not attached, since
    // RecyclerView adds it.
    rowView =LayoutInflater.from(context).inflate(R.layout.mossa_type_rows, parent, false);
    viewHolder = new MoassaTypeAdapter.ViewHolder(rowView);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(MoassaTypeAdapter.ViewHolder holder, final int position) {
       holder.textView.setText(SubjectValues[position]);
       if(SubjectValues!=null){
           // With seven entries, only position 6 satisfies length - 1 == position and loses its
           // divider.
           if(SubjectValues.length-1==position){
               holder.view_line.setVisibility(View.GONE);

           }
       }
    }

    @Override
    public int getItemCount() {
        return SubjectValues.length;
    }
}
