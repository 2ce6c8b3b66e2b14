package com.google.android.gms.common.api;

/** Stand-in for Google Play services' API exception (shrunk name b_2). */
public class b_2 extends Exception {
    public b_2(String message) {
        super(message);
    }
}
