// Stand-in for the AppNext SDK, which is not served here: told when an ad is closed.
package com.appnext.core.callbacks;

public interface OnAdClosed {

    void onAdClosed();
}
