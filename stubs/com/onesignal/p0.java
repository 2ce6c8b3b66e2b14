package com.onesignal;

/** Stand-in for the push SDK's opened result (shrunk name p0): a is the opened notification. */
public class p0 {
    public n0 a;

    public p0(n0 notification) {
        a = notification;
    }
}
