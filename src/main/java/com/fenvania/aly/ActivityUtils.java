package com.fenvania.aly;

import android.app.Activity;

import org.cocos2dx.javascript.AppActivity;

public class ActivityUtils {
    /**
     * The running game activity, set in its onCreate.
     */
    public static Activity getMainActivity() {
        return AppActivity.app;
    }
}
