// Stand-in for Facebook's Audience Network SDK (com.facebook.ads), which is not served here: the
// events of an interstitial.
package com.facebook.ads;

public interface InterstitialAdListener {

    void onInterstitialDismissed(Ad ad);
}
