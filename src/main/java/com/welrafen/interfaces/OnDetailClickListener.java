/*
 * Callback that receives a tapped detail result and its index.
 */
package com.welrafen.interfaces;

import com.welrafen.model.GIFDetailModel;

public interface OnDetailClickListener {
    void onDetailClickListener(GIFDetailModel.Results data, int position);
}
