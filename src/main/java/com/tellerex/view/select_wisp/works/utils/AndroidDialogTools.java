/*
 * Builds and shows full-screen, untitled, centred dialogs that let the user pick one value and
 * pass it to a callback. Every builder applies the same window setup, calls show, and returns the
 * visible dialog so the caller can dismiss it. Three builders reuse the two-option layout
 * pop_select_service_type and relabel its texts as needed. The other two fill a RecyclerView from
 * a string array and map the tapped position back to that array. In each case a choice dismisses
 * the dialog first and then calls the listener; cancelling or the close icon calls nothing.
 */
package com.tellerex.view.select_wisp.works.utils;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.tellerex.R;
import com.tellerex.view.select_wisp.works.adapter.CityAdapter;
import com.tellerex.view.select_wisp.works.adapter.MoassaTypeAdapter;
import com.tellerex.view.select_wisp.works.interfaces.OnClickCityInterface;
import com.tellerex.view.select_wisp.works.interfaces.OnClickFromPlusServicesInterface;
import com.tellerex.view.select_wisp.works.interfaces.OnClickItemFromMossaTypeAdapter;
import com.tellerex.view.select_wisp.works.interfaces.VerifyDialogInterface;

import java.util.Objects;

public class AndroidDialogTools {



    /**
     * Keeps the layout's own labels, so the strings the listener receives are whatever text the
     * two views display.
     */
    public static Dialog selectServiceTypeOptions(final Context ctx,final VerifyDialogInterface dialogListener) {

        final Dialog dialog = new Dialog(ctx, R.style.DialogTheme);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        // java.util.Objects exists only from API 19, so the requireNonNull call sits behind this
        // check; on older versions the gravity is left as the theme sets it.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            Objects.requireNonNull(dialog.getWindow()).setGravity(Gravity.CENTER);
        }
        // MATCH_PARENT in both directions makes the window cover the screen, so the background
        // colour below fills everything around the layout's content.
        dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);

        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(ctx.getResources().getColor(R.color.white_transperent)));




        // The content must be set before the findViewById calls below, because they look up views
        // inside this layout.
        dialog.setContentView(R.layout.pop_select_service_type);


        TextView choose_public_text = dialog.findViewById(R.id.choose_public_text);
        TextView  choose_private_text = dialog.findViewById(R.id.choose_private_text);
        choose_public_text.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Dismissing before the callback means the listener runs with this dialog already
                // closing, so it can open another dialog without stacking them.
                dialog.dismiss();
                // The listener gets display text, not an id, so it must compare against the same
                // label strings.
                dialogListener.onClickFromSericeTypeInterface(choose_public_text.getText().toString());
            }
        });
        choose_private_text.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
                dialogListener.onClickFromSericeTypeInterface(choose_private_text.getText().toString());
            }
        });

        // Cancelable means the back key closes the dialog without any listener call.
        dialog.setCancelable(true);
        // The dialog is shown here, so callers get it back already visible.
        dialog.show();

        return dialog;

    }

    /**
     * SubjectValues is both the list's data and the lookup for taps; for example, tapping row 2 of
     * {"A","B","C"} delivers "C".
     */
    public static Dialog selectMossaTypeOptions(final Context ctx, final String [] SubjectValues,
                                                final OnClickItemFromMossaTypeAdapter onClickItemFromMossaTypeAdapter) {

        final Dialog dialog = new Dialog(ctx, R.style.DialogTheme);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            Objects.requireNonNull(dialog.getWindow()).setGravity(Gravity.CENTER);
        }
        dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);

        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(ctx.getResources().getColor(R.color.white_transperent)));




        dialog.setContentView(R.layout.popup_moassa_type);

        RecyclerView mossaTypeRv = dialog.findViewById(R.id.mossa_type_rv);
        ImageView close_img = dialog.findViewById(R.id.close_img);
        // The close icon only dismisses the dialog; no value is sent to the listener.
        close_img.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });

        // The adapter is attached before the touch listener so the rows exist when taps arrive.
        initRecyclerView(mossaTypeRv,ctx,SubjectValues);
        // The position reported by this listener indexes SubjectValues directly, so the rows must
        // map one-to-one, in order, onto the array entries.
        mossaTypeRv.addOnItemTouchListener(
                new RecyclerItemClickListener(ctx, mossaTypeRv ,new RecyclerItemClickListener.OnItemClickListener() {
                    @Override public void onItemClick(View view, int position) {
                        dialog.dismiss();
                        // With a null array, a tap only dismisses the dialog.
                        if(SubjectValues!=null){
                            onClickItemFromMossaTypeAdapter.onClickItemFromMossaType(SubjectValues[position]);
                        }
                    }

                    // Long presses are ignored.
                    @Override public void onLongItemClick(View view, int position) {
                    }
                })
        );






        dialog.setCancelable(true);
        dialog.show();

        return dialog;

    }



    /**
     * Sets up a vertical list that starts at the top. setHasFixedSize tells the RecyclerView that
     * adapter changes do not alter its own size, and nested scrolling is turned off. It is public,
     * so other screens can use it to fill their own RecyclerView with the same adapter.
     */
    public static void initRecyclerView(RecyclerView recyclerView,Context ctx, String [] SubjectValues ){
        recyclerView.setLayoutManager(new LinearLayoutManager(ctx));
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.setNestedScrollingEnabled(false);
        recyclerView.setHasFixedSize(true);
        recyclerView.scrollToPosition(0);
        MoassaTypeAdapter moassaTypeAdapter = new MoassaTypeAdapter(ctx,SubjectValues);
        recyclerView.setAdapter(moassaTypeAdapter);
    }


    /**
     * Reuses the service-type layout but overwrites both option labels and the title from string
     * resources. The listener therefore receives the localized text of R.string.networks or
     * R.string.softwaring.
     */
    public static Dialog selectPlusServicesOptions(final Context ctx,final OnClickFromPlusServicesInterface dialogListener) {

        final Dialog dialog = new Dialog(ctx, R.style.DialogTheme);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            Objects.requireNonNull(dialog.getWindow()).setGravity(Gravity.CENTER);
        }
        dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);

        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(ctx.getResources().getColor(R.color.white_transperent)));




        dialog.setContentView(R.layout.pop_select_service_type);


        // The layout's ids are kept, so the first option view carries the networks label and the
        // second the softwaring label.
        TextView networks_txt = dialog.findViewById(R.id.choose_public_text);
        TextView  softwaring_txt = dialog.findViewById(R.id.choose_private_text);
        TextView  popupTitle = dialog.findViewById(R.id.popup_title);

        networks_txt.setText(ctx.getString(R.string.networks));
        softwaring_txt.setText(ctx.getString(R.string.softwaring));
        popupTitle.setText(ctx.getString(R.string.services_plus));

        networks_txt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
                dialogListener.onClickFromPlusServicesInterface(networks_txt.getText().toString());
            }
        });
        softwaring_txt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
                dialogListener.onClickFromPlusServicesInterface(softwaring_txt.getText().toString());
            }
        });

        dialog.setCancelable(true);
        dialog.show();

        return dialog;

    }

    /**
     * Works like selectMossaTypeOptions but with the popup_city layout and a CityAdapter; a tap
     * delivers SubjectValues[position] to the city callback.
     */
    public static Dialog selectCityOptions(final Context ctx, final String [] SubjectValues,
                                                final OnClickCityInterface onClickCityInterface) {

        final Dialog dialog = new Dialog(ctx, R.style.DialogTheme);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            Objects.requireNonNull(dialog.getWindow()).setGravity(Gravity.CENTER);
        }
        dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);

        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(ctx.getResources().getColor(R.color.white_transperent)));




        dialog.setContentView(R.layout.popup_city);

        RecyclerView cityRv = dialog.findViewById(R.id.city_rv);
        ImageView close_img = dialog.findViewById(R.id.close_img);
        close_img.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });

        initCityRecyclerView(cityRv,ctx,SubjectValues);
        cityRv.addOnItemTouchListener(
                new RecyclerItemClickListener(ctx, cityRv ,new RecyclerItemClickListener.OnItemClickListener() {
                    @Override public void onItemClick(View view, int position) {
                        dialog.dismiss();
                        if(SubjectValues!=null){
                            onClickCityInterface.onClickCityInterface(SubjectValues[position]);
                        }
                    }

                    @Override public void onLongItemClick(View view, int position) {
                    }
                })
        );






        dialog.setCancelable(true);
        dialog.show();

        return dialog;

    }


    /**
     * Same setup as initRecyclerView, but it attaches a CityAdapter over the given array.
     */
    public static void initCityRecyclerView(RecyclerView recyclerView,Context ctx, String [] SubjectValues ){
        recyclerView.setLayoutManager(new LinearLayoutManager(ctx));
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.setNestedScrollingEnabled(false);
        recyclerView.setHasFixedSize(true);
        recyclerView.scrollToPosition(0);
        CityAdapter cityAdapter = new CityAdapter(ctx,SubjectValues);
        recyclerView.setAdapter(cityAdapter);
    }


    /**
     * Same pattern as selectPlusServicesOptions: the labels become R.string.yes and R.string.no
     * and the title becomes R.string.services. The listener receives the localized yes or no text.
     */
    public static Dialog selectYesOrNoOptions(final Context ctx,final OnClickFromPlusServicesInterface dialogListener) {

        final Dialog dialog = new Dialog(ctx, R.style.DialogTheme);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            Objects.requireNonNull(dialog.getWindow()).setGravity(Gravity.CENTER);
        }
        dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);

        // This builder uses a fully transparent window background instead of the white_transperent
        // colour resource used by the others.
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));




        dialog.setContentView(R.layout.pop_select_service_type);


        TextView yes_txt = dialog.findViewById(R.id.choose_public_text);
        TextView  no_txt = dialog.findViewById(R.id.choose_private_text);
        TextView  popupTitle = dialog.findViewById(R.id.popup_title);

        yes_txt.setText(ctx.getString(R.string.yes));
        no_txt.setText(ctx.getString(R.string.no));
        popupTitle.setText(ctx.getString(R.string.services));
        yes_txt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
                dialogListener.onClickFromPlusServicesInterface(yes_txt.getText().toString());
            }
        });
        no_txt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
                dialogListener.onClickFromPlusServicesInterface(no_txt.getText().toString());
            }
        });

        dialog.setCancelable(true);
        dialog.show();

        return dialog;

    }






}
