/*
 * Turns a list of NotificationCompanyModel rows into card_notifi cards for a RecyclerView. Callers
 * fill the public models list directly and then call one of RecyclerView's notify methods, because
 * the adapter does not watch the list; getItemCount reads its size on every call. Each bind copies
 * the user name, phone, tower name and creation time of the row at that position into the four
 * TextViews the holder found once.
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
import com.tellerex.notiifications.models.NotificationCompanyModel;

import java.util.ArrayList;

/**
 * A company's requests: who asked (name and phone), for which tower or product, and when.
 */
public class NotificationCompanyAdapter extends RecyclerView.Adapter<NotificationCompanyAdapter.ViewHolder> {

    public ArrayList<NotificationCompanyModel> models = new ArrayList<>();
    private Context context;

    public NotificationCompanyAdapter(Context context) {
        this.context = context;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Passing parent with attachToRoot false lets the layout's own layout params apply while
        // RecyclerView attaches the row itself.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.card_notifi, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        holder.user_name.setText(models.get(position).getUser_name());
        holder.user_phone.setText(models.get(position).getUser_phone());
        holder.item_name.setText(models.get(position).getTower_name());
        // The pattern gives a 24-hour time after the year-first date, so five past two in the
        // afternoon shows as 14:05.
        holder.date.setText(DateFormat.format("yyyy/MM/dd HH:mm", models.get(position).getCreate_at()));
    }

    @Override
    public int getItemCount() {
        return models.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        /**
         * Found once per inflated card, so later binds do not search the view tree again.
         */
        TextView user_name, user_phone, item_name, date;

        ViewHolder(View view) {
            super(view);
            user_name = view.findViewById(R.id.user_name);
            user_phone = view.findViewById(R.id.user_phone);
            item_name = view.findViewById(R.id.item_name);
            date = view.findViewById(R.id.date);
        }
    }
}
