/*
 * Callback that receives a tapped search result and its index.
 */
package com.welrafen.interfaces;

import com.welrafen.model.GIFDetailModel;

public interface  OnSearchItemClickListener{
    void onSearchItemClickListener(GIFDetailModel.Results gifModel, int position);
}
