// Stand-in for Facebook's Audience Network SDK (com.facebook.ads), which is not served here: an
// interstitial that is loaded once a load is asked, and on show draws nothing and reports
// dismissed on the main thread's next turn, as the user would close it.
package com.facebook.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class InterstitialAd implements Ad {

    private InterstitialAdListener adListener;
    private boolean loaded;

    public InterstitialAd(Context context, String placementId) {
    }

    public void setAdListener(InterstitialAdListener adListener) {
        this.adListener = adListener;
    }

    public void loadAd() {
        loaded = true;
    }

    public boolean isAdLoaded() {
        return loaded;
    }

    public void show() {
        loaded = false;
        if (adListener != null) {
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    adListener.onInterstitialDismissed(InterstitialAd.this);
                }
            });
        }
    }
}
