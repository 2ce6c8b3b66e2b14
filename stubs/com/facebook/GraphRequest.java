package com.facebook;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Stand-in for Facebook's "me" graph request. No server is reached: the request
 * answers, on the main looper, those of the asked fields that the token's log-in carried, or, while
 * online is false, answers no object, as a failed request does.
 */
public class GraphRequest {
    public static boolean online = true;
    private final AccessToken token;
    private final GraphJSONObjectCallback callback;
    private Bundle parameters = new Bundle();

    public interface GraphJSONObjectCallback {
        void onCompleted(JSONObject object, GraphResponse response);
    }

    private GraphRequest(AccessToken token, GraphJSONObjectCallback callback) {
        this.token = token;
        this.callback = callback;
    }

    public static GraphRequest newMeRequest(AccessToken token,
                                            GraphJSONObjectCallback callback) {
        return new GraphRequest(token, callback);
    }

    public void setParameters(Bundle parameters) {
        this.parameters = parameters;
    }

    public void executeAsync() {
        JSONObject fields = new JSONObject();
        try {
            for (String field : parameters.getString("fields", "id").split(",")) {
                String value = token.user.getString(field.trim());
                if (value != null)
                    fields.put(field.trim(), value);
            }
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
        final JSONObject object = online ? fields : null;
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                // The response carries no error here even while offline, unlike Facebook's, whose
                // getError() describes a failed request.
                callback.onCompleted(object, new GraphResponse());
            }
        });
    }
}
