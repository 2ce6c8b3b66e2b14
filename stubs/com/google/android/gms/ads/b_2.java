package com.google.android.gms.ads;

/**
 * Stand-in for the ad SDK's listener (shrunk name b_2): a() closed, a(int) failed to load,
 * d() loaded. No-ops unless overridden.
 */
public abstract class b_2 {
    public void a() {
    }

    public void a(int errorCode) {
    }

    public void d() {
    }
}
