// Stand-in for the ad mediation logger the game calls: logs through android.util.Log.
package b.a.a.a.d;

import android.util.Log;

public class AdLogger {
    public static void debug(String tag, String message) {
        Log.d(tag, message);
    }

    public static void info(String tag, String message) {
        Log.i(tag, message);
    }
}
