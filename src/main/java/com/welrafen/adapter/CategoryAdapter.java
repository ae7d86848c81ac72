/*
 * Shows the server's categories in a RecyclerView, one item_category row each, with the category
 * name and two images that Glide loads from its back and front URLs. The owner builds it with a
 * context and a click listener, then calls doRefresh with each new list. getItemCount and
 * onBindViewHolder both read that list, and a row tap hands the bound category and its position
 * back to the listener.
 */
package com.welrafen.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.welrafen.R;
import com.welrafen.interfaces.OnCategoryClickListener;
import com.welrafen.model.CategoryModel;

import java.util.ArrayList;
import java.util.List;

/**
 * The categories from the app's server: each one's back and front images and its name.
 */
public class CategoryAdapter extends RecyclerView.Adapter<CategoryAdapter.ViewHolder> {

    private final Context context;
    private final OnCategoryClickListener listener;
    /**
     * Starts empty, so getItemCount returns 0 and no rows show before the first doRefresh.
     */
    private List<CategoryModel.Data> categories = new ArrayList<>();

    public CategoryAdapter(Context context, OnCategoryClickListener listener) {
        this.context = context;
        this.listener = listener;
    }

    /**
     * Keeps the given list itself rather than a copy, and redraws every row; the list must not be
     * null, since getItemCount reads its size.
     */
    public void doRefresh(List<CategoryModel.Data> list) {
        categories = list;
        notifyDataSetChanged();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.item_category, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        final CategoryModel.Data category = categories.get(position);
        holder.txtName.setText(category.category_name);
        Glide.with(context).load(category.back).into(holder.ivBack);
        Glide.with(context).load(category.front).into(holder.ivFront);
        // The listener captures this bind's category and position, and a recycled holder gets a
        // fresh listener on its next bind.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                listener.onCategoryClickListener(category, position);
            }
        });
    }

    @Override
    public int getItemCount() {
        return categories.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        final ImageView ivBack;
        final ImageView ivFront;
        final TextView txtName;

        ViewHolder(View itemView) {
            super(itemView);
            ivBack = itemView.findViewById(R.id.iv_back);
            ivFront = itemView.findViewById(R.id.iv_front);
            txtName = itemView.findViewById(R.id.txt_name);
        }
    }
}
