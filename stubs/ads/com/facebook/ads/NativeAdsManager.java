// Stand-in for Facebook's Audience Network SDK (com.facebook.ads), which is not served here: a native
// ads manager that never has a fill, so it is never loaded and hands out no ad.
package com.facebook.ads;

import android.content.Context;

public class NativeAdsManager {

    public NativeAdsManager(Context context, String placementId, int numAdsRequested) {
    }

    public void loadAds() {
    }

    public boolean isLoaded() {
        return false;
    }

    public NativeAd nextNativeAd() {
        return null;
    }
}
