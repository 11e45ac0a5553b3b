/*
 * Groups the ad unit and placement ids of the three networks, together with the AdSource value
 * that each adapter reports to its proxy.
 */
package com.fenvania.aly.ad;

/**
 * Ad unit ids: placeholders, to be replaced with the game's own.
 */
public class AdConfig {
    public enum AdSource {
        ADMOB, FACEBOOK, UNITY
    }

    public static final String admobRewardedVideoId = "admob-rewarded-video-unit-id";
    public static final String admobInterstitialId = "admob-interstitial-unit-id";

    public static final String fbRewardedVideoId = "fb-rewarded-video-placement-id";
    public static final String fbInterstitialId = "fb-interstitial-placement-id";

    public static final String unityAppId = "unity-game-id";
    /**
     * The two Unity ids are placement names that AdMgr passes to UnityAdMgr, which checks and
     * shows an ad by that name.
     */
    public static final String unityRewardedVideoId = "rewardedVideo";
    public static final String unityInterstitialId = "video";
}
