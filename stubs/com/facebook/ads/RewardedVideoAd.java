// Stand-in for Facebook Audience Network's rewarded video: a show plays the video to its end, then the
// viewer closes it.
package com.facebook.ads;

import android.content.Context;

public class RewardedVideoAd extends Ad {
    private RewardedVideoAdListener listener;

    public RewardedVideoAd(Context context, String placementId) {
        super(placementId);
    }

    public void setAdListener(RewardedVideoAdListener listener) {
        this.listener = listener;
    }

    public void loadAd(boolean failOnCacheFailure) {
        load(() -> listener.onAdLoaded(this));
    }

    public boolean show() {
        if (!isAdLoaded()) {
            return false;
        }
        unload();
        handler.post(() -> listener.onLoggingImpression(this));
        handler.post(listener::onRewardedVideoCompleted);
        handler.post(listener::onRewardedVideoClosed);
        return true;
    }

    public void destroy() {
        unload();
    }
}
