package org.cocos2dx.javascript;

import android.app.Activity;
import android.os.Bundle;

import com.fenvania.aly.ad.AdMgr;
import com.fenvania.aly.analysis.AnalyzeMgr;

/**
 * The game's activity: starts analytics and ads, and reports the time in the foreground.
 */
public class AppActivity extends Activity {
    public static AppActivity app;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        app = this;
        AnalyzeMgr.init(this);
        AdMgr.init(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        AnalyzeMgr.onAppResume();
        // The player is back from any ad, so the next pause is logged again.
        AdMgr.causeAdLeavingApplication = false;
        AdMgr.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        AnalyzeMgr.onAppPause();
        AdMgr.onPause(this);
    }

    @Override
    protected void onDestroy() {
        AnalyzeMgr.onAppQuit();
        AdMgr.onDestroy(this);
        super.onDestroy();
    }
}
