package com.tellerex.view.select_wisp.works.utils;

import android.content.Context;

import androidx.recyclerview.widget.RecyclerView;

/**
 * The same row click listener as the services wizard's, for the works wizard's dialogs.
 */
public class RecyclerItemClickListener extends com.tellerex.view.select_wisp.services.utils.RecyclerItemClickListener {

    public RecyclerItemClickListener(Context context, RecyclerView recyclerView, OnItemClickListener listener) {
        super(context, recyclerView, listener);
    }
}
