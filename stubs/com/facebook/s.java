package com.facebook;

import org.json.JSONObject;

/** Stand-in for Facebook's graph response (shrunk name s). */
public class s {
    public final JSONObject object;

    public s(JSONObject object) {
        this.object = object;
    }
}
