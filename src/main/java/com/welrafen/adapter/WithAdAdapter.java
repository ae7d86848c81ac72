/*
 * Lays out featured tags or GIF results with a full-width banner row after each run of AD_INTERVAL
 * items, and leaves what a tap does to subclasses through onItemClick. getItemCount,
 * getItemViewType and itemIndex share one mapping from adapter positions to item indices, so they
 * must change together. getItemId and onBindViewHolder read items through that mapping.
 */
package com.welrafen.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.bumptech.glide.Glide;
import com.welrafen.R;
import com.welrafen.model.GIFDetailModel;
import com.welrafen.model.GIFModel;

import java.util.ArrayList;

import ads.AdStandIn;

/**
 * A two-column list of featured tags or GIF results with an ad row (view type 1, full width) after every
 * AD_INTERVAL items (view type 0). Positions given to the listeners count items only.
 */
public abstract class WithAdAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Every seventh adapter position (6, 13, 20 and on) is an ad row, because each group is
     * AD_INTERVAL items plus one ad.
     */
    public static final int AD_INTERVAL = 6;
    public static final int VIEW_TYPE_ITEM = 0;
    public static final int VIEW_TYPE_AD = 1;

    private final Context context;
    private ArrayList<Object> items = new ArrayList<>();

    protected WithAdAdapter(Context context) {
        this.context = context;
    }

    public void doRefresh(ArrayList<Object> list) {
        // Copies the given list, so later changes to the caller's list reach this adapter only
        // through another doRefresh.
        items = new ArrayList<>(list);
        notifyDataSetChanged();
    }

    /** A featured tag's image, or a result's small rendition. */
    private static String imageUrl(Object item) {
        if (item instanceof GIFModel.Tags) {
            return ((GIFModel.Tags) item).image;
        }
        // Any item that is not a tag is read as a result, and its first media entry gives the URL.
        return ((GIFDetailModel.Results) item).media.get(0).tinygif.url;
    }

    private static String name(Object item) {
        if (item instanceof GIFModel.Tags) {
            return ((GIFModel.Tags) item).name;
        }
        return ((GIFDetailModel.Results) item).title;
    }

    protected abstract void onItemClick(Object item, int position);

    private int itemIndex(int adapterPosition) {
        // Subtracts the ad rows before this position: position 7 gives 7 - 7/7 = 6, and position
        // 14 gives 14 - 2 = 12. Only item positions should be passed in.
        return adapterPosition - adapterPosition / (AD_INTERVAL + 1);
    }

    @Override
    public int getItemCount() {
        // One ad per full group of AD_INTERVAL items: 13 items give 13 + 2 = 15 rows with ads at 6
        // and 13, and fewer than 6 items give no ad.
        return items.size() + items.size() / AD_INTERVAL;
    }

    @Override
    public int getItemViewType(int position) {
        return (position + 1) % (AD_INTERVAL + 1) == 0 ? VIEW_TYPE_AD : VIEW_TYPE_ITEM;
    }

    /** Each item's own id from its picture; ad rows take negative ids. */
    @Override
    public long getItemId(int position) {
        if (getItemViewType(position) == VIEW_TYPE_AD) {
            // Ad ids run -1, -2 and down, while item ids are masked to non-negative, so the two
            // kinds never share an id; position 6 gives -7.
            return -position - 1;
        }
        return imageUrl(items.get(itemIndex(position))).hashCode() & 0x7fffffffL;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == VIEW_TYPE_AD) {
            View banner = AdStandIn.banner(context);
            StaggeredGridLayoutManager.LayoutParams params = new StaggeredGridLayoutManager.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            // Full span makes the banner cross both columns of a StaggeredGridLayoutManager.
            // RecyclerView.ViewHolder is abstract, hence the empty subclass below.
            params.setFullSpan(true);
            banner.setLayoutParams(params);
            return new RecyclerView.ViewHolder(banner) {
            };
        }
        return new ItemHolder(LayoutInflater.from(context).inflate(R.layout.item_gif, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof ItemHolder) {
            final int index = itemIndex(position);
            final Object item = items.get(index);
            ItemHolder itemHolder = (ItemHolder) holder;
            itemHolder.txtName.setText(name(item));
            Glide.with(context).load(imageUrl(item)).into(itemHolder.ivGif);
            itemHolder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    onItemClick(item, index);
                }
            });
        }
    }

    static class ItemHolder extends RecyclerView.ViewHolder {
        final ImageView ivGif;
        final TextView txtName;

        ItemHolder(View itemView) {
            super(itemView);
            ivGif = itemView.findViewById(R.id.iv_gif);
            txtName = itemView.findViewById(R.id.txt_name);
        }
    }
}
