package com.onesignal;

import org.json.JSONObject;

/** Stand-in for the push SDK's payload: the fields that the app reads. */
public class OSNotificationPayload {
    public String body;
    public String title;
    public JSONObject additionalData;
    public String templateId;
    public String launchURL;
}
