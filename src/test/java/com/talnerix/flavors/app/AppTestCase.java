package com.talnerix.flavors.app;

import android.os.Looper;

import com.talnerix.flavors.app.api.NetworkConstants;
import com.talnerix.flavors.app.api.NetworkHandler;
import com.talnerix.flavors.stub.ApiServer;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.io.File;
import java.util.concurrent.Callable;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Starts the API stand-in on the shipped data and points the app at it, with a fresh Retrofit for
 * each test.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestCase {

    protected ApiServer server;

    @Before
    public void startServer() throws Exception {
        server = new ApiServer(dataFolder(), 0);
        NetworkConstants.BASE_URL = server.getBaseUrl();
        NetworkHandler.instance = null;
        EventBus.clearCaches();
    }

    protected File dataFolder() throws Exception {
        return new File("stubs/api/data");
    }

    @After
    public void stopServer() {
        server.stop();
    }

    /**
     * Runs the main looper until the condition holds, while the network threads answer.
     */
    protected static void idleUntil(Callable<Boolean> condition) throws Exception {
        for (int i = 0; i < 500 && !condition.call(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        assertTrue(condition.call());
    }
}
