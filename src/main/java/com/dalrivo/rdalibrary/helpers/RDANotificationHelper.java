package com.dalrivo.rdalibrary.helpers;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.support.v4.app.NotificationCompat;

/**
 * Static helpers to show and cancel status bar notifications.
 */
public final class RDANotificationHelper {

    /**
     * Every notification goes to this one channel (used only on Android 8 and later).
     */
    private static final String CHANNEL_ID = "rda_notifications";

    private RDANotificationHelper() {
    }

    /**
     * Shows (or replaces, for the same id) a notification that opens the intent's activity.
     * @param intent activity intent started when the notification is tapped
     * @param smallIcon drawable resource of the status bar icon
     * @param isOngoing an ongoing notification cannot be swiped away
     * @param playSound plays the default sound
     * @param vibrate uses the default vibration
     * @param autoCancel the notification is removed when tapped
     * @param notificationId id of the notification; also the request code of its pending intent,
     *                       so notifications with different ids keep different extras
     */
    public static void showNotification(Context context, Intent intent, String title, String text, int smallIcon,
                                        boolean isOngoing, boolean playSound, boolean vibrate, boolean autoCancel,
                                        int notificationId) {

        NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationChannel channel = new NotificationChannel(CHANNEL_ID,
                    context.getApplicationInfo().loadLabel(context.getPackageManager()),
                    NotificationManager.IMPORTANCE_DEFAULT);
            notificationManager.createNotificationChannel(channel);
        }

        // FLAG_UPDATE_CURRENT puts the newest extras into a pending intent that already exists.
        PendingIntent pendingIntent = PendingIntent.getActivity(context, notificationId, intent, PendingIntent.FLAG_UPDATE_CURRENT);

        int defaults = 0;
        if (playSound) {
            defaults |= Notification.DEFAULT_SOUND;
        }
        if (vibrate) {
            defaults |= Notification.DEFAULT_VIBRATE;
        }

        NotificationCompat.Builder builder = new NotificationCompat.Builder(context, CHANNEL_ID)
                .setSmallIcon(smallIcon)
                .setContentTitle(title)
                .setContentText(text)
                .setOngoing(isOngoing)
                .setAutoCancel(autoCancel)
                .setDefaults(defaults)
                .setContentIntent(pendingIntent);

        notificationManager.notify(notificationId, builder.build());
    }

    /**
     * Removes the notification with this id, if it is shown.
     */
    public static void cancelNotification(Context context, int notificationId) {
        NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        notificationManager.cancel(notificationId);
    }
}
