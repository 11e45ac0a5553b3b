// Stand-in for the AdMob SDK's rewarded video ad, under the short name the game calls. No network: a load
// succeeds on the main looper, and a show plays the video through to its reward and close.
package com.google.android.gms.ads.reward;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.google.android.gms.ads.d_2;

public class c {
    private final Handler handler = new Handler(Looper.getMainLooper());
    private d listener;
    private boolean loaded;

    /** Sets the listener. */
    public void a(d listener) {
        this.listener = listener;
    }

    /** Loads the unit. */
    public void a(String unitId, d_2 request) {
        Log.i("AdMob", "load rewarded video " + unitId);
        handler.post(() -> {
            loaded = true;
            listener.a();
        });
    }

    /** Whether a video is loaded. */
    public boolean a() {
        return loaded;
    }

    /** Shows, when loaded. */
    public void b() {
        if (!loaded) {
            return;
        }
        loaded = false;
        handler.post(listener::b);
        handler.post(listener::c);
        handler.post(listener::f);
        handler.post(() -> listener.a(new b_2()));
        handler.post(listener::d);
    }

    /** Resume. */
    public void b(Context context) {
    }

    /** Pause. */
    public void a(Context context) {
    }

    /** Destroy. */
    public void c(Context context) {
        loaded = false;
    }
}
