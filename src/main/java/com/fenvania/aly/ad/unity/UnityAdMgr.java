/*
 * Drives the Unity Ads SDK through static state. init fills the analytics tag maps and initializes
 * the SDK with one listener, which receives events for every placement. showAds records the kind
 * of ad in videoType, and the finish callback reads it to either pay a reward through AdMgr or
 * report an interstitial close. onUnityAdsReady sets AdMgr.unityAd when the rewarded placement is
 * ready, and showAds clears it. init must run before the other methods.
 */
package com.fenvania.aly.ad.unity;

import android.util.Log;

import b.a.a.a.d.AdLogger;

import com.fenvania.aly.ActivityUtils;
import com.fenvania.aly.ad.AdConfig;
import com.fenvania.aly.ad.AdMgr;
import com.fenvania.aly.analysis.AnalyzeMgr;
import com.fenvania.aly.utils.LogUtil;
import com.unity3d.ads.IUnityAdsListener;
import com.unity3d.ads.UnityAds;

import java.util.Date;
import java.util.HashMap;

public class UnityAdMgr {
    private static final String TAG = "UnityAdMgr";
    /**
     * Set by the most recent show. onUnityAdsFinish uses it to decide whether a finish gives a reward
     * or closes an interstitial.
     */
    public static Type videoType;

    /**
     * Tags for the rewarded placement. map_i starts with the source alone, and onUnityAdsReady
     * sets its ad_id for each placement it reports.
     */
    static HashMap<String, String> map = new HashMap<>();
    static HashMap<String, String> mapError = new HashMap<>();
    static HashMap<String, String> map_i = new HashMap<>();
    static HashMap<String, String> mapError_i = new HashMap<>();

    public static void init() {
        map.put("ad_source", "unity");
        map.put("ad_id", AdConfig.unityRewardedVideoId);
        mapError.put("ad_source", "unity");
        mapError.put("ad_id", AdConfig.unityRewardedVideoId);

        map_i.put("ad_source", "unity");
        mapError_i.put("ad_source", "unity");

        UnityAds.initialize(ActivityUtils.getMainActivity(), AdConfig.unityAppId, createUnityAdsListener(), AdMgr.isDebug);
    }

    static IUnityAdsListener createUnityAdsListener() {
        return new IUnityAdsListener() {
            @Override
            public void onUnityAdsReady(String placementId) {
                Log.e(TAG, " onUnityAdsReady  " + placementId);
                // Any placement other than the rewarded one is logged as a fill under its own id,
                // and AdMgr.unityAd is left unchanged.
                if (placementId.equals(AdConfig.unityRewardedVideoId)) {
                    AdMgr.unityAd = true;
                    AnalyzeMgr.getSingleton().LogEvent("FishingKing_ad_fill", map);
                } else {
                    map_i.put("ad_id", placementId);
                    AnalyzeMgr.getSingleton().LogEvent("FishingKing_ad_fill", map_i);
                }
            }

            @Override
            public void onUnityAdsStart(String placementId) {
                Log.e(TAG, "onUnityAdsStart " + placementId);
            }

            @Override
            public void onUnityAdsFinish(String placementId, UnityAds.FinishState finishState) {
                Log.e(TAG, "onUnityAdsFinish " + placementId);
                // Only a completed video gives a reward; an interstitial closes however it ends.
                if (finishState == UnityAds.FinishState.COMPLETED && videoType == Type.Incentivized) {
                    AdLogger.info(TAG, "onUnityAdsFinish () rewardedVidowReward");
                    AdMgr.rewardedVidowReward();

                    AnalyzeMgr.getSingleton().LogEvent("FishingKing_video_reward", map);

                } else if (videoType == Type.Intertitial) {
                    AdMgr.interstitialAdClose();
                }
            }

            @Override
            public void onUnityAdsError(UnityAds.UnityAdsError unityAdsError, String message) {
                Log.e(TAG, "onUnityAdsError " + unityAdsError + " message : " + message);
                // The error is tagged with the rewarded placement's id, whichever placement
                // failed.
                mapError.put("ad_cause", unityAdsError + "");
                AnalyzeMgr.getSingleton().LogEvent("FishingKing_ad_fill", mapError);
            }
        };
    }

    public static boolean canShowAds(String id) {
        // Before initialization finishes, isReady is never asked, so every id reads as not ready.
        if (!UnityAds.isInitialized()) {
            LogUtil.e(TAG, "initialize failed");
            return false;
        }
        return UnityAds.isReady(id);
    }

    public static void showAds(final String id, Type type) {
        // When the placement is not ready, nothing is shown, logged or changed.
        if (UnityAds.isReady(id)) {
            AdMgr.unityAd = false;
            // Set before UnityAds.show, so the finish callback reads the type of this ad rather
            // than the previous one.
            videoType = type;
            AdMgr.causeAdLeavingApplication = true;
            AdMgr.lastPlayTime = new Date();
            UnityAds.show(ActivityUtils.getMainActivity(), id);

            // A copy, so the shown id stays out of map's rewarded tags.
            HashMap<String, String> showMap = new HashMap<>(map);
            showMap.put("ad_id", id);

            AnalyzeMgr.getSingleton().LogEvent("FishingKing_ad_show", showMap);
        }

    }

    /**
     * Intertitial makes any finish close an interstitial; Incentivized pays a reward only on a
     * COMPLETED finish.
     */
    public enum Type {
        Intertitial, Incentivized
    }
}
