/*
 * Ignores the intent and re-runs AllAboutUsApplication.adjustNotificationsAndAlarms on every
 * broadcast this receiver gets.
 */
package com.lorvilio.allaboutus.receivers;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.lorvilio.allaboutus.AllAboutUsApplication;

public class BootUpReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        AllAboutUsApplication.adjustNotificationsAndAlarms(context);
    }
}
