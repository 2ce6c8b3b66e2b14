package com.onesignal;

/** Stand-in for the push SDK's opened result: the notification that was opened. */
public class OSNotificationOpenResult {
    public OSNotification notification;

    public OSNotificationOpenResult(OSNotification notification) {
        this.notification = notification;
    }
}
