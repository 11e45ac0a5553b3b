/*
 * Keeps one Facebook rewarded video loaded and reloads it on a timer. The constructor starts the
 * first load, each error schedules a retry after 15 or 60 seconds, and each close schedules one
 * after 2 seconds. Retries fire on the Timer thread and then hop to the main activity's UI thread
 * before loading. A reward is paid on close only if the video completed first, and AdMgr.fbAD
 * tracks whether a loaded video is waiting. onDestroy stops the timer, releases the ad and ends
 * the proxy's use.
 */
package com.fenvania.aly.ad.facebook;

import android.content.Context;

import b.a.a.a.d.AdLogger;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.RewardedVideoAd;
import com.facebook.ads.RewardedVideoAdListener;
import com.fenvania.aly.ActivityUtils;
import com.fenvania.aly.ad.AdConfig;
import com.fenvania.aly.ad.AdMgr;
import com.fenvania.aly.analysis.AnalyzeMgr;
import com.fenvania.aly.utils.Utils;

import java.util.Date;
import java.util.HashMap;
import java.util.Timer;
import java.util.TimerTask;

import org.cocos2dx.javascript.AppActivity;

public class FbRewardedVideoAdProxy {
    private static final String TAG = "FbRewardedVideoAdProxy";


    private RewardedVideoAd rewardedVideoAd;
    /** Runs every retry on one thread, and drops those still waiting at destroy. */
    private final Timer timer = new Timer();
    private final String unitId = AdConfig.fbRewardedVideoId;
    /**
     * Set by onRewardedVideoCompleted, then read and cleared by onRewardedVideoClosed, so one
     * completed view pays once.
     */
    private boolean watchCompleted = false;

    HashMap<String, String> map = new HashMap<>();
    HashMap<String, String> mapError = new HashMap<>();


    public FbRewardedVideoAdProxy(Context context) {
        rewardedVideoAd = new RewardedVideoAd(ActivityUtils.getMainActivity(), AdConfig.fbRewardedVideoId);

        rewardedVideoAd.setAdListener(createListener());
        map.put("ad_source", "facebook");
        map.put("ad_id", this.unitId);

        // Starts as a copy of map's tags; onError later adds ad_cause only to this map.
        mapError.putAll(map);

        tryLoad();
    }

    private RewardedVideoAdListener createListener() {
        return new RewardedVideoAdListener() {
            @Override
            public void onError(Ad ad, AdError adError) {
                AdLogger.debug(TAG, "onError: " + adError.getErrorMessage() + " erorCode : " + adError.getErrorCode());
                // These two codes select the 60-second retry in delayToLoad, and every other error
                // gets 15 seconds. The flag is set here, before delayToLoad reads it.
                if (adError.getErrorCode() == AdError.NO_FILL_ERROR_CODE || adError.getErrorCode() == 1002) {
                    noFillError = true;
                } else {
                    noFillError = false;
                }
                delayToLoad();


                mapError.put("ad_cause", adError.getErrorCode() + "");
                AnalyzeMgr.getSingleton().LogEvent("FishingKing_ad_fill", mapError);
            }

            @Override
            public void onLoggingImpression(Ad ad) {
                AdLogger.debug(TAG, "onLoggingImpression: ");
            }

            @Override
            public void onRewardedVideoCompleted() {
                watchCompleted = true;
            }

            @Override
            public void onAdLoaded(Ad ad) {
                AdLogger.debug(TAG, "onAdLoaded: ");

                // If AdMgr was waiting for a load in order to show, the flag is cleared first and
                // AdMgr then decides whether to show.
                if (AdMgr.loadToShow) {
                    AdMgr.loadToShow = false;
                    AdMgr.judgeLoadToShow();
                }
                AdMgr.fbAD = true;

                AnalyzeMgr.getSingleton().LogEvent("FishingKing_ad_fill", map);
            }

            @Override
            public void onAdClicked(Ad ad) {
                AnalyzeMgr.getSingleton().LogEvent("FishingKing_ad_click", map);
            }

            @Override
            public void onRewardedVideoClosed() {
                // A close without a completed view pays nothing, but it still schedules a reload.
                if (watchCompleted) {
                    AdMgr.rewardedVidowReward();
                    watchCompleted = false;
                    AnalyzeMgr.getSingleton().LogEvent("FishingKing_video_reward", map);
                }
                delayToLoadVideo();
            }
        };
    }

    /**
     * Several errors can schedule several retries. The first retry to fire clears delayLoading and
     * loads; the others then see false and do nothing.
     */
    boolean delayLoading;
    /**
     * Read when delayToLoad schedules a retry, and it picks the delay for that retry only.
     */
    boolean noFillError = false;

    private void delayToLoad() {
        delayLoading = true;
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                ActivityUtils.getMainActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (delayLoading) {
                            delayLoading = false;
                            tryLoad();
                        }
                    }
                });
            }
        }, noFillError ? 60000 : 15000);
    }

    /**
     * Unlike delayToLoad, this retry ignores delayLoading and always calls tryLoad after 2
     * seconds. An error retry that is still pending fires as well.
     */
    private void delayToLoadVideo() {

        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                ActivityUtils.getMainActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        tryLoad();
                    }
                });
            }
        }, 2000);
    }

    public void tryLoad() {
        // When neither condition holds, nothing loads. No retry follows, because retries are
        // scheduled only from SDK callbacks.
        if (Utils.isBuyFb || Utils.isFacebookExist(AppActivity.app)) {
            load();
        }
    }

    private void load() {
        AdLogger.debug(TAG, "load Video");
        rewardedVideoAd.loadAd(false);
        AnalyzeMgr.getSingleton().LogEvent("FishingKing_ad_request", map);
    }


    public boolean isReady() {
        if (rewardedVideoAd.isAdLoaded()) {
            if (rewardedVideoAd.isAdInvalidated()) {
                // An invalidated ad triggers a fresh load, and callers see false until that load
                // completes.
                tryLoad();
                return false;
            }
            return true;
        }
        return false;
    }

    public void show() {
        AdLogger.debug(TAG, "show Video");
        // Cleared before show, so AdMgr sees no waiting Facebook video until the next onAdLoaded
        // sets the flag again.
        AdMgr.fbAD = false;
        rewardedVideoAd.show();
        AdMgr.causeAdLeavingApplication = true;
        AdMgr.lastPlayTime = new Date();
        AnalyzeMgr.getSingleton().LogEvent("FishingKing_ad_show", map);
    }

    public void onDestroy(Context context) {
        // Cancelling drops the pending retries. Afterwards any scheduling on the timer throws
        // IllegalStateException and rewardedVideoAd is null, so no other method is to be called.
        timer.cancel();
        rewardedVideoAd.destroy();
        rewardedVideoAd = null;
    }
}
