package com.onesignal;

import org.json.JSONObject;

/**
 * Stand-in for the push SDK's payload (shrunk name q0): d body, e title, f additional data,
 * g campaign id, h launch URL.
 */
public class q0 {
    public String d;
    public String e;
    public JSONObject f;
    public String g;
    public String h;
}
