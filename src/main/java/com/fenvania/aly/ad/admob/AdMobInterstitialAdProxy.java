/*
 * Wraps one ad object for a single unit id and slot index, and relays its callbacks to the owning
 * AdProxy and to analytics. The constructor creates the object, registers the callbacks and fills
 * two event-parameter maps. load() posts the request to the UI thread, and the callbacks toggle
 * the loaded flag that isReady() returns. show() posts the display call to the UI thread and
 * updates shared AdMgr state.
 */
package com.fenvania.aly.ad.admob;

import android.app.Activity;

import com.google.android.gms.ads.b_2;
import com.google.android.gms.ads.d_2;
import com.fenvania.aly.ad.AdConfig;
import com.fenvania.aly.ad.AdMgr;
import com.fenvania.aly.ad.base.AdAdapter;
import com.fenvania.aly.ad.base.AdProxy;
import com.fenvania.aly.analysis.AnalyzeMgr;
import com.fenvania.aly.utils.LogUtil;

import java.util.Date;
import java.util.HashMap;

public class AdMobInterstitialAdProxy extends AdAdapter{
    private static final String TAG = "AdMobInterstitialAdapter";
    private com.google.android.gms.ads.i ad;
    /**
     * Carries only ad_source and ad_id, and is reused by the request, fill, show and click events;
     * mapError starts with the same pairs.
     */
    HashMap <String,String> map = new HashMap<>();
    HashMap <String,String> mapError = new HashMap<>();

    /**
     * Becomes true in the a() callback and false in b(), so isReady() stays true from a successful
     * load until the b() callback; a failed load leaves it unchanged.
     */
    private boolean loaded;

    public AdMobInterstitialAdProxy(Activity activity, AdProxy adProxy, String unitId, int index) {
        super(activity, adProxy,unitId,index);
        ad = new com.google.android.gms.ads.i(activity);
        ad.a(unitId);
        // Callbacks are registered in the constructor, before any caller can reach load(), so the
        // first request's results still reach adProxy.
        setAdListener();
        adSource = AdConfig.AdSource.ADMOB;

        map.put("ad_source","Admob");
        map.put("ad_id",unitId);

        mapError.put("ad_source","Admob");
        mapError.put("ad_id",unitId);
    }

    @Override
    protected void setAdListener() {
        ad.a(new b_2() {

            @Override
            public void a() {
                LogUtil.e(TAG,"onAdLoaded" + index +"   "+ unitId);
                super.a();
                loaded = true;
                adProxy.onAdLoaded(adSource,unitId,index);

                AnalyzeMgr.getSingleton().LogEvent("FishingKing_ad_fill",map);
            }

            @Override
            public void a(int errorCode) {
                LogUtil.e(TAG,"onAdFailedToLoad "+ errorCode + "  "+ unitId );
                super.a(errorCode);
                adProxy.onAdError(adSource,unitId,errorCode,index);

                // Each failure overwrites the previous ad_cause, and the event name matches the
                // success case, so only this key tells a failed fill from a successful one.
                mapError.put("ad_cause",""+errorCode);
                AnalyzeMgr.getSingleton().LogEvent("FishingKing_ad_fill",mapError);
            }

            @Override
            public void b() {
                super.b();
                loaded = false;
                adProxy.onAdDisplayed(adSource,unitId,index);
            }

            @Override
            public void c() {
                super.c();
                adProxy.onAdClosed(adSource,unitId,index);
                // The proxy is told first, then AdMgr is notified.
                AdMgr.interstitialAdClose();
            }

            @Override
            public void d() {
                super.d();
            }

            @Override
            public void e() {
                super.e();

                AnalyzeMgr.getSingleton().LogEvent("FishingKing_ad_click",map);
            }

            @Override
            public void f() {
                super.f();
            }



        });

    }

    @Override
    public void load() {
        LogUtil.e(TAG,"request load  " + unitId);
        // The request runs later on the UI thread, but the request event below is logged at once
        // on the calling thread, so it can precede the actual request.
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                ad.a(new d_2.a_2().a());
            }
        });
        AnalyzeMgr.getSingleton().LogEvent("FishingKing_ad_request",map);
    }

    @Override
    public boolean isReady() {
        LogUtil.e(TAG,"  isReady  " + unitId +"   "+loaded);
        return loaded;
    }

    @Override
    public void show() {
        LogUtil.e(TAG," show " + unitId + "; index " + index);
        // These AdMgr fields are set before the posted call runs, so lastPlayTime records when
        // show() was called; show() itself does not check isReady().
        AdMgr.causeAdLeavingApplication = true;
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                ad.a();
            }
        });
        AdMgr.lastPlayTime = new Date();
        AnalyzeMgr.getSingleton().LogEvent("FishingKing_ad_show",map);

    }

}
