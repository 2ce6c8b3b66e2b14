package com.google.android.gms.auth.api.signin;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import com.google.android.gms.common.api.b_2;

import c.b.b.b.g.h_2;

/**
 * Stand-in for Google sign-in (shrunk name a_2). No Google service is reached: the sign-in result
 * that the host returns carries the account as "id", "name", "email" and "photo" extras; a result
 * without an id is a failed sign-in.
 */
public class a_2 {

    public static c_2 a(Activity activity, GoogleSignInOptions options) {
        return new c_2(options);
    }

    public static h_2<GoogleSignInAccount> a(Intent data) {
        if (data == null || data.getStringExtra("id") == null)
            return new h_2<>(null, new b_2("Sign-in failed"));
        String photo = data.getStringExtra("photo");
        return new h_2<>(new GoogleSignInAccount(data.getStringExtra("id"), data.getStringExtra("name"),
                data.getStringExtra("email"), photo == null ? null : Uri.parse(photo)), null);
    }
}
