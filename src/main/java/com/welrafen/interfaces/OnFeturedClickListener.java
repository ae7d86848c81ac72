/*
 * Callback that receives a tapped tag entry and its index.
 */
package com.welrafen.interfaces;

import com.welrafen.model.GIFModel;

public interface OnFeturedClickListener {
    void onFeturedClickListener(GIFModel.Tags gif, int position);
}
