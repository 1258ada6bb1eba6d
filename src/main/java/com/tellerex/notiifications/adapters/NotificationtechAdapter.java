/*
 * Fills the same card_notifi layout as the company list from NotificationTechModel rows, but binds
 * only the user name, phone and creation time. The layout's item_name view is never looked up
 * here, so it keeps the text the layout inflates with. Callers fill the public models list
 * directly and call a RecyclerView notify method afterwards, since the adapter reads the list only
 * when asked for its size or a row.
 */
package com.tellerex.notiifications.adapters;

import android.content.Context;
import android.text.format.DateFormat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.tellerex.R;
import com.tellerex.notiifications.models.NotificationTechModel;

import java.util.ArrayList;

/**
 * A technician's requests: who asked (name and phone) and when.
 */
public class NotificationtechAdapter extends RecyclerView.Adapter<NotificationtechAdapter.ViewHolder> {

    public ArrayList<NotificationTechModel> models = new ArrayList<>();
    private Context context;

    public NotificationtechAdapter(Context context) {
        this.context = context;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.card_notifi, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        holder.user_name.setText(models.get(position).getUser_name());
        holder.user_phone.setText(models.get(position).getUser_phone());
        // Same year-first, 24-hour pattern as the company list, so both lists show times alike.
        holder.date.setText(DateFormat.format("yyyy/MM/dd HH:mm", models.get(position).getCreate_at()));
    }

    @Override
    public int getItemCount() {
        return models.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        TextView user_name, user_phone, date;

        ViewHolder(View view) {
            super(view);
            user_name = view.findViewById(R.id.user_name);
            user_phone = view.findViewById(R.id.user_phone);
            date = view.findViewById(R.id.date);
        }
    }
}
