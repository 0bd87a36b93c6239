/*
 * On each alarm broadcast, starts a low-priority background thread that decides whether to post a
 * notification, keeping the work off the receiver's thread.
 */
package com.talnerix.flavors.app.broadcast;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.talnerix.flavors.app.broadcast.Workers.checkAlarm;

import java.lang.ref.WeakReference;

public class AlarmReciever  extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        // The weak reference lets the worker skip its work if the context is gone.
        Thread newCheckAlarm = new checkAlarm(new WeakReference<Context>(context));
        newCheckAlarm.setPriority(Thread.MIN_PRIORITY);
        newCheckAlarm.start();
    }
}
