package com.talnerix.flavors.app;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.os.Looper;
import android.view.ViewGroup;

import com.talnerix.flavors.app.api.NetworkConstants;
import com.talnerix.flavors.app.api.NetworkHandler;
import com.talnerix.flavors.app.data.Action;
import com.talnerix.flavors.app.events.DisplayUserActionEvent;
import com.talnerix.flavors.app.screens.main.AdsPagerAdapter;
import com.talnerix.flavors.app.util.infiniteviewpager.AutoScrollViewPager;
import com.talnerix.flavors.stub.ApiServer;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.TimeUnit;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Serves the shipped data from the API stand-in, points the app at it with a fresh Retrofit and a
 * fresh EventBus for each test, and records the actions posted on the bus.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestCase {

    protected static final String DATA = "stubs/api/data/com.talnerix.flavors.app/";

    protected ApiServer server;
    protected final List<Action> actions = new ArrayList<>();

    @Before
    public void setUpApp() throws Exception {
        serve(new File("stubs/api/data"));
        NetworkHandler.instance = null;
        Field bus = EventBus.class.getDeclaredField("defaultInstance");
        bus.setAccessible(true);
        bus.set(null, null);
        EventBus.getDefault().register(this);
    }

    @After
    public void stopServer() {
        server.stop();
    }

    @Subscribe
    public void onAction(DisplayUserActionEvent event) {
        actions.add(event.action);
    }

    private void serve(File data) throws Exception {
        if (server != null) {
            server.stop();
        }
        server = new ApiServer(data, 0);
        NetworkConstants.BASE_URL = server.getBaseUrl();
    }

    /**
     * Serves these files for the app's package instead; a null one is left out (404).
     */
    protected void serve(String adsJson, String themesJson) throws Exception {
        File data = Files.createTempDirectory("data").toFile();
        File folder = new File(data, "com.talnerix.flavors.app");
        folder.mkdir();
        if (adsJson != null) {
            Files.write(new File(folder, "ads.json").toPath(), adsJson.getBytes("UTF-8"));
        }
        if (themesJson != null) {
            Files.write(new File(folder, "themes.json").toPath(), themesJson.getBytes("UTF-8"));
        }
        serve(data);
    }

    protected static String shipped(String name) throws Exception {
        return new String(Files.readAllBytes(Paths.get(DATA + name)), "UTF-8");
    }

    protected static MainActivity startMain(Intent intent) {
        return Robolectric.buildActivity(MainActivity.class, intent).setup().get();
    }

    /**
     * Starts MainActivity and waits for the themes and the config.
     */
    protected static MainActivity startMain() throws Exception {
        MainActivity activity = startMain(null);
        waitForThemesAndConfig(activity);
        return activity;
    }

    /**
     * The themes bring the banners, with a native slot on page 1; the config brings the express ad
     * views that the slot shows.
     */
    protected static void waitForThemesAndConfig(final MainActivity activity) throws Exception {
        idleUntil(() -> adapter(activity).getCount() > 0 && ((ViewGroup) adapter(activity)
                .getView(1, null, pager(activity)).findViewById(R.id.rlAd)).getChildCount() > 1);
    }

    protected static AutoScrollViewPager pager(MainActivity activity) {
        return activity.findViewById(R.id.adsViewPager);
    }

    protected static AdsPagerAdapter adapter(MainActivity activity) {
        return (AdsPagerAdapter) pager(activity).getAdapter();
    }

    /**
     * Runs the main looper, without moving its clock, until the condition holds, while the
     * network threads answer.
     */
    protected static void idleUntil(Callable<Boolean> condition) throws Exception {
        for (int i = 0; i < 500 && !condition.call(); i++) {
            idleWhileThreadsRun(1);
        }
        assertTrue(condition.call());
    }

    /**
     * Runs the main looper, without moving its clock, for this many turns of 10 ms of real time.
     */
    protected static void idleWhileThreadsRun(int turns) throws InterruptedException {
        for (int i = 0; i < turns; i++) {
            idle();
            Thread.sleep(10);
        }
    }

    /**
     * Makes the intent resolve to an activity of another app.
     */
    protected static void installActivityFor(Intent intent, String packageName, String className) {
        ResolveInfo info = new ResolveInfo();
        info.activityInfo = new ActivityInfo();
        info.activityInfo.packageName = packageName;
        info.activityInfo.name = className;
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addResolveInfoForIntent(intent, info);
    }

    protected static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    protected static void idleFor(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(millis, TimeUnit.MILLISECONDS);
    }

    protected static Intent nextStarted() {
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }
}
