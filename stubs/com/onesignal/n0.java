package com.onesignal;

/** Stand-in for the push SDK's notification (shrunk name n0): a holds its payload. */
public class n0 {
    public q0 a;

    public n0(q0 payload) {
        a = payload;
    }
}
