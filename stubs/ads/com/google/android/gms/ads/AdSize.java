// Stand-in for Google's ad SDK (com.google.android.gms.ads), which is not served here: an ad size in
// dp, where FULL_WIDTH asks for the width of the container; the stand-in views draw nothing at any
// size.
package com.google.android.gms.ads;

public class AdSize {

    public static final int FULL_WIDTH = -1;

    public AdSize(int width, int height) {
    }
}
