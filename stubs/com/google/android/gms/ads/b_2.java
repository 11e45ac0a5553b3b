// Stand-in for the AdMob SDK's interstitial listener, under the short name the game calls. Every callback is empty.
package com.google.android.gms.ads;

public class b_2 {
    /** Loaded. */
    public void a() {
    }

    /** Failed to load, with the error code. */
    public void a(int errorCode) {
    }

    /** Opened. */
    public void b() {
    }

    /** Closed. */
    public void c() {
    }

    /** Left the application. */
    public void d() {
    }

    /** Clicked. */
    public void e() {
    }

    /** Impression. */
    public void f() {
    }
}
