// Stand-in for the AdMob SDK's rewarded video listener, under the short name the game calls.
package com.google.android.gms.ads.reward;

public interface d {
    /** Loaded. */
    void a();

    /** Opened. */
    void b();

    /** Started. */
    void c();

    /** Closed. */
    void d();

    /** Rewarded. */
    void a(b_2 rewardItem);

    /** Left the application. */
    void e();

    /** Completed. */
    void f();

    /** Failed to load, with the error code. */
    void a(int errorCode);
}
