package com.lorvilio.allaboutus.models;

/**
 * Kind of notification an alarm intent carries under NOTIFICATION_TYPE; AlarmReceiver reads it
 * back from the extras.
 */
public enum NotificationType {

    YEARLY

}
