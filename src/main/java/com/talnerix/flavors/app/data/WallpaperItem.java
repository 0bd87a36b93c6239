package com.talnerix.flavors.app.data;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * A wallpaper: the full image that is applied, and an optional thumbnail for the grid.
 */
public class WallpaperItem implements Serializable {

    @SerializedName("thumbnail")
    private String thumbnail;
    @SerializedName("image")
    private String image;

    public String getThumbnail() {
        return thumbnail;
    }

    public String getImage() {
        return image;
    }
}
