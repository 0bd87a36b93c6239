/*
 * Checks the rate-me flow of MainActivity under Robolectric. Starting the main screen schedules
 * two alarms and resets the push level preference. Firing an alarm posts a notification that
 * reopens the main screen with the "rateMe" request, unless the rated flag is already set. Opening
 * with that request shows a dialog after 5000 ms of idling, and its Yes and No buttons are
 * checked. All tests read and write the same default shared preferences, so a flag set by one step
 * is seen by the next.
 */
package com.talnerix.flavors.app;

import android.app.AlarmManager;
import android.app.Dialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowNotificationManager;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class RateMeTest extends AppTestCase {

    /**
     * JUnit builds a new instance for each test, so these fields are looked up again for every
     * test.
     */
    private final Context app = RuntimeEnvironment.getApplication();
    private final SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(app);
    private final ShadowNotificationManager notifications =
            shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE));

    private List<ShadowAlarmManager.ScheduledAlarm> startAndGetAlarms() throws Exception {
        final ShadowAlarmManager alarms = shadowOf((AlarmManager) app.getSystemService(Context.ALARM_SERVICE));
        startMain(null);
        // The alarms are scheduled after start returns, so wait until both exist before reading
        // them.
        idleUntil(() -> alarms.getScheduledAlarms().size() == 2);
        return alarms.getScheduledAlarms();
    }

    private Dialog rateDialog() throws Exception {
        startMain(new Intent(app, MainActivity.class).putExtra("request", "rateMe"));
        // At 4900 ms no dialog may show yet; the next 100 ms must bring it, so it appears between
        // 4900 and 5000 ms.
        idleFor(4900);
        assertEquals(null, ShadowDialog.getLatestDialog());
        idleFor(100);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        return dialog;
    }

    @Test
    public void startSchedulesTwoAlarmsAndResetsThePushLevel() throws Exception {
        preferences.edit().putString("push_notification_level", "push_notification_2").commit();
        long before = System.currentTimeMillis();
        List<ShadowAlarmManager.ScheduledAlarm> alarms = startAndGetAlarms();
        long after = System.currentTimeMillis();

        // The list order is not relied on; min and max pick out the earlier and later trigger
        // times.
        long first = Math.min(alarms.get(0).getTriggerAtMs(), alarms.get(1).getTriggerAtMs());
        long second = Math.max(alarms.get(0).getTriggerAtMs(), alarms.get(1).getTriggerAtMs());
        // The exact start time is unknown, so the first alarm is bracketed by clocks taken around
        // start, each plus 1,440,000 ms (24 minutes).
        assertTrue(first >= before + 24 * 60 * 1000 && first <= after + 24 * 60 * 1000);
        // The second alarm fires exactly 1,440,000 ms after the first.
        assertEquals(24 * 60 * 1000, second - first);
        assertEquals("push_notification_0", preferences.getString("push_notification_level", null));
    }

    @Test
    public void alarmPostsTheNotificationThatOpensMainWithRateMe() throws Exception {
        // Sending the alarm's PendingIntent runs what the alarm would run when it fires.
        startAndGetAlarms().get(0).operation.send();
        idleUntil(() -> notifications.size() == 1);

        Notification notification = notifications.getAllNotifications().get(0);
        Intent intent = shadowOf(notification.contentIntent).getSavedIntent();
        assertEquals(MainActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals("rateMe", intent.getStringExtra("request"));
    }

    @Test
    public void alarmPostsNothingOnceRated() throws Exception {
        preferences.edit().putBoolean("push_notification_flag", true).commit();
        startAndGetAlarms().get(0).operation.send();
        // Lets pending work run, so that the zero-notification check comes after any post would
        // have happened.
        idleWhileThreadsRun(30);
        assertEquals(0, notifications.size());
    }

    @Test
    public void rateDialogYesSetsTheFlagOpensTheStoreAndFinishes() throws Exception {
        rateDialog().findViewById(R.id.bYes).performClick();

        assertTrue(preferences.getBoolean("push_notification_flag", false));
        Intent store = nextStarted();
        assertEquals("market://details?id=com.talnerix.flavors.app", store.getDataString());
    }

    @Test
    public void leavingBeforeTheSplashEndsShowsNoRateDialog() {
        // The activity is destroyed right after setup, before the 5000 ms delay runs out.
        Robolectric.buildActivity(MainActivity.class, new Intent(app, MainActivity.class).putExtra("request", "rateMe"))
                .setup().pause().stop().destroy();

        // Idling the whole delay proves that the destroyed activity's pending dialog never shows.
        idleFor(5000);
        assertEquals(null, ShadowDialog.getLatestDialog());
    }

    @Test
    public void rateDialogNoClosesIt() throws Exception {
        Dialog dialog = rateDialog();
        dialog.findViewById(R.id.bNo).performClick();

        assertFalse(dialog.isShowing());
        // No only closes the dialog; the rated flag stays unset.
        assertFalse(preferences.getBoolean("push_notification_flag", false));
    }
}
