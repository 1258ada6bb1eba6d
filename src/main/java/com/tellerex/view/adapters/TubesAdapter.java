/*
 * Binds a list of tube offers to cards showing name, tube price, delivery price and contact
 * numbers. The caller fills the public models list, and RecyclerView asks for rows by position; no
 * click handling is set up.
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
import com.tellerex.models.TubeModel;
import com.tellerex.view.HomeActivity;

import java.util.ArrayList;

public class TubesAdapter extends RecyclerView.Adapter<TubesAdapter.ViewHolder> {
    /**
     * Filled by the owner; read by position when binding and for the item count.
     */
    public ArrayList<TubeModel> models=new ArrayList<>();
    private Context context;

    public TubesAdapter(Context context) {
        this.context = context;
    }

    /**
     * Keeps the card's four text views so binding needs no lookups.
     */
    class ViewHolder extends RecyclerView.ViewHolder {

        TextView name,tube_price,delivery_price,numbers;

        ViewHolder(View itemView) {
            super(itemView);
            name=itemView.findViewById(R.id.name);
            tube_price=itemView.findViewById(R.id.tube_price);
            delivery_price=itemView.findViewById(R.id.delivery_price);
            numbers=itemView.findViewById(R.id.numbers);

        }
    }


    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.card_tube, parent, false);
        return new ViewHolder(view);    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        holder.name.setText(models.get(position).getName());
        // The empty-string prefix turns the numeric prices into text instead of letting setText
        // treat them as resource ids.
        holder.tube_price.setText(""+models.get(position).getTube_price());
        holder.delivery_price.setText(""+models.get(position).getDelivery_price());
        // A contact label with the mobile number, then the second number on its own line.
        holder.numbers.setText("أرقام التواصل: "+models.get(position).getMobile_number()+"\n"+models.get(position).getPhone_number_());


    }

    /**
     * Replaces the container with the fragment, animated and pushed on the back stack; the cast
     * throws if context is not a HomeActivity.
     */
    private void swapFragmentHome(Context context, Fragment fragment){
        FragmentTransaction transaction=((HomeActivity)context).getSupportFragmentManager().beginTransaction();
        transaction.setCustomAnimations(R.anim.enter_from_left, R.anim.exit_to_right,
                R.anim.enter_from_right, R.anim.exit_to_left);
        transaction.replace(R.id.container, fragment);
        transaction.addToBackStack(fragment.getTag());
        transaction.commit();
    }

    @Override
    public int getItemCount() {
        // Count comes straight from models.
        return models.size();
    }

}
