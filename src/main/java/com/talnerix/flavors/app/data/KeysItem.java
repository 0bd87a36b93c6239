/*
 * Holds the ad unit keys that Gson reads under the serialized names, one string per platform and
 * ad kind. Each getter returns the string as read, with no check or default.
 */
package com.talnerix.flavors.app.data;

import com.google.gson.annotations.SerializedName;

/**
 * The ad unit keys of each platform; a key absent from the JSON reads as null.
 */
public class KeysItem {

    @SerializedName("admob_interstitial")
    private String admobInterstitialKey;
    @SerializedName("admob_native")
    private String admobNativeKey;
    @SerializedName("facebook_interstitial")
    private String facebookInterstitialKey;
    @SerializedName("facebook_native")
    private String facebookNativeKey;
    /**
     * AppNext has a single key, not an interstitial and native pair like the other two platforms.
     */
    @SerializedName("appnext")
    private String appnext;

    public String getAdmobInterstitialKey() {
        return admobInterstitialKey;
    }

    public String getAdmobNativeKey() {
        return admobNativeKey;
    }

    public String getFacebookInterstitialKey() {
        return facebookInterstitialKey;
    }

    public String getFacebookNativeKey() {
        return facebookNativeKey;
    }

    public String getAppnext() {
        return appnext;
    }
}
