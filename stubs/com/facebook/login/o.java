package com.facebook.login;

import com.facebook.AccessToken;

/** Stand-in for Facebook's login result (shrunk name o): a() is its token. */
public class o {
    private final AccessToken token;

    public o(AccessToken token) {
        this.token = token;
    }

    public AccessToken a() {
        return token;
    }
}
