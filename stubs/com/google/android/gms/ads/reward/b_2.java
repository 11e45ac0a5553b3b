// Stand-in for the AdMob SDK's reward item, under the short name the game calls.
package com.google.android.gms.ads.reward;

public class b_2 {
}
