package com.facebook;

/** Stand-in for Facebook's graph response (shrunk name s); the app only receives it. */
public class s {
}
