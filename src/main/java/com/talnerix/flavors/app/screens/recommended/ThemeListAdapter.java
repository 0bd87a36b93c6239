/*
 * Binds each InternalAd to a cell that shows the ad's image, loaded with Glide. Tapping the image
 * opens the ad's store URL with an ACTION_VIEW intent. The list goes to the base class through
 * setData and is read back through its data field in configureLayout. There is one view type, so
 * every holder is a StickerViewholder.
 */
package com.talnerix.flavors.app.screens.recommended;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.talnerix.flavors.app.R;
import com.talnerix.flavors.app.data.InternalAd;

import java.util.List;

public class ThemeListAdapter extends AbstractRecyclerViewAdapter<InternalAd, RecyclerView.ViewHolder> {
    private final Context context;

    public ThemeListAdapter(List<InternalAd> items, Context context) {
        setData(items);
        this.context = context;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(final ViewGroup viewGroup, final int viewType) {
        final LayoutInflater inflater = LayoutInflater.from(viewGroup.getContext());
        // attachToRoot is false because RecyclerView attaches the cell itself.
        return new StickerViewholder(inflater.inflate(R.layout.cell_theme, viewGroup, false));
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder viewholder, final int position) {
        // The cast holds because onCreateViewHolder only creates StickerViewholder instances.
        configureLayout((StickerViewholder) viewholder, position);
    }

    private void configureLayout(final StickerViewholder holder, final int position) {
        final InternalAd item = data.get(position);

        Glide.with(context)
                .load(item.getImage())
                .into(holder.ivBackground);

        // The listener is set again on every bind, so a recycled holder opens the current item's
        // URL rather than that of an earlier item.
        holder.ivBackground.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // When the URL is null, a tap does nothing.
                if (item.getStoreUrl() != null)
                    context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(item.getStoreUrl())));
            }
        });
    }

    protected class StickerViewholder extends RecyclerView.ViewHolder {
        public final ImageView ivBackground;

        public StickerViewholder(final View view) {
            super(view);
            ivBackground = view.findViewById(R.id.ivBackground);
        }
    }
}
