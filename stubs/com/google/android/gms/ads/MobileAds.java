package com.google.android.gms.ads;

import android.content.Context;

/** Stand-in for the ad SDK's initializer. There is no ad service here. */
public class MobileAds {
    public static void initialize(Context context, String appId) {
    }
}
