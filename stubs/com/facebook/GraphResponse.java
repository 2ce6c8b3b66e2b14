package com.facebook;

/** Stand-in for Facebook's graph response; the app only receives it. */
public class GraphResponse {
}
