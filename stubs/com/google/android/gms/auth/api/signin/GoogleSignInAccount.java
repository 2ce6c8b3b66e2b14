/*
 * Holds the four account values given at construction and returns them unchanged.
 */
package com.google.android.gms.auth.api.signin;

import android.net.Uri;

/** Stand-in for Google sign-in's account: id, display name, email and photo. */
public class GoogleSignInAccount {
    private final String id;
    private final String name;
    private final String email;
    private final Uri photo;

    GoogleSignInAccount(String id, String name, String email, Uri photo) {
        this.id = id;
        this.name = name;
        this.email = email;
        this.photo = photo;
    }

    public String getId() {
        return id;
    }

    public String getDisplayName() {
        return name;
    }

    public String getEmail() {
        return email;
    }

    public Uri getPhotoUrl() {
        return photo;
    }
}
