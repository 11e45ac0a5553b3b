/*
 * Static helpers that read device facts: whether the Facebook app is installed, the Android id,
 * the screen size in pixels, the model, the OS release, and the current wall-clock time in
 * milliseconds.
 */
package com.fenvania.aly.utils;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.provider.Settings;
import android.util.DisplayMetrics;

public class Utils {
    /**
     * Lets the Facebook rewarded video load even without the Facebook app.
     */
    public static boolean isBuyFb;

    public static boolean isFacebookExist(Context context) {
        try {
            // getPackageInfo throws NameNotFoundException for a package that is not installed, so
            // the catch is the "not installed" answer. Flags 0 asks for no extra details.
            context.getPackageManager().getPackageInfo("com.facebook.katana", 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    public static long getCurrentTimes() {
        return System.currentTimeMillis();
    }

    public static String getAndroidId(Context context) {
        return Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
    }

    /**
     * Width and height of the screen in pixels.
     */
    public static int[] getWindow(Context context) {
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        // Index 0 is the width and index 1 the height. Both come from the current display metrics,
        // so they follow the screen's orientation.
        return new int[]{metrics.widthPixels, metrics.heightPixels};
    }

    public static String getModel() {
        return Build.MODEL;
    }

    public static String getVersion() {
        return Build.VERSION.RELEASE;
    }
}
