/*
 * Callback that receives a tapped category entry and its index.
 */
package com.welrafen.interfaces;

import com.welrafen.model.CategoryModel;

public interface OnCategoryClickListener {
    void onCategoryClickListener(CategoryModel.Data category, int position);
}
