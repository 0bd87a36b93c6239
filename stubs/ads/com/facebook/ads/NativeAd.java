// Stand-in for Facebook's Audience Network SDK (com.facebook.ads), which is not served here: a native
// ad with no fill, which the stand-in NativeAdsManager never hands out; it is never loaded and has
// no texts or images.
package com.facebook.ads;

import android.view.View;
import android.widget.ImageView;

public class NativeAd implements Ad {

    public static class Image {

        public String getUrl() {
            return null;
        }
    }

    public static void downloadAndDisplayImage(Image image, ImageView imageView) {
    }

    public void registerViewForInteraction(View view) {
    }

    public boolean isAdLoaded() {
        return false;
    }

    public String getAdSocialContext() {
        return null;
    }

    public String getAdCallToAction() {
        return null;
    }

    public String getAdTitle() {
        return null;
    }

    public String getAdBody() {
        return null;
    }

    public Image getAdIcon() {
        return null;
    }

    public Image getAdCoverImage() {
        return null;
    }
}
