package com.facebook;

/** Stand-in for Facebook's SDK exception (shrunk name i_2). */
public class i_2 extends RuntimeException {
    public i_2(String message) {
        super(message);
    }
}
