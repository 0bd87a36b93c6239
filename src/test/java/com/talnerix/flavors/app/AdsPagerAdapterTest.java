/*
 * Robolectric tests of AdsPagerAdapter covering four things: page count and the page-to-item
 * mapping with and without looping, whether a native AdMob view is added, and a reused native page
 * that switches to a Facebook native ad once one is loaded.
 */
package com.talnerix.flavors.app;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;

import com.facebook.ads.NativeAd;
import com.facebook.ads.NativeAdsManager;
import com.google.android.gms.ads.NativeExpressAdView;
import com.talnerix.flavors.app.data.InternalAd;
import com.talnerix.flavors.app.screens.main.AdsPagerAdapter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class AdsPagerAdapterTest {

    private final Context app = RuntimeEnvironment.getApplication();
    private final List<InternalAd> three = Arrays.asList(new InternalAd(), new InternalAd(), new InternalAd());

    @Test
    public void pagesMapOntoItemsLoopingOrNot() {
        AdsPagerAdapter looping = new AdsPagerAdapter(app, three, null, true);
        // Three items with looping give 100 pages.
        assertEquals(100, looping.getCount());
        // Page 7 maps to item 1, since 7 mod 3 = 1.
        assertEquals(1, looping.getPosition(7));

        AdsPagerAdapter flat = new AdsPagerAdapter(app, three, null, false);
        // Without looping, the count is the list size and each page maps to the item of the same
        // index.
        assertEquals(3, flat.getCount());
        assertEquals(2, flat.getPosition(2));

        AdsPagerAdapter empty = new AdsPagerAdapter(app, new ArrayList<InternalAd>(), null, true);
        assertEquals(0, empty.getCount());
        // An empty list gives no pages and maps any page to 0, so the looping mapping does not
        // fail on a zero count.
        assertEquals(0, empty.getPosition(7));
    }

    @Test
    public void initNativeAdmobAddsAnExpressViewOnlyWithAUnitId() {
        AdsPagerAdapter adapter = new AdsPagerAdapter(app, three, null, true);
        FrameLayout container = new FrameLayout(app);

        // With null ids, nothing is added to the container.
        adapter.initNativeAdmob(app, null, null, container, 200);
        assertEquals(0, container.getChildCount());
        // With a unit id, a NativeExpressAdView is added as the container's first child.
        adapter.initNativeAdmob(app, "test-device", "admob-native", container, 200);
        assertTrue(container.getChildAt(0) instanceof NativeExpressAdView);
    }

    @Test
    public void recycledAdmobPageShowsANativeAdOnceOneIsLoaded() {
        InternalAd slot = new InternalAd();
        // Typed "native" so the page takes the native ad path instead of the banner path.
        slot.setType("native");
        AdsPagerAdapter adapter = new AdsPagerAdapter(app, Collections.singletonList(slot), null, true);
        adapter.setNativeExpressAdViews(Collections.singletonList(new NativeExpressAdView(app)));
        // The first build has no convertView and no Facebook manager, so the page shows the
        // express ad slot.
        View page = adapter.getView(0, null, new FrameLayout(app));

        // Overridden to report a loaded manager that returns a loaded NativeAd, with no network.
        adapter.setFacebookNativeAdsManager(new NativeAdsManager(app, "facebook-native", 1) {
            @Override
            public boolean isLoaded() {
                return true;
            }

            @Override
            public NativeAd nextNativeAd() {
                return new NativeAd() {
                    @Override
                    public boolean isAdLoaded() {
                        return true;
                    }
                };
            }
        });
        // The earlier page is passed back as convertView, which exercises reuse.
        adapter.getView(0, page, new FrameLayout(app));
        // On the reused page, the Facebook native unit replaces the express ad container.
        assertEquals(View.GONE, page.findViewById(R.id.rlAd).getVisibility());
        assertEquals(View.VISIBLE, page.findViewById(R.id.ad_unit).getVisibility());
    }
}
