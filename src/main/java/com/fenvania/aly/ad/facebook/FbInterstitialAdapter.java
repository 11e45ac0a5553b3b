/*
 * Wraps one Facebook interstitial unit in the AdAdapter interface. load and show post their SDK
 * calls to the UI thread. The listener set in the constructor forwards load, error, display and
 * dismiss events to the owning InterstitialProxy, passing this adapter's source, unit id and
 * index. Each step also logs an analytics event tagged with the unit, and show and dismiss update
 * AdMgr's shared play state.
 */
package com.fenvania.aly.ad.facebook;

import android.app.Activity;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;
import com.fenvania.aly.ad.AdConfig;
import com.fenvania.aly.ad.AdMgr;
import com.fenvania.aly.ad.InterstitialProxy;
import com.fenvania.aly.ad.base.AdAdapter;
import com.fenvania.aly.analysis.AnalyzeMgr;
import com.fenvania.aly.utils.LogUtil;

import java.util.Date;
import java.util.HashMap;

public class FbInterstitialAdapter extends AdAdapter {


    private static final String TAG = "FbInterstitialAdapter";

    /**
     * Tags for request, fill, click and show events; the constructor fills them and nothing
     * changes them afterwards.
     */
    HashMap<String, String> map = new HashMap<>();
    /**
     * Tags for failed fills; onError adds ad_cause here, so the map always carries the most recent
     * error code.
     */
    HashMap<String, String> mapError = new HashMap<>();


    private InterstitialAd ad;

    public FbInterstitialAdapter(Activity activity, InterstitialProxy adProxy, String unitId, int index) {
        super(activity, adProxy, unitId, index);

        // The ad must exist before setAdListener runs, because setAdListener attaches the listener
        // to it.
        ad = new InterstitialAd(activity, unitId);
        setAdListener();
        adSource = AdConfig.AdSource.FACEBOOK;
        map.put("ad_source", "facebook");
        map.put("ad_id", unitId);

        mapError.put("ad_source", "facebook");
        mapError.put("ad_id", unitId);
    }

    @Override
    protected void setAdListener() {

        ad.setAdListener(new InterstitialAdListener() {

            @Override
            public void onAdLoaded(Ad ad) {
                LogUtil.e(TAG, "onAdLoaded " + unitId);
                adProxy.onAdLoaded(adSource, unitId,index);
                AnalyzeMgr.getSingleton().LogEvent("FishingKing_ad_fill", map);
            }

            @Override
            public void onError(Ad ad, AdError adError) {
                LogUtil.e(TAG, "onError " + adError.getErrorMessage() + "   " + unitId);
                adProxy.onAdError(adSource, unitId, adError.getErrorCode(),index);

                // Logged under the same event name as a successful fill; only the ad_cause tag
                // tells a failure apart.
                mapError.put("ad_cause", adError.getErrorCode() + "");
                AnalyzeMgr.getSingleton().LogEvent("FishingKing_ad_fill", mapError);
            }


            @Override
            public void onLoggingImpression(Ad ad) {
            }

            @Override
            public void onInterstitialDisplayed(Ad ad) {
                adProxy.onAdDisplayed(adSource, unitId,index);
            }

            @Override
            public void onInterstitialDismissed(Ad ad) {
                // The proxy hears of the close first, and then AdMgr does.
                adProxy.onAdClosed(adSource, unitId,index);
                AdMgr.interstitialAdClose();
            }

            @Override
            public void onAdClicked(Ad ad) {
                AnalyzeMgr.getSingleton().LogEvent("FishingKing_ad_click", map);
            }
        });

    }

    @Override
    public void load() {
        LogUtil.e(TAG, "request load " + unitId);
        // loadAd runs later on the UI thread, so the request event below is logged before the load
        // has actually started.
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                ad.loadAd();
            }
        });

        AnalyzeMgr.getSingleton().LogEvent("FishingKing_ad_request", map);
    }

    @Override
    public boolean isReady() {
        LogUtil.e(TAG, "ready " + unitId + "  " + ad.isAdLoaded());
        // A loaded ad that the SDK has since invalidated counts as not ready.
        return ad.isAdLoaded() && !ad.isAdInvalidated();
    }

    @Override
    public void show() {
        LogUtil.e(TAG, "show " + unitId + "; index " + index);
        // This flag and lastPlayTime are set as soon as show is posted, not when the SDK reports
        // the ad as displayed.
        AdMgr.causeAdLeavingApplication = true;

        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                ad.show();
            }
        });

        AdMgr.lastPlayTime = new Date();
        AnalyzeMgr.getSingleton().LogEvent("FishingKing_ad_show", map);
    }


}
