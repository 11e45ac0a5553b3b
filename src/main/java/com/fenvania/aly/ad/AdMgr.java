package com.fenvania.aly.ad;

import android.app.Activity;
import android.content.Context;

import com.fenvania.aly.ad.admob.AdMobRewardedVideoAdProxy;
import com.fenvania.aly.ad.facebook.FbRewardedVideoAdProxy;
import com.fenvania.aly.ad.unity.UnityAdMgr;

import org.cocos2dx.lib.Cocos2dxJavascriptJavaBridge;

import java.util.Date;

/**
 * The game's entry to the ads: rewarded videos from AdMob, Facebook and Unity, in that order, and
 * interstitials through InterstitialProxy. Results go back to the game's script.
 */
public class AdMgr {
    /**
     * Runs Unity Ads in test mode.
     */
    public static boolean isDebug = false;
    /**
     * Set when an ad is shown, so the pause and resume it causes are not logged; the activity clears it
     * once the player is back.
     */
    public static boolean causeAdLeavingApplication;
    public static Date lastPlayTime;
    /**
     * The game asked for a rewarded video while none was loaded; the next one to load is shown.
     */
    public static boolean loadToShow;
    public static boolean googleAd;
    public static boolean fbAD;
    public static boolean unityAd;

    private static AdMobRewardedVideoAdProxy adMobRewardedVideoAdProxy;
    private static FbRewardedVideoAdProxy fbRewardedVideoAdProxy;
    private static InterstitialProxy interstitialProxy;

    public static void init(Activity activity) {
        UnityAdMgr.init();
        adMobRewardedVideoAdProxy = new AdMobRewardedVideoAdProxy(activity);
        fbRewardedVideoAdProxy = new FbRewardedVideoAdProxy(activity);
        interstitialProxy = new InterstitialProxy(activity);
    }

    public static void showRewardedVideo() {
        if (adMobRewardedVideoAdProxy.isReady()) {
            adMobRewardedVideoAdProxy.show();
        } else if (fbRewardedVideoAdProxy.isReady()) {
            fbRewardedVideoAdProxy.show();
        } else if (UnityAdMgr.canShowAds(AdConfig.unityRewardedVideoId)) {
            UnityAdMgr.showAds(AdConfig.unityRewardedVideoId, UnityAdMgr.Type.Incentivized);
        } else {
            loadToShow = true;
        }
    }

    /**
     * Called by a rewarded source that has just loaded while the game waits: that source is ready now.
     */
    public static void judgeLoadToShow() {
        showRewardedVideo();
    }

    public static void showInterstitial() {
        interstitialProxy.show();
    }

    public static void rewardedVidowReward() {
        Cocos2dxJavascriptJavaBridge.evalString("AdMgr.rewardedVidowReward()");
    }

    public static void interstitialAdClose() {
        Cocos2dxJavascriptJavaBridge.evalString("AdMgr.interstitialAdClose()");
    }

    public static void onResume(Context context) {
        adMobRewardedVideoAdProxy.onResume(context);
    }

    public static void onPause(Context context) {
        adMobRewardedVideoAdProxy.onPause(context);
    }

    public static void onDestroy(Context context) {
        adMobRewardedVideoAdProxy.onDestroy(context);
        fbRewardedVideoAdProxy.onDestroy(context);
    }
}
