/*
 * Lists dates as selectable cards showing the weekday name, the two-digit day of month and the
 * abbreviated month. One adapter-wide index marks the chosen card, which gets a circle marker and
 * a bordered background. Tapping a card stores its position and rebinds every row.
 */
package com.tellerex.view.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.RecyclerView;

import com.tellerex.R;
import com.tellerex.view.HomeActivity;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

public class ArrivalDatesAdapter extends RecyclerView.Adapter<ArrivalDatesAdapter.ViewHolder> {

    private Context context;

    public ArrayList<Date> models = new ArrayList<>();

    public ArrivalDatesAdapter(Context context) {
        this.context = context;

    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.card_arrival_date, parent, false);
        return new ViewHolder(view);
    }

    /**
     * Starts at 0, so the first date is selected before any tap. A value past the end of the list
     * selects no card.
     */
    public int selected_index = 0;

    @Override
    public void onBindViewHolder(final ViewHolder viewHolder, final int position) {

        Date date = models.get(position);

        // Both branches set the marker and the background because recycled holders may carry an
        // earlier row's selected look. Passing null removes the background entirely.
        if (selected_index == position) {
            viewHolder.selected_circle.setVisibility(View.VISIBLE);
            viewHolder.selected_background.setBackground(context.getResources().getDrawable(R.drawable.button_fill_white_8_with_border_bk));
        } else {
            viewHolder.selected_circle.setVisibility(View.GONE);
            viewHolder.selected_background.setBackground(null);

        }


        // These formats use the device's default locale and time zone, so the names follow the
        // system language. For a date on the 5th, "dd" gives "05", "EEEE" gives the full weekday
        // name and "MMM" gives the short month name.
        SimpleDateFormat dayNameFormat = new SimpleDateFormat("EEEE");
        SimpleDateFormat dayNumFormat = new SimpleDateFormat("dd");
        SimpleDateFormat monthFormat = new SimpleDateFormat("MMM");

        String day = dayNameFormat.format(date);
        String day_num = dayNumFormat.format(date);
        String month = monthFormat.format(date);

        viewHolder.day_title.setText(day);
        viewHolder.day_num_title.setText(day_num);
        viewHolder.month_title.setText(month);


        // The tap stores this row's position, and notifyDataSetChanged then rebinds all rows, so
        // the old card loses its marker and the tapped one gains it.
        viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                selected_index = position;
                notifyDataSetChanged();


            }
        });


    }

    @Override
    public int getItemCount() {
        return models.size();
    }


    private void swapFragmentHome(Context context, Fragment fragment) {
        // Throws on the cast unless the context is a HomeActivity. The fragment replaces
        // R.id.container and is added to the back stack under its tag, so Back returns to the
        // previous screen.
        FragmentTransaction fragmentTransaction = ((HomeActivity) context).getSupportFragmentManager().beginTransaction();
        fragmentTransaction.setCustomAnimations(R.anim.enter_from_left, R.anim.exit_to_right, R.anim.enter_from_right, R.anim.exit_to_left);
        fragmentTransaction.replace(R.id.container, fragment);
        fragmentTransaction.addToBackStack(fragment.getTag());
        fragmentTransaction.commit();
    }


    public class ViewHolder extends RecyclerView.ViewHolder {


        ViewGroup selected_background;
        TextView day_title;
        TextView day_num_title;
        TextView selected_circle;
        TextView month_title;

        ViewHolder(View view) {
            super(view);

            selected_background = view.findViewById(R.id.selected_background);
            day_title = view.findViewById(R.id.day_title);
            day_num_title = view.findViewById(R.id.day_num_title);
            selected_circle = view.findViewById(R.id.selected_circle);
            month_title = view.findViewById(R.id.month_title);


        }
    }

}
