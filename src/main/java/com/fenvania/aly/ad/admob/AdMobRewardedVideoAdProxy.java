/*
 * Obtains an ad object from j.a(context), attaches a listener and starts the first load from the
 * constructor. The listener drives reloading: d() reloads at once, while the reward callback and
 * load failures defer a reload by 15 seconds through delayToLoad. isReady() returns the object's
 * a() result, and show() updates shared AdMgr fields. The lifecycle methods forward the context,
 * and onDestroy also cancels waiting retries.
 */
package com.fenvania.aly.ad.admob;

import android.content.Context;

import com.google.android.gms.ads.j;
import com.google.android.gms.ads.reward.b_2;
import com.google.android.gms.ads.reward.c;
import com.google.android.gms.ads.reward.d;
import com.fenvania.aly.ActivityUtils;
import com.fenvania.aly.ad.AdConfig;
import com.fenvania.aly.ad.AdMgr;
import com.fenvania.aly.analysis.AnalyzeMgr;

import java.util.Date;
import java.util.HashMap;
import java.util.Timer;
import java.util.TimerTask;

public class AdMobRewardedVideoAdProxy{
    private static final String TAG = "RewardedVideoAdProxy";
    private c rewardedVideoAd;
    /** Runs every retry on one thread, and drops those still waiting at destroy. */
    private final Timer timer = new Timer();
    private String unitId;

    /**
     * ad_id is read from AdConfig once, here, while load() reads AdConfig.admobRewardedVideoId on
     * every call.
     */
    HashMap <String,String> map = new HashMap<>();
    HashMap <String,String> mapError = new HashMap<>();

    public AdMobRewardedVideoAdProxy(Context context) {
        rewardedVideoAd = j.a(context);
        rewardedVideoAd.a(createListener());


        map.put("ad_source","Admob");
        map.put("ad_id",AdConfig.admobRewardedVideoId);

        // Copied before any ad_cause exists, so map never gains that key; mapError keeps only the
        // latest failure code.
        mapError.putAll(map);

        // Runs after the listener is attached, so the first request's callbacks are received.
        load();
    }

    private d createListener(){
        return  new d(){

            @Override
            public void a() {
                // Clearing the flag before judgeLoadToShow makes the pending show run once per
                // flag set; googleAd is then set true until show() clears it.
                if (AdMgr.loadToShow) {
                    AdMgr.loadToShow = false;
                    AdMgr.judgeLoadToShow();
                }
                AdMgr.googleAd = true;
                AnalyzeMgr.getSingleton().LogEvent("FishingKing_ad_fill",map);
            }

            @Override
            public void b() {
            }

            @Override
            public void c() {
            }

            @Override
            public void d() {
                load();
            }

            @Override
            public void a(b_2 rewardItem) {
                AdMgr.rewardedVidowReward();

                delayToLoad();
                AnalyzeMgr.getSingleton().LogEvent("FishingKing_video_reward",map);
            }

            @Override
            public void e() {
                AnalyzeMgr.getSingleton().LogEvent("FishingKing_ad_click",map);

            }

            @Override
            public void f() {
            }

            @Override
            public void a(int errorCode) {
                // Each failure schedules another retry after 15 seconds, so failures keep retrying
                // until a load succeeds.
                delayToLoad();

                mapError.put("ad_cause",""+errorCode);
                AnalyzeMgr.getSingleton().LogEvent("FishingKing_ad_fill",mapError);
            }
        };
    }

    /**
     * Several delayToLoad calls within the window each schedule a retry, but only the first to fire
     * loads; the rest find the flag cleared. The flag is read and cleared on the main activity's
     * UI thread.
     */
    boolean delayLoading;
    private void delayToLoad(){
        delayLoading = true;

        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                ActivityUtils.getMainActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (delayLoading) {
                            delayLoading = false;
                            load();
                        }
                    }
                });
            }
        },1000 * 15);
    }

    private void load(){
        rewardedVideoAd.a(AdConfig.admobRewardedVideoId, AdMobMgr.createAdRequest());

        AnalyzeMgr.getSingleton().LogEvent("FishingKing_ad_request",map);
    }

    public boolean isReady() {
        return rewardedVideoAd.a();
    }

    public void show() {
        // googleAd stays false until the next a() fill callback sets it again.
        AdMgr.googleAd = false;
        rewardedVideoAd.b();
        AdMgr.causeAdLeavingApplication = true;
        AdMgr.lastPlayTime = new Date();

        AnalyzeMgr.getSingleton().LogEvent("FishingKing_ad_show",map);
    }

    public void onResume(Context context){
        rewardedVideoAd.b(context);
    }
    public void onPause(Context context){
        rewardedVideoAd.a(context);
    }
    public void onDestroy(Context context){
        // A cancelled Timer cannot schedule again, so any later delayToLoad call would throw
        // IllegalStateException.
        timer.cancel();
        rewardedVideoAd.c(context);
    }
}
