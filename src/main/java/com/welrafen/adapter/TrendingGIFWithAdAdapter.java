/*
 * Trending results in WithAdAdapter's list with ad rows, whose taps go to an
 * OnDetailClickListener.
 */
package com.welrafen.adapter;

import android.content.Context;

import com.welrafen.interfaces.OnDetailClickListener;
import com.welrafen.model.GIFDetailModel;

/**
 * The trending results: each a tap away from its full page.
 */
public class TrendingGIFWithAdAdapter extends WithAdAdapter {

    private final OnDetailClickListener listener;

    public TrendingGIFWithAdAdapter(Context context, OnDetailClickListener listener) {
        super(context);
        this.listener = listener;
    }

    @Override
    protected void onItemClick(Object item, int position) {
        // Casts to GIFDetailModel.Results, so doRefresh must be given results only; position is
        // the item index, not the adapter position.
        listener.onDetailClickListener((GIFDetailModel.Results) item, position);
    }
}
