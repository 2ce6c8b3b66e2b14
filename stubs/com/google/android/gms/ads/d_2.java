package com.google.android.gms.ads;

/** Stand-in for the ad SDK's ad request (shrunk name d_2), made by its builder a_2. */
public class d_2 {

    public static class a_2 {
        public d_2 a() {
            return new d_2();
        }
    }
}
