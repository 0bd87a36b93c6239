package com.talnerix.flavors.app;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.view.View;

import com.talnerix.flavors.app.data.Action;
import com.talnerix.flavors.app.screens.recommended.GetMoreThemes;
import com.talnerix.flavors.app.screens.wallpapers.WallpapersActivity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.util.Collections;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class MainScreenTest extends AppTestCase {

    /**
     * Builds a new page with a null convertView, so each assertion sees the layout for that
     * position on its own.
     */
    private static View page(MainActivity activity, int position) {
        return adapter(activity).getView(position, null, pager(activity));
    }

    /**
     * Each call consumes one started activity from the shadow application.
     */
    private static String storePageOfBanner(MainActivity activity, int position) {
        page(activity, position).findViewById(R.id.ivAdImage).performClick();
        return nextStarted().getDataString();
    }

    @Test
    public void mainScreenShowsBannersWithNativeSlotsScrollsAndHidesTheSplash() throws Exception {
        MainActivity activity = startMain();

        // Three banners get one native slot: B N B B, repeated over the looping pages.
        assertEquals(100, adapter(activity).getCount());
        // Page 0 is a banner and page 1 the native slot, which hides the image and shows the ad
        // container; pages 2 and 3 are the other two banners.
        assertEquals(View.VISIBLE, page(activity, 0).findViewById(R.id.ivAdImage).getVisibility());
        assertEquals(View.GONE, page(activity, 1).findViewById(R.id.ivAdImage).getVisibility());
        assertEquals(View.VISIBLE, page(activity, 1).findViewById(R.id.rlAd).getVisibility());
        assertEquals(View.VISIBLE, page(activity, 2).findViewById(R.id.ivAdImage).getVisibility());
        assertEquals(View.VISIBLE, page(activity, 3).findViewById(R.id.ivAdImage).getVisibility());
        assertEquals(0, pager(activity).getCurrentItem());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.rlSplash).getVisibility());

        idleFor(2000);
        // After 2 s, auto-scroll has moved exactly one page.
        assertEquals(1, pager(activity).getCurrentItem());
        // The entry ad, 3 s after the config came, hides the splash before its own 5 s are up.
        idleFor(1500);
        // The entry ad's action is the only one posted so far.
        assertEquals(Collections.singletonList(Action.ENTER_APP), actions);
        assertEquals(View.GONE, activity.findViewById(R.id.rlSplash).getVisibility());
    }

    @Test
    public void aSingleBannerIsShownWithoutANativeSlot() throws Exception {
        serve(shipped("ads.json"), "[{\"internal_ads\": ["
                + "{\"text\": \"type_banner\", \"type\": \"banner\", \"store_url\": \"https://example.com/?id=red\"}]}]");
        final MainActivity activity = startMain(null);

        idleUntil(() -> adapter(activity).getCount() > 0);
        // With one banner, no native slot is inserted, so page 1 wraps back to that banner.
        assertEquals(View.VISIBLE, page(activity, 1).findViewById(R.id.ivAdImage).getVisibility());
    }

    @Test
    public void bannerTapOpensTheStorePageOfItsPackage() throws Exception {
        MainActivity activity = startMain();

        // The id parameter of each banner's store URL becomes a market link; page 2 is the second
        // banner because page 1 is the slot, and page 4 wraps back to the first.
        assertEquals("market://details?id=com.example.red", storePageOfBanner(activity, 0));
        assertEquals("market://details?id=com.example.green", storePageOfBanner(activity, 2));
        assertEquals("market://details?id=com.example.red", storePageOfBanner(activity, 4));
    }

    @Test
    public void storeIdIsTheUrlsIdParameterOrEmpty() throws Exception {
        // The first URL has no id parameter; the second has one plus another parameter.
        serve(shipped("ads.json"), "[{\"internal_ads\": ["
                + "{\"text\": \"type_banner\", \"type\": \"banner\", \"store_url\": \"https://example.com/red\"},"
                + "{\"text\": \"type_banner\", \"type\": \"banner\", \"store_url\": \"https://example.com/?id=a&b=c\"}]}]");
        MainActivity activity = startMain();

        // A missing id gives an empty id in the market link.
        assertEquals("market://details?id=", storePageOfBanner(activity, 0));
        // Only the id value is kept, so b=c is dropped.
        assertEquals("market://details?id=a", storePageOfBanner(activity, 2));
    }

    @Test
    public void actionWaitsForTheFlowsInterstitialToClose() throws Exception {
        MainActivity activity = startMain();
        // Moves the clock past the entry ad and the splash, so that the next ad shown is the one
        // for this click.
        idleFor(3500);

        activity.findViewById(R.id.btnMoreThemes).performClick();
        // The interstitial is up, so the action is still pending and nothing has started.
        assertNull(nextStarted());
        idle();
        // Once the looper has run, the interstitial has closed, and the posted action starts
        // GetMoreThemes.
        assertEquals(GetMoreThemes.class.getName(), nextStarted().getComponent().getClassName());
    }

    @Test
    public void configWithoutKeysTurnsAdsOffAndActionsArePerformedAtOnce() throws Exception {
        // The flow names admob but no keys are given, so no interstitial is created.
        serve("{\"flow\": {\"get_more_themes\": \"admob\"}}", shipped("themes.json"));
        final MainActivity activity = startMain(null);
        idleUntil(() -> adapter(activity).getCount() > 0);

        idleFor(4000);
        // With no entry ad, nothing hides the splash early; only its own 5 s do, which the check
        // at 1044 shows.
        assertEquals(View.VISIBLE, activity.findViewById(R.id.rlSplash).getVisibility());
        activity.findViewById(R.id.btnMoreThemes).performClick();
        // Started at once, with no interstitial in between.
        assertEquals(GetMoreThemes.class.getName(), nextStarted().getComponent().getClassName());
        idleFor(1000);
        assertEquals(View.GONE, activity.findViewById(R.id.rlSplash).getVisibility());
    }

    @Test
    public void platformWithoutALoadedInterstitialPerformsTheActionAtOnce() throws Exception {
        // Swaps in a platform name that matches no constant, so showAds posts the action directly.
        serve(shipped("ads.json").replace("\"get_more_themes\": \"appnext\"", "\"get_more_themes\": \"supersonic\""),
                shipped("themes.json"));
        MainActivity activity = startMain();

        activity.findViewById(R.id.btnMoreThemes).performClick();
        assertEquals(GetMoreThemes.class.getName(), nextStarted().getComponent().getClassName());
    }

    @Test
    public void offlineNoRequestIsMadeAndButtonsStillWork() throws Exception {
        ConnectivityManager manager = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        // With no active network, the connectivity check reads offline.
        shadowOf(manager).setActiveNetworkInfo(null);
        MainActivity activity = startMain(null);

        // About 300 ms of real time, long enough for any request to be answered; none is, so no
        // banners appear.
        idleWhileThreadsRun(30);
        assertEquals(0, adapter(activity).getCount());
        activity.findViewById(R.id.btnWallpapers).performClick();
        assertEquals(WallpapersActivity.class.getName(), nextStarted().getComponent().getClassName());
    }

    @Test
    public void appOfTheDayOpensTheBestAdsStorePage() throws Exception {
        MainActivity activity = startMain();

        // The app-of-the-day action waits one looper turn, then opens the store page of the best
        // ad's package.
        activity.findViewById(R.id.btnOurBestTheme).performClick();
        idle();
        assertEquals("market://details?id=com.example.gold", nextStarted().getDataString());
    }

    @Test
    public void appOfTheDayFallsBackToTheWebPageWithoutAStoreApp() throws Exception {
        String page = "https://play.google.com/store/apps/details?id=com.example.gold";
        installActivityFor(new Intent(Intent.ACTION_VIEW, Uri.parse(page)), "com.example.browser", "Browser");
        // With activity checks on, the market link has no handler and fails, and only the browser
        // resolves the web page, so the fallback opens the web URL.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        MainActivity activity = startMain();

        activity.findViewById(R.id.btnOurBestTheme).performClick();
        idle();
        assertEquals(page, nextStarted().getDataString());
    }

    @Test
    public void rateOpensTheAppsOwnStorePage() throws Exception {
        MainActivity activity = startMain();

        activity.findViewById(R.id.btnRate).performClick();
        // Uses the app's own package id, and starts at once with no idle needed.
        assertEquals("market://details?id=com.talnerix.flavors.app", nextStarted().getDataString());
    }

    @Test
    public void backShowsTheExitAdThenMoreThemesAndFinishes() throws Exception {
        MainActivity activity = startMain();

        activity.onBackPressed();
        // Back first shows the exit ad, so no action is posted until the looper runs its close.
        assertTrue(actions.isEmpty());
        idle();
        assertEquals(Collections.singletonList(Action.EXIT_APP), actions);
        // Once EXIT_APP is posted, GetMoreThemes is started and the activity finishes.
        assertEquals(GetMoreThemes.class.getName(), nextStarted().getComponent().getClassName());
        assertTrue(activity.isFinishing());
    }
}
