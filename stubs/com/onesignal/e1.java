package com.onesignal;

import android.content.Context;

/**
 * Stand-in for the push-notification SDK's entry point (shrunk name e1). There is no push server
 * here: init keeps the app's two handlers in receivedHandler and openedHandler, where the host side
 * (a test, the start example) reaches them to deliver a notification.
 */
public class e1 {
    public static z receivedHandler;
    public static y openedHandler;

    /** Display types of a notification that arrives while the app is open. */
    public enum a0 { None }

    /** Opened-notification handler. */
    public interface y {
        void a(p0 result);
    }

    /** Received-notification handler. */
    public interface z {
        void a(n0 notification);
    }

    public static o o(Context context) {
        return new o();
    }

    /** The init builder. */
    public static class o {
        private z received;
        private y opened;

        public o a(z handler) {
            received = handler;
            return this;
        }

        public o a(y handler) {
            opened = handler;
            return this;
        }

        public o a(a0 displayType) {
            return this;
        }

        public o a(boolean unsubscribeWhenDisabled) {
            return this;
        }

        public void a() {
            receivedHandler = received;
            openedHandler = opened;
        }
    }
}
