package com.talnerix.flavors.app;

import android.view.View;

import org.junit.Test;
import org.robolectric.Robolectric;

import static org.junit.Assert.assertEquals;

public class MainActivityTest extends AppTestCase {

    @Test
    public void startsWithTheMainFragmentsViews() throws Exception {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();

        assertEquals(View.VISIBLE, activity.findViewById(R.id.rlSplash).getVisibility());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.btnApply).getVisibility());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.adsViewPager).getVisibility());
    }
}
