/*
 * Binds a string array to a RecyclerView, one text row per value in the mossa_type_rows layout. A
 * divider line is shown under every row except the last. The structure matches the city list
 * adapter, including the holder that caches its three views.
 */
package com.tellerex.view.select_wisp.works.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.tellerex.R;

public class MoassaTypeAdapter extends RecyclerView.Adapter<MoassaTypeAdapter.ViewHolder>{


    String[] SubjectValues ;
    TextView textView;
    View itemView;
    /**
     * These fields hold only the latest inflated row and holder; onBindViewHolder never reads
     * them.
     */
    ViewHolder viewHolder;
    Context context;

    public MoassaTypeAdapter (Context context, String[] SubjectValues) {

        this.SubjectValues = SubjectValues ;

        this.context = context;
    }
    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        itemView = LayoutInflater.from(context).inflate(R.layout.mossa_type_rows, parent, false);

        viewHolder = new ViewHolder(itemView);

        return viewHolder;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        holder.textView.setText(SubjectValues[position]);
        if (SubjectValues != null)
        {
            // The last index is length minus 1; with four values, only position 3 hides the line.
            // Setting VISIBLE in the else branch restores the line on holders recycled from the
            // last row.
            if ((SubjectValues.length-1) == position)
            {
                holder.view_line.setVisibility(View.GONE);
            }
            else
            {
                holder.view_line.setVisibility(View.VISIBLE);
            }

        }
    }


    @Override
    public int getItemCount() {

        return SubjectValues.length;
    }


    public static class ViewHolder extends RecyclerView.ViewHolder {

        public TextView textView;

        public View view_line;
        public RelativeLayout parent_relative;

        public ViewHolder(View itemView) {

            super(itemView);
            // The ids are resolved once per holder, so binding does not search the row's view tree
            // again.
            textView = itemView.findViewById(R.id.mosaa_type_txt);
            view_line = itemView.findViewById(R.id.view_line);
            parent_relative = itemView.findViewById(R.id.parent_relative);
        }
    }
}
