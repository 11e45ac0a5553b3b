// Stand-in for the AdMob SDK's interstitial ad, under the short name the game calls. No network: a load
// succeeds on the main looper, and a show opens and closes the ad as a viewer would.
package com.google.android.gms.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

public class i {
    private final Handler handler = new Handler(Looper.getMainLooper());
    private String unitId;
    private b_2 listener = new b_2();
    private boolean loaded;

    public i(Context context) {
    }

    /** Sets the ad unit id. */
    public void a(String unitId) {
        this.unitId = unitId;
    }

    /** Sets the listener. */
    public void a(b_2 listener) {
        this.listener = listener;
    }

    /** Loads. */
    public void a(d_2 request) {
        Log.i("AdMob", "load interstitial " + unitId);
        handler.post(() -> {
            loaded = true;
            listener.a();
        });
    }

    /** Shows, when loaded. */
    public void a() {
        if (!loaded) {
            return;
        }
        loaded = false;
        handler.post(listener::b);
        handler.post(listener::c);
    }
}
