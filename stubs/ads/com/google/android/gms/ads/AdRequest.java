// Stand-in for Google's ad SDK (com.google.android.gms.ads), which is not served here: an ad request,
// which the stand-in views and interstitials need no details of.
package com.google.android.gms.ads;

public class AdRequest {

    public static class Builder {

        public Builder addTestDevice(String deviceId) {
            return this;
        }

        public AdRequest build() {
            return new AdRequest();
        }
    }
}
