package com.talnerix.flavors.app;

import android.content.Context;
import android.widget.FrameLayout;

import com.google.android.gms.ads.NativeExpressAdView;
import com.talnerix.flavors.app.data.InternalAd;
import com.talnerix.flavors.app.screens.main.AdsPagerAdapter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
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
        assertEquals(100, looping.getCount());
        assertEquals(1, looping.getPosition(7));

        AdsPagerAdapter flat = new AdsPagerAdapter(app, three, null, false);
        assertEquals(3, flat.getCount());
        assertEquals(2, flat.getPosition(2));

        AdsPagerAdapter empty = new AdsPagerAdapter(app, new ArrayList<InternalAd>(), null, true);
        assertEquals(0, empty.getCount());
        assertEquals(0, empty.getPosition(7));
    }

    @Test
    public void initNativeAdmobAddsAnExpressViewOnlyWithAUnitId() {
        AdsPagerAdapter adapter = new AdsPagerAdapter(app, three, null, true);
        FrameLayout container = new FrameLayout(app);

        adapter.initNativeAdmob(app, null, null, container, 200);
        assertEquals(0, container.getChildCount());
        adapter.initNativeAdmob(app, "test-device", "admob-native", container, 200);
        assertTrue(container.getChildAt(0) instanceof NativeExpressAdView);
    }
}
