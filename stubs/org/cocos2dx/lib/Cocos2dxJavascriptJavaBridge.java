// Stand-in for the Cocos2d-x engine's JavaScript bridge: keeps and logs the scripts it is given, and runs none.
package org.cocos2dx.lib;

import android.util.Log;

import java.util.ArrayList;
import java.util.List;

public class Cocos2dxJavascriptJavaBridge {
    /** The scripts given, in order. */
    public static final List<String> scripts = new ArrayList<>();

    public static void evalString(String value) {
        Log.i("Cocos2dxJavascriptJavaBridge", "evalString " + value);
        scripts.add(value);
    }
}
