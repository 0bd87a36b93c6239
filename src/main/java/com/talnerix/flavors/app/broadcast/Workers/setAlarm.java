/*
 * Background work that first stores a preference reset and then books two wake-up alarms that
 * broadcast to AlarmReciever.
 */
package com.talnerix.flavors.app.broadcast.Workers;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Intent;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.support.v4.content.SharedPreferencesCompat;

import com.talnerix.flavors.app.R;
import com.talnerix.flavors.app.broadcast.AlarmReciever;

import java.lang.ref.WeakReference;

public class setAlarm extends Thread{

    private WeakReference<Activity> activity;

    public setAlarm(WeakReference<Activity> activity) {
        super("WorkerThread_setAlarm");
        this.activity = activity;
    }

    @Override
    public void run() {
        // Both steps are skipped if the activity was collected before the thread ran.
        if(activity.get()!=null){
            Activity instaceActivity = activity.get();
            resetPushLevel(instaceActivity);
            setAlarms(instaceActivity);
        }
    }

    private void resetPushLevel(Activity instaceActivity) {
        SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(instaceActivity).edit();
        // Writes the level-0 string under the push notification key, with key and value both taken
        // from resources.
        editor.putString(instaceActivity.getResources().getString(R.string.push_notification_key),
                instaceActivity.getResources().getString(R.string.push_notification_0));
        // apply writes asynchronously, so the thread does not wait on disk.
        SharedPreferencesCompat.EditorCompat.getInstance().apply(editor);
    }

    private void setAlarms(Activity instaceActivity) {
        AlarmManager mgrAlarm = (AlarmManager) instaceActivity.getSystemService(Activity.ALARM_SERVICE);
        Long currentTimeMillis = System.currentTimeMillis();
        // 1,440,000 ms is 24 minutes, and 2,880,000 ms below is 48 minutes after the current time.
        Long featureTime24 = currentTimeMillis + 1440000;
        Long featureTime48 = currentTimeMillis + 2880000;

        Intent AlarmIntent = new Intent(instaceActivity, AlarmReciever.class);
        // Distinct request codes 0 and 1 give two separate pending intents, so the second alarm
        // does not overwrite the first.
        PendingIntent Sender = PendingIntent.getBroadcast(instaceActivity, 0, AlarmIntent, 0);
        // RTC_WAKEUP wakes the device at the given wall-clock time.
        mgrAlarm.set(AlarmManager.RTC_WAKEUP, featureTime24, Sender);


        Sender = PendingIntent.getBroadcast(instaceActivity, 1, AlarmIntent, 0);
        mgrAlarm.set(AlarmManager.RTC_WAKEUP, featureTime48, Sender);


    }
}
