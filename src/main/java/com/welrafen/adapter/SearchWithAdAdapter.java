/*
 * Search results in WithAdAdapter's list with ad rows, whose taps go to an
 * OnSearchItemClickListener.
 */
package com.welrafen.adapter;

import android.content.Context;

import com.welrafen.interfaces.OnSearchItemClickListener;
import com.welrafen.model.GIFDetailModel;

/**
 * The search results: each a tap away from its full page.
 */
public class SearchWithAdAdapter extends WithAdAdapter {

    private final OnSearchItemClickListener listener;

    public SearchWithAdAdapter(Context context, OnSearchItemClickListener listener) {
        super(context);
        this.listener = listener;
    }

    @Override
    protected void onItemClick(Object item, int position) {
        // Casts to GIFDetailModel.Results, so doRefresh must be given results only; position is
        // the item index, not the adapter position.
        listener.onSearchItemClickListener((GIFDetailModel.Results) item, position);
    }
}
