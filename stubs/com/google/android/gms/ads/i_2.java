package com.google.android.gms.ads;

import android.content.Context;

/** Stand-in for the ad SDK's initializer (shrunk name i_2). There is no ad service here. */
public class i_2 {
    public static void a(Context context, String appId) {
    }
}
