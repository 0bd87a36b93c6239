package com.talnerix.flavors.app.data;

import android.net.Uri;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * One of the theme's own ads. The text carries its place ("type_banner", "type_best",
 * "type_promo"); the type is "native" for the slots that MainPresenter puts between the banners.
 */
public class InternalAd implements Serializable {

    @SerializedName("text")
    private String text;
    @SerializedName("type")
    private String type;
    @SerializedName("image")
    private String image;
    @SerializedName("store_url")
    private String storeUrl;

    public String getText() {
        return text;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getImage() {
        return image;
    }

    public String getStoreUrl() {
        return storeUrl;
    }

    /**
     * The store URL's "id" parameter: ".../details?id=com.x&hl=en" gives "com.x". A URL without it
     * gives an empty id.
     */
    public String getStorePackageId() {
        String packageId = Uri.parse(storeUrl).getQueryParameter("id");
        return packageId == null ? "" : packageId;
    }
}
