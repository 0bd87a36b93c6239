// Stand-in for Facebook's Audience Network SDK (com.facebook.ads), which is not served here: any ad
// that a listener hears from.
package com.facebook.ads;

public interface Ad {
}
