// Stand-in for Facebook Audience Network's ad: what its interstitial and rewarded video share. No network:
// a load succeeds on the main looper, and a loaded ad is invalidated an hour later, as the network's are.
package com.facebook.ads;

import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.util.Log;

public abstract class Ad {
    private static final long VALID_MS = 60 * 60 * 1000;

    final Handler handler = new Handler(Looper.getMainLooper());
    private final String placementId;
    private long loadedAt = -1;

    Ad(String placementId) {
        this.placementId = placementId;
    }

    void load(Runnable onLoaded) {
        Log.i("AudienceNetwork", "load " + placementId);
        handler.post(() -> {
            loadedAt = SystemClock.uptimeMillis();
            onLoaded.run();
        });
    }

    /** Drops the loaded ad, as a show or a destroy does. */
    void unload() {
        loadedAt = -1;
    }

    public boolean isAdLoaded() {
        return loadedAt >= 0;
    }

    public boolean isAdInvalidated() {
        return isAdLoaded() && SystemClock.uptimeMillis() - loadedAt > VALID_MS;
    }
}
