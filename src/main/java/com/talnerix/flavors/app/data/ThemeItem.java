package com.talnerix.flavors.app.data;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

/**
 * The theme's details from the themes API: its own ads and its wallpapers.
 */
public class ThemeItem implements Serializable {

    @SerializedName("internal_ads")
    private List<InternalAd> internalAds;
    @SerializedName("wallpapers")
    private List<WallpaperItem> wallpaperItems;

    public List<InternalAd> getInternalAds() {
        return internalAds;
    }

    public List<WallpaperItem> getWallpaperItems() {
        return wallpaperItems;
    }
}
