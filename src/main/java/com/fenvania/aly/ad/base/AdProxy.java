package com.fenvania.aly.ad.base;

import com.fenvania.aly.ad.AdConfig;

/**
 * Hears the callbacks of the ad adapters it owns; index tells the adapters apart.
 */
public interface AdProxy {
    void onAdLoaded(AdConfig.AdSource adSource, String unitId, int index);

    void onAdError(AdConfig.AdSource adSource, String unitId, int code, int index);

    void onAdDisplayed(AdConfig.AdSource adSource, String unitId, int index);

    void onAdClosed(AdConfig.AdSource adSource, String unitId, int index);
}
