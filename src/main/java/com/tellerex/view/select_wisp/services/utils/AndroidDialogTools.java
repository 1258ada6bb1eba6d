package com.tellerex.view.select_wisp.services.utils;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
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
import com.tellerex.view.select_wisp.services.adapter.CityAdapter;
import com.tellerex.view.select_wisp.services.adapter.MoassaTypeAdapter;
import com.tellerex.view.select_wisp.services.interfaces.OnClickCityInterface;
import com.tellerex.view.select_wisp.services.interfaces.OnClickFromPlusServicesInterface;
import com.tellerex.view.select_wisp.services.interfaces.OnClickItemFromMossaTypeAdapter;
import com.tellerex.view.select_wisp.services.interfaces.VerifyDialogInterface;

import java.util.Objects;

/**
 * Builds full-screen choice dialogs. Each one is shown before it is returned, and a pick always
 * dismisses the dialog before the listener is called.
 */
public class AndroidDialogTools {
    /**
     * The same layout and view ids are reused by selectPlusServicesOptions and
     * selectYesOrNoOptions, which only relabel them. Changing the layout ids affects all three
     * dialogs.
     */
    public static Dialog selectServiceTypeOptions(final Context context,
                                                  final VerifyDialogInterface dialogListener) {
        //... Creating object dialog
        final Dialog dialog = new Dialog(context, R.style.DialogTheme);
        //... Adjusting the GUI,(Removing the Title actionBar the Dialog)
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        //... Setting the Position of Dialog.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.KITKAT) {
            // On API 19 and up, a null window throws here. Below 19 the window keeps its default
            // gravity.
            Objects.requireNonNull(dialog.getWindow()).setGravity(Gravity.CENTER);
        }
        //... Making the Dialog fill the screen
        dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        // The window fills the screen, so this colour covers everything behind the dialog content.
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(context.getResources().getColor(R.color.white_transperent)));
        //...set the content of current popup from XML...
        dialog.setContentView(R.layout.pop_select_service_type);
        //... referencing the options inside the Dialog Xml....
        final TextView choose_public_text = dialog.findViewById(R.id.choose_public_text);
        // The layout must contain these ids; if one is missing, setOnClickListener below throws.
        final TextView choose_private_text = dialog.findViewById(R.id.choose_private_text);

        choose_public_text.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Dismissing before the callback lets the listener open another dialog straight
                // away.
                dialog.dismiss();
                // The value passed on is the displayed text, so callers that compare it must use
                // the same string resources.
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

        //... Present the Dialog.....
        //...Set the dialog can be dismissed
        dialog.setCancelable(true);
        // The dialog is already showing when the caller gets it back.
        dialog.show();
        return dialog;
    }


    /**
     * SubjectValues both fills the adapter and resolves the tapped position, so row n must show
     * SubjectValues[n].
     */
    public static Dialog selectMossaTypeOptions(final Context context, final String[] SubjectValues,
                                                final OnClickItemFromMossaTypeAdapter onClickItemFromMossaTypeAdapter) {
        //... Creating object dialog
        final Dialog dialog = new Dialog(context, R.style.DialogTheme);
        //... Adjusting the GUI,(Removing the Title actionBar the Dialog)
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        //... Setting the Position of Dialog.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.KITKAT) {
            Objects.requireNonNull(dialog.getWindow()).setGravity(Gravity.CENTER);
        }
        //... Making the Dialog fill the screen
        dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(context.getResources().getColor(R.color.white_transperent)));
        //...set the content of current popup from XML...
        dialog.setContentView(R.layout.popup_moassa_type);
        //... referencing the views inside the Dialog Xml....
        final RecyclerView mosstype_rv = dialog.findViewById(R.id.mossa_type_rv);
        // Closing here, or cancelling with back or an outside touch, calls no listener, so the
        // caller never hears about a cancel.
        final ImageView close_img = dialog.findViewById(R.id.close_img);
        close_img.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });


        initRecyclerView(mosstype_rv, context, SubjectValues);
        // picking an item closes the dialog and passes the chosen value on
        mosstype_rv.addOnItemTouchListener(new RecyclerItemClickListener(context,
                mosstype_rv, new RecyclerItemClickListener.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                dialog.dismiss();
                // With a null array the dialog closes and no value is reported.
                if (SubjectValues != null) {
                    // The position indexes the array directly, which needs one row per entry in
                    // array order.
                    onClickItemFromMossaTypeAdapter.onClickItemFromMossaType(SubjectValues[position]);
                }

            }

            // A long press does nothing and leaves the dialog open.
            @Override
            public void onLongItemClick(View view, int position) {

            }


        }));

        //... Present the Dialog.....
        //...Set the dialog can be dismissed
        dialog.setCancelable(true);
        dialog.show();
        return dialog;
    }


    /**
     * Sets up a vertical list backed by MoassaTypeAdapter over subjectValues.
     */
    public static void initRecyclerView(RecyclerView mossType_rv, Context context,
                                        String[] subjectValues) {
        mossType_rv.setLayoutManager(new LinearLayoutManager(context));
        mossType_rv.setItemAnimator(new DefaultItemAnimator());
        // Scrolling stays inside the list instead of being passed to a parent.
        mossType_rv.setNestedScrollingEnabled(false);
        // This assumes content changes never resize the RecyclerView itself.
        mossType_rv.setHasFixedSize(true);
        mossType_rv.scrollToPosition(0);
        MoassaTypeAdapter mTypeAdapter = new MoassaTypeAdapter(
                context, subjectValues);
        mossType_rv.setAdapter(mTypeAdapter);

    }


    //select services Plus
    public static Dialog selectPlusServicesOptions(final Context context,
                                                   final OnClickFromPlusServicesInterface dialogListener) {
        //... Creating object dialog
        final Dialog dialog = new Dialog(context, R.style.DialogTheme);
        //... Adjusting the GUI,(Removing the Title actionBar the Dialog)
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        //... Setting the Position of Dialog.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.KITKAT) {
            // From here the body matches selectServiceTypeOptions except for the labels set below.
            Objects.requireNonNull(dialog.getWindow()).setGravity(Gravity.CENTER);
        }
        //... Making the Dialog fill the screen
        dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(context.getResources().getColor(R.color.white_transperent)));
        //...set the content of current popup from XML...
        dialog.setContentView(R.layout.pop_select_service_type);
        //... referencing the options inside the Dialog Xml....
        final TextView networks_txt = dialog.findViewById(R.id.choose_public_text);
        final TextView softwaring_txt = dialog.findViewById(R.id.choose_private_text);
        final TextView popup_title = dialog.findViewById(R.id.popup_title);
        // After relabelling, the callback receives the networks or softwaring text, not the
        // public/private labels.
        networks_txt.setText(context.getString(R.string.networks));
        softwaring_txt.setText(context.getString(R.string.softwaring));
        popup_title.setText(context.getString(R.string.services_plus));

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

        //... Present the Dialog.....
        //...Set the dialog can be dismissed
        dialog.setCancelable(true);
        dialog.show();
        return dialog;
    }


    /**
     * Works like selectMossaTypeOptions, but uses the city layout and CityAdapter. The same array
     * must back both the rows and the lookup.
     */
    public static Dialog selectCityOptions(final Context context, final String[] SubjectValues,
                                           final OnClickCityInterface onClickCityInterface) {
        //... Creating object dialog
        final Dialog dialog = new Dialog(context, R.style.DialogTheme);
        //... Adjusting the GUI,(Removing the Title actionBar the Dialog)
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        //... Setting the Position of Dialog.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.KITKAT) {
            Objects.requireNonNull(dialog.getWindow()).setGravity(Gravity.CENTER);
        }
        //... Making the Dialog fill the screen
        dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(context.getResources().getColor(R.color.white_transperent)));
        //...set the content of current popup from XML...
        dialog.setContentView(R.layout.popup_city);
        //... referencing the views inside the Dialog Xml....
        final RecyclerView cityRecycler = dialog.findViewById(R.id.city_rv);
        final ImageView close_img = dialog.findViewById(R.id.close_img);
        close_img.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });


        initCityRecyclerView(cityRecycler, context, SubjectValues);
        // picking a city closes the dialog and passes the chosen value on
        cityRecycler.addOnItemTouchListener(new RecyclerItemClickListener(context,
                cityRecycler, new RecyclerItemClickListener.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                dialog.dismiss();
                // With a null array the dialog closes and no city is reported.
                if (SubjectValues != null) {
                    onClickCityInterface.onClickCityInterface(SubjectValues[position]);
                }

            }

            @Override
            public void onLongItemClick(View view, int position) {

            }


        }));

        //... Present the Dialog.....
        //...Set the dialog can be dismissed
        dialog.setCancelable(true);
        dialog.show();
        return dialog;
    }

    /**
     * Same setup as initRecyclerView, but with CityAdapter.
     */
    public static void initCityRecyclerView(RecyclerView cityRecycler, Context context,
                                            String[] subjectValues) {
        cityRecycler.setLayoutManager(new LinearLayoutManager(context));
        cityRecycler.setItemAnimator(new DefaultItemAnimator());
        cityRecycler.setNestedScrollingEnabled(false);
        cityRecycler.setHasFixedSize(true);
        cityRecycler.scrollToPosition(0);
        CityAdapter cityAdapter = new CityAdapter(
                context, subjectValues);
        cityRecycler.setAdapter(cityAdapter);

    }

    //select yes or no
    public static Dialog selectYesOrNoOptions(final Context context,
                                              final OnClickFromPlusServicesInterface dialogListener) {
        //... Creating object dialog
        final Dialog dialog = new Dialog(context, R.style.DialogTheme);
        //... Adjusting the GUI,(Removing the Title actionBar the Dialog)
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        //... Setting the Position of Dialog.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.KITKAT) {
            // Unlike the other dialogs, this one uses a fully transparent window background,
            // ColorDrawable(Color.TRANSPARENT).
            Objects.requireNonNull(dialog.getWindow()).setGravity(Gravity.CENTER);
        }
        //... Making the Dialog fill the screen
        dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        //... To Remove the background around dialog
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        //...set the content of current popup from XML...
        dialog.setContentView(R.layout.pop_select_service_type);
        //... referencing the options inside the Dialog Xml....
        final TextView yes_txt = dialog.findViewById(R.id.choose_public_text);
        final TextView no_txt = dialog.findViewById(R.id.choose_private_text);
        final TextView popup_title = dialog.findViewById(R.id.popup_title);
        // The public and private views now read yes and no, and the listener receives that text.
        yes_txt.setText(context.getString(R.string.yes));
        no_txt.setText(context.getString(R.string.no));
        // The title is only set here and in selectPlusServicesOptions; the other dialogs keep the
        // layout's title.
        popup_title.setText(context.getString(R.string.services));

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

        //... Present the Dialog.....
        //...Set the dialog can be dismissed
        dialog.setCancelable(true);
        dialog.show();
        return dialog;
    }


}
