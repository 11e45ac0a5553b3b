// Stand-in for the AdMob SDK's entry point, under the short name the game calls.
package com.google.android.gms.ads;

import android.content.Context;

import com.google.android.gms.ads.reward.c;

public class j {
    /** The rewarded video ad of this context. */
    public static c a(Context context) {
        return new c();
    }
}
