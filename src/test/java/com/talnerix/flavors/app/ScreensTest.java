/*
 * Exercises MainActivity's buttons and the screens they lead to under Robolectric. Apply launches
 * an installed SMS app with the theme extras, or else offers a store download dialog. A variant
 * whose package name holds "samsung" gets a different store id. More Themes lists promos and opens
 * their store pages. Wallpapers sets a wallpaper and, on return to the main screen, records the
 * exit ad. The download screen opens the SMS app's store page. Robolectric records started
 * activities instead of launching them, so each test builds the next screen itself from the intent
 * the click produced.
 */
package com.talnerix.flavors.app;

import android.app.Dialog;
import android.app.WallpaperManager;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;

import com.talnerix.flavors.app.data.Action;
import com.talnerix.flavors.app.screens.download.DownloadSmsActivity;
import com.talnerix.flavors.app.screens.recommended.GetMoreThemes;
import com.talnerix.flavors.app.screens.wallpapers.WallpapersActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class ScreensTest extends AppTestCase {

    /**
     * Idling after the click lets any posted work finish before the started intent is read.
     */
    private static Intent open(MainActivity activity, int button) {
        activity.findViewById(button).performClick();
        idle();
        return nextStarted();
    }

    @Test
    public void applyLaunchesTheInstalledSmsAppWithTheTheme() throws Exception {
        // Registers a launcher activity in the SMS app's package so that the app sees the SMS app
        // as installed.
        installActivityFor(new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage("com.smsplus.app"), "com.smsplus.app", "com.smsplus.app.Launcher");

        Intent intent = open(startMain(), R.id.btnApply);
        // The launched class is a fixed name, not the launcher class that was installed above.
        assertEquals("com.smsplus.app.activities.MainActivity", intent.getComponent().getClassName());
        assertEquals("flavors", intent.getStringExtra("themeId"));
        assertTrue(intent.getBooleanExtra("installed", false));
        assertEquals("Flavors", intent.getStringExtra("theme_name"));
    }

    @Test
    public void applyWithoutTheSmsAppOffersItsDownload() throws Exception {
        MainActivity activity = startMain();

        // Nothing is installed here, so Apply shows the download dialog instead of launching.
        activity.findViewById(R.id.btnApply).performClick();
        idle();
        Dialog dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(R.id.btnDownload).performClick();
        // Download opens the store page and also dismisses the dialog.
        assertEquals("market://details?id=com.smsplus.app", nextStarted().getDataString());
        assertFalse(dialog.isShowing());

        // A second Apply shows the dialog again, this time to check Cancel.
        activity.findViewById(R.id.btnApply).performClick();
        idle();
        dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        dialog.findViewById(R.id.btnCancel).performClick();
        assertFalse(dialog.isShowing());
    }

    /**
     * A variant build: its package name holds "samsung".
     */
    public static class VariantActivity extends MainActivity {
        /**
         * The "samsung" package name selects the variant's SMS app id, checked below.
         */
        @Override
        public String getPackageName() {
            return "com.talnerix.flavors.samsung.app";
        }
    }

    @Test
    public void variantWithoutItsSmsAppOffersTheVariantsDownload() {
        // There is no idle between the clicks, so the dialog is expected to exist at once.
        MainActivity activity = Robolectric.setupActivity(VariantActivity.class);

        activity.findViewById(R.id.btnApply).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.btnDownload).performClick();
        assertEquals("market://details?id=com.smsplus.samsung.app", nextStarted().getDataString());
    }

    @Test
    public void moreThemesListsThePromosOpensTheirStoreAndGoesBack() throws Exception {
        GetMoreThemes screen = Robolectric.buildActivity(GetMoreThemes.class, open(startMain(), R.id.btnMoreThemes))
                .setup().get();

        RecyclerView list = screen.findViewById(R.id.lvThemes);
        // The served data holds two promos; child 1 is the second, whose store URL follows.
        assertEquals(2, list.getAdapter().getItemCount());
        list.getChildAt(1).performClick();
        assertEquals("https://play.google.com/store/apps/details?id=com.example.pink", nextStarted().getDataString());
        screen.findViewById(R.id.btnBack).performClick();
        assertTrue(screen.isFinishing());
    }

    @Test
    public void wallpaperTapSetsTheFullImageAndComingBackShowsTheExitAd() throws Exception {
        // The controller is kept so that the main screen can be paused and resumed after the
        // wallpaper is set.
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
        waitForThemesAndConfig(main.get());
        WallpapersActivity screen = Robolectric.buildActivity(WallpapersActivity.class, open(main.get(), R.id.btnWallpapers))
                .setup().get();

        RecyclerView grid = screen.findViewById(R.id.recyclerView);
        // Three wallpapers are served; the third one is tapped.
        assertEquals(3, grid.getAdapter().getItemCount());
        grid.getChildAt(2).performClick();
        // Setting the wallpaper finishes asynchronously, so wait for its toast before checking the
        // system bitmap.
        idleUntil(() -> "Wallpaper set".equals(ShadowToast.getTextOfLatestToast()));
        assertNotNull(shadowOf(WallpaperManager.getInstance(screen)).getBitmap(WallpaperManager.FLAG_SYSTEM));
        // The progress dialog must already be dismissed once the wallpaper is set.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());

        // Clears earlier actions so that only what the return to the main screen records is
        // checked.
        actions.clear();
        main.pause().resume();
        // Resuming alone records nothing; the exit ad action appears only after the main looper
        // idles.
        assertTrue(actions.isEmpty());
        idle();
        assertEquals(Action.EXIT_WALLPAPER, actions.get(0));
    }

    @Test
    public void wallpaperWithABadUrlDismissesTheProgressDialog() throws Exception {
        WallpapersActivity screen = Robolectric.buildActivity(WallpapersActivity.class, open(startMain(), R.id.btnWallpapers))
                .setup().get();

        // The server has no file with this name and answers 404, so the download fails.
        screen.applyWallpaper(server.getBaseUrl() + "missing.png");
        // Wait until the progress dialog has been shown and then dismissed.
        idleUntil(() -> ShadowDialog.getLatestDialog() != null && !ShadowDialog.getLatestDialog().isShowing());
        // A failed download shows no toast.
        assertEquals(null, ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void downloadScreenOpensTheSmsAppsStorePage() {
        // The download screen is started directly rather than from a button.
        DownloadSmsActivity screen = Robolectric.setupActivity(DownloadSmsActivity.class);

        screen.findViewById(R.id.btnDownload).performClick();
        assertEquals("market://details?id=com.smsplus.app", nextStarted().getDataString());
    }
}
