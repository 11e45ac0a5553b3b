// Stand-in for the AdMob SDK's ad request and its builder, under the short names the game calls.
package com.google.android.gms.ads;

public class d_2 {
    private d_2() {
    }

    public static class a_2 {
        /** Builds the request. */
        public d_2 a() {
            return new d_2();
        }
    }
}
