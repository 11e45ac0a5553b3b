/*
 * Builds an ad request from the SDK's builder with no options set.
 */
package com.fenvania.aly.ad.admob;

import com.google.android.gms.ads.d_2;

public class AdMobMgr {
    public static d_2 createAdRequest() {
        return new d_2.a_2().a();
    }
}
