/*
 * Adapts one Unity Ads placement to AdAdapter. Readiness checks and showing go straight to
 * UnityAds, while load and setAdListener do nothing, because events arrive through UnityAdMgr's
 * shared listener. show marks the ad as an interstitial, updates AdMgr's play state and logs a
 * show event.
 */
package com.fenvania.aly.ad.unity;

import android.app.Activity;

import com.fenvania.aly.ad.AdConfig;
import com.fenvania.aly.ad.AdMgr;
import com.fenvania.aly.ad.base.AdAdapter;
import com.fenvania.aly.ad.base.AdProxy;
import com.fenvania.aly.analysis.AnalyzeMgr;
import com.fenvania.aly.utils.LogUtil;
import com.unity3d.ads.UnityAds;

import java.util.Date;
import java.util.HashMap;

public class UnityInterstitialProxy extends AdAdapter {

    String tag = "UnityInterstitialProxy";

    HashMap<String, String> map = new HashMap<>();

    public UnityInterstitialProxy(Activity activity, AdProxy adProxy, String unitId, int index) {
        super(activity, adProxy, unitId, index);

        adSource = AdConfig.AdSource.UNITY;

        map.put("ad_source", "unity");
        map.put("ad_id", unitId);
    }

    /**
     * Left empty: loading is up to the Unity SDK that UnityAdMgr.init initializes.
     */
    @Override
    public void load() {

    }

    @Override
    protected void setAdListener() {

    }

    @Override
    public boolean isReady() {
        LogUtil.e(tag, " show " + unitId);
        return UnityAds.isReady(unitId);
    }

    @Override
    public void show() {
        // This must be set before show, so that UnityAdMgr sends the finish to
        // AdMgr.interstitialAdClose() rather than a reward.
        UnityAdMgr.videoType = UnityAdMgr.Type.Intertitial;
        AdMgr.causeAdLeavingApplication = true;
        LogUtil.e(tag, " show " + unitId);

        // Readiness is not checked here; isReady is the check.
        UnityAds.show(activity, unitId);

        AdMgr.lastPlayTime = new Date();

        AnalyzeMgr.getSingleton().LogEvent("FishingKing_ad_show", map);
    }

}
