/*
 * Binds each notification's title, body and date from the public models list, with no click
 * handling. Each bind builds a new SimpleDateFormat to turn the model's date into text.
 */
package com.tellerex.view.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.tellerex.R;
import com.tellerex.models.UserNotificationModel;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Locale;

/**
 * A display-only list of the user's notifications: title, text and date.
 */
public class UserNotificationsAdapter extends RecyclerView.Adapter<UserNotificationsAdapter.ViewHolder> {

    private Context context;

    /**
     * Filled by the caller; getItemCount returns its size, so an empty list shows nothing.
     */
    public ArrayList<UserNotificationModel> models = new ArrayList<>();

    public UserNotificationsAdapter(Context context) {
        this.context = context;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView attaches the row itself.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.card_user_notification, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        UserNotificationModel model = models.get(position);
        holder.title.setText(model.getTitle());
        holder.body.setText(model.getBody());
        // Locale.ENGLISH keeps Latin digits whatever the device locale. The pattern gives
        // year/month/day and then a 24-hour time, so 2:07 PM shows as 14:07. A null date makes
        // format throw.
        holder.date.setText(new SimpleDateFormat("yyyy/MM/dd HH:mm", Locale.ENGLISH).format(model.getDate()));
    }

    @Override
    public int getItemCount() {
        return models.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder {

        TextView title, body, date;

        ViewHolder(View itemView) {
            super(itemView);
            title = itemView.findViewById(R.id.title);
            body = itemView.findViewById(R.id.body);
            date = itemView.findViewById(R.id.date);
        }
    }
}
