package com.onesignal;

import android.content.Context;

/**
 * Stand-in for the push-notification SDK's entry point. There is no push server here: init keeps
 * the app's two handlers in receivedHandler and openedHandler, where the host side (a test, the
 * start example) reaches them to deliver a notification.
 */
public class OneSignal {
    public static NotificationReceivedHandler receivedHandler;
    public static NotificationOpenedHandler openedHandler;

    /** Display types of a notification that arrives while the app is open. */
    public enum OSInFocusDisplayOption { None }

    public interface NotificationOpenedHandler {
        void notificationOpened(OSNotificationOpenResult result);
    }

    public interface NotificationReceivedHandler {
        void notificationReceived(OSNotification notification);
    }

    public static Builder startInit(Context context) {
        return new Builder();
    }

    public static class Builder {
        private NotificationReceivedHandler received;
        private NotificationOpenedHandler opened;

        public Builder setNotificationReceivedHandler(NotificationReceivedHandler handler) {
            received = handler;
            return this;
        }

        public Builder setNotificationOpenedHandler(NotificationOpenedHandler handler) {
            opened = handler;
            return this;
        }

        /**
         * The option is ignored here, where OneSignal's builder uses it to decide how a
         * notification arriving while the app is open is shown.
         */
        public Builder inFocusDisplaying(OSInFocusDisplayOption displayOption) {
            return this;
        }

        public Builder unsubscribeWhenNotificationsAreDisabled(boolean unsubscribe) {
            return this;
        }

        public void init() {
            receivedHandler = received;
            openedHandler = opened;
        }
    }
}
