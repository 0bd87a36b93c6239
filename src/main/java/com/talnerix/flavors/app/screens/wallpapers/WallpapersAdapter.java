/*
 * Grid adapter over a list of WallpaperItems. Each cell shows the item's thumbnail, or a
 * placeholder when there is none, and a tap passes the item's full image URL to the
 * WallpapersContract.View. The whole list is swapped through replaceList, which rebinds every
 * cell. The adapter keeps the caller's list reference instead of a copy.
 */
package com.talnerix.flavors.app.screens.wallpapers;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.talnerix.flavors.app.R;
import com.talnerix.flavors.app.data.WallpaperItem;

import java.util.List;

public class WallpapersAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Not final because replaceList swaps it; getItemCount reads its size, so neither the
     * constructor nor replaceList may be given null.
     */
    private List<WallpaperItem> data;
    private final Context context;
    /**
     * In onCreateViewHolder, this field is hidden by the parameter of the same name.
     */
    private final WallpapersContract.View parent;

    public WallpapersAdapter(List<WallpaperItem> items, Context context, WallpapersContract.View parent) {
        this.data = items;
        this.context = context;
        this.parent = parent;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(final ViewGroup parent, final int viewType) {
        final LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        return new ThemeViewHolder(inflater.inflate(R.layout.cell_wallpaper_item, parent, false));
    }

    private void bindThemeViewHolder(final ThemeViewHolder holder, final int position) {
        final WallpaperItem item = data.get(position);

        // A non-null thumbnail shows the placeholder while loading and then cross-fades to the
        // image; a null thumbnail loads only the placeholder drawable.
        if (item.getThumbnail() != null)
            Glide.with(context).load(item.getThumbnail())
                    .crossFade()
                    .placeholder(R.drawable.placeholder_wallpaper)
                    .fitCenter()
                    .into(holder.ivBackground);
        else
            Glide.with(context).load(R.drawable.placeholder_wallpaper).into(holder.ivBackground);

        holder.ivBackground.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Passes the full image URL, not the thumbnail.
                parent.applyWallpaper(item.getImage());
            }
        });
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindThemeViewHolder((ThemeViewHolder) holder, position);
    }

    public void replaceList(List<WallpaperItem> data) {
        // Stores the reference as given, so later edits to the caller's list show after the next
        // notify.
        this.data = data;

        // Rebinds every visible cell, with no per-item animations.
        notifyDataSetChanged();
    }

    public List<WallpaperItem> getData() {
        return data;
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    public static class ThemeViewHolder extends RecyclerView.ViewHolder {
        public final ImageView ivBackground;

        public ThemeViewHolder(final View view) {
            super(view);
            ivBackground = view.findViewById(R.id.ivBackground);
        }
    }
}
