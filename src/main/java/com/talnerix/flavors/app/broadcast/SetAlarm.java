/*
 * Starts a low-priority thread that resets a preference and schedules the alarms, if the activity
 * still exists.
 */
package com.talnerix.flavors.app.broadcast;

import android.app.Activity;

import com.talnerix.flavors.app.broadcast.Workers.setAlarm;

import java.lang.ref.WeakReference;

public class SetAlarm {

    public SetAlarm(WeakReference<Activity> activity) {
        // Checked here so no thread starts for an already collected activity.
        if(activity.get()!=null) {
            Thread newSetAlarm = new setAlarm(activity);
            newSetAlarm.setPriority(Thread.MIN_PRIORITY);
            newSetAlarm.start();
        }
    }
}
