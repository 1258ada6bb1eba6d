/*
 * Binds a list of AddressModel entries to card rows that show city, phone and address, with a
 * radio button marking one chosen row. The chosen row is tracked by a single adapter-wide index.
 * Tapping a row stores that row's position and rebinds the whole list, so only the matching row
 * stays checked.
 */
package com.tellerex.view.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.RecyclerView;

import com.tellerex.R;
import com.tellerex.models.AddressModel;
import com.tellerex.view.HomeActivity;

import java.util.ArrayList;

public class AdressesAdapter extends RecyclerView.Adapter<AdressesAdapter.ViewHolder> {

    private Context context;

    public ArrayList<AddressModel> models = new ArrayList<>();

    public AdressesAdapter(Context context) {
        this.context = context;

    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.card_address, parent, false);
        return new ViewHolder(view);
    }

    /**
     * Starts at 0, so the first row is checked before any tap. A value at or past the list size
     * checks no row.
     */
    public int selected_index = 0;

    @Override
    public void onBindViewHolder(final ViewHolder viewHolder, final int position) {

        final AddressModel item = models.get(position);

        viewHolder.address_title.setText(item.getCity());
        viewHolder.address_number.setText(item.getPhone());
        viewHolder.address_details.setText(item.getAddress());


        // Both branches set the button because holders are recycled, and a holder checked for an
        // earlier row must be cleared here.
        if (selected_index == position) {
            viewHolder.address_checked.setChecked(true);

        } else {
            viewHolder.address_checked.setChecked(false);
        }


        viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // With row 0 selected, a tap on row 2 sets the index to 2, and the full rebind
                // then unchecks row 0 and checks row 2.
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
        // The cast requires the context to be a HomeActivity. The fragment replaces R.id.container
        // and is added to the back stack under its own tag, so Back returns to the previous
        // screen.
        FragmentTransaction fragmentTransaction = ((HomeActivity) context).getSupportFragmentManager().beginTransaction();
        fragmentTransaction.setCustomAnimations(R.anim.enter_from_left, R.anim.exit_to_right, R.anim.enter_from_right, R.anim.exit_to_left);
        fragmentTransaction.replace(R.id.container, fragment);
        fragmentTransaction.addToBackStack(fragment.getTag());
        fragmentTransaction.commit();
    }


    public class ViewHolder extends RecyclerView.ViewHolder {


        TextView address_title;
        TextView address_number;
        TextView address_details;
        RadioButton address_checked;

        ViewHolder(View view) {
            super(view);

            address_title = view.findViewById(R.id.address_title);
            address_number = view.findViewById(R.id.address_number);
            address_details = view.findViewById(R.id.address_details);
            address_checked = view.findViewById(R.id.address_checked);


        }
    }

}
