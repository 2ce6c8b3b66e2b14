package com.facebook;

import android.os.Bundle;

/**
 * Stand-in for Facebook's access token: it carries the fields of the user that the log-in
 * returned.
 */
public class AccessToken {
    final Bundle user;

    public AccessToken(Bundle user) {
        this.user = user;
    }

    public String getUserId() {
        return user.getString("id");
    }
}
