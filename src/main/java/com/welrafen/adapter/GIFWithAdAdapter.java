/*
 * Featured tags in WithAdAdapter's list with ad rows, whose taps go to an OnFeturedClickListener.
 */
package com.welrafen.adapter;

import android.content.Context;

import com.welrafen.interfaces.OnFeturedClickListener;
import com.welrafen.model.GIFModel;

/**
 * The featured tags, each a tap away from its GIFs.
 */
public class GIFWithAdAdapter extends WithAdAdapter {

    private final OnFeturedClickListener listener;

    public GIFWithAdAdapter(Context context, OnFeturedClickListener listener) {
        super(context);
        this.listener = listener;
    }

    @Override
    protected void onItemClick(Object item, int position) {
        // Casts to GIFModel.Tags, so doRefresh must be given tags only.
        listener.onFeturedClickListener((GIFModel.Tags) item, position);
    }
}
