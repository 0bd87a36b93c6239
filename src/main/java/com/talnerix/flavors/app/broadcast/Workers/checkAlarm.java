/*
 * Background work for an alarm: reads a boolean preference and, unless it is true, posts a
 * notification that opens the main screen with a request extra.
 */
package com.talnerix.flavors.app.broadcast.Workers;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.support.v4.app.NotificationCompat;

import com.talnerix.flavors.app.MainActivity;
import com.talnerix.flavors.app.R;

import java.lang.ref.WeakReference;

public class checkAlarm extends Thread{

    private WeakReference<Context> context;

    public checkAlarm(WeakReference<Context> context) {
        super("WorkerThread_checkAlarm");
        this.context = context;
    }

    /**
     * A fixed id means each new notification replaces the one still shown rather than stacking.
     */
    private int pushNotificationId = 1234;
    @Override
    public void run() {
        // If the context has been collected, the run ends without effect.
        if(context.get()!=null) {
            Context instance = context.get();

            SharedPreferences shared = PreferenceManager.getDefaultSharedPreferences(instance);
            // A missing preference reads as false, so the notification is sent until the flag is
            // stored as true.
            Boolean pushFlag = shared.getBoolean(instance.getResources().getString(R.string.push_notification_flag), false);
            if (pushFlag == false) {
                sendPushNotification(instance);
            }
        }
    }

    private void sendPushNotification(Context instance) {
        // Targets MainActivity in a fresh task, clearing any existing one, and passes
        // request=rateMe for that screen to act on.
        Intent newsIntent = new Intent();
        newsIntent.setClass(instance, MainActivity.class);
        newsIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        newsIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        newsIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
        newsIntent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        newsIntent.putExtra("request", "rateMe");
        NotificationManager mNotificationManager = (NotificationManager) instance.getSystemService(Context.NOTIFICATION_SERVICE);
        // Request code 0 with no flags, so later calls reuse a matching pending intent.
        PendingIntent contentIntent = PendingIntent.getActivity(instance, 0, newsIntent, 0);
        NotificationCompat.Builder mBuilder = new NotificationCompat.Builder(instance)
                .setSmallIcon(R.mipmap.ic_launcher)
                .setContentTitle(getString(R.string.natificationRateTitle))
                .setWhen(System.currentTimeMillis())
                .setContentText(getString(R.string.natificationRateMessage))
                .setAutoCancel(true);
        mBuilder.setContentIntent(contentIntent);
        Notification note = mBuilder.build();
        // Adds default light behaviour to the built notification.
        note.defaults |= Notification.DEFAULT_LIGHTS;
        mNotificationManager.notify(pushNotificationId, note);
    }

    private String getString(int string) {
        // Re-reads the weak reference on each call rather than using the instance passed to
        // sendPushNotification.
        return context.get().getResources().getString(string);
    }
}
