package com.google.android.gms.auth.api.signin;

import android.net.Uri;

/** Stand-in for Google sign-in's account: n() id, f() name, e() email, o() photo. */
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

    public String n() {
        return id;
    }

    public String f() {
        return name;
    }

    public String e() {
        return email;
    }

    public Uri o() {
        return photo;
    }
}
