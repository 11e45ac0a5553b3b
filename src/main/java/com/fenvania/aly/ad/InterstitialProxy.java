/*
 * Builds the AdMob, Facebook and Unity interstitial adapters, starts a load on every one of them,
 * and shows the first adapter that reports ready. The adapters call back through AdProxy. A close
 * reloads only the adapter that closed, while load, error and display callbacks are only logged.
 * Nothing retries on its own, so an ad reaches the screen only when the game calls show.
 */
package com.fenvania.aly.ad;

import android.app.Activity;

import com.fenvania.aly.ad.admob.AdMobInterstitialAdProxy;
import com.fenvania.aly.ad.base.AdAdapter;
import com.fenvania.aly.ad.base.AdProxy;
import com.fenvania.aly.ad.facebook.FbInterstitialAdapter;
import com.fenvania.aly.ad.unity.UnityInterstitialProxy;
import com.fenvania.aly.utils.LogUtil;

/**
 * Owns one interstitial adapter per source; adapters[index] is the adapter built with that index, and a
 * lower index is shown first.
 */
public class InterstitialProxy implements AdProxy {
    private static final String TAG = "InterstitialProxy";

    private final AdAdapter[] adapters;

    public InterstitialProxy(Activity activity) {
        adapters = new AdAdapter[]{
                new AdMobInterstitialAdProxy(activity, this, AdConfig.admobInterstitialId, 0),
                new FbInterstitialAdapter(activity, this, AdConfig.fbInterstitialId, 1),
                new UnityInterstitialProxy(activity, this, AdConfig.unityInterstitialId, 2)};
        // Loading at construction lets an ad be ready by the time the game first asks for one.
        loadAll();
    }

    private void loadAll() {
        for (AdAdapter adapter : adapters) {
            adapter.load();
        }
    }

    public void show() {
        for (AdAdapter adapter : adapters) {
            if (adapter.isReady()) {
                adapter.show();
                return;
            }
        }
        // When no adapter is ready, nothing is shown and every adapter is asked to load again,
        // including any load still pending. The game has to call show again later.
        loadAll();
    }

    @Override
    public void onAdLoaded(AdConfig.AdSource adSource, String unitId, int index) {
        LogUtil.e(TAG, "loaded " + adSource + " " + unitId);
    }

    @Override
    public void onAdError(AdConfig.AdSource adSource, String unitId, int code, int index) {
        LogUtil.e(TAG, "error " + code + " " + adSource + " " + unitId);
    }

    @Override
    public void onAdDisplayed(AdConfig.AdSource adSource, String unitId, int index) {
        LogUtil.e(TAG, "displayed " + adSource + " " + unitId);
    }

    @Override
    public void onAdClosed(AdConfig.AdSource adSource, String unitId, int index) {
        // Reloads only the adapter that closed, so it can be ready for the next show. An index
        // outside 0 to 2 would throw here.
        adapters[index].load();
    }
}
