package com.google.android.gms.ads;

/** Stand-in for the ad SDK's listener: closed, failed to load, loaded. No-ops unless overridden. */
public abstract class AdListener {
    public void onAdClosed() {
    }

    public void onAdFailedToLoad(int errorCode) {
    }

    public void onAdLoaded() {
    }
}
