/*
 * Gathers device details once, starts two timers, and sends each analytics event through the Map
 * overload of LogEvent, which logs the event and its pairs and hands them to AppsFlyer with the
 * stored context. The String overloads, sendData and the lifecycle hooks all reach that path
 * through the lazily created singleton. The context, userData and both timers are set only in
 * init, so init must run before events are sent. Resume and pause events are skipped while AdMgr
 * flags that an ad made the user leave the app.
 */
package com.fenvania.aly.analysis;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;

import com.appsflyer.AppsFlyerLib;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.fenvania.aly.ad.AdMgr;
import com.fenvania.aly.utils.TimeTask;
import com.fenvania.aly.utils.Utils;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.TimerTask;

public class AnalyzeMgr
{

    private static final String Tag = "AnalyzeMgr";
    private static volatile AnalyzeMgr singleton;
    /**
     * Set when the class loads and reset on each counted resume, so a pause with no earlier resume
     * measures from class load.
     */
    private static long enterTime = Utils.getCurrentTimes();

    private static Context mContext;
    static Map<String, Object> userData;

    /**
     * 1000 * 60 * 30 = 1,800,000, thirty minutes if TimeTask counts milliseconds; delayTime below
     * gives 300,000 by the same reckoning.
     */
    private static int appLiveDelayTime = 1000 * 60 * 30;
    /**
     * 0 until the first alive event is sent, then 1, so the first report can be told from later
     * ones.
     */
    private static int index = 0;

    private static TimeTask appLiveTask;


    private AnalyzeMgr()
    {
    }

    private final int delayTime = 1000 * 60 * 5;
    private TimeTask task;


    /**
     * Double-checked locking; the volatile field lets other threads see a fully built instance.
     */
    public static AnalyzeMgr getSingleton() {

        if (singleton == null) {
            synchronized (AnalyzeMgr.class) {

                if (singleton == null) {
                    singleton = new AnalyzeMgr();
                }

            }
        }
        return singleton;
    }


    public static void init(Context context) {
        mContext = context;


        // Built once here and reused unchanged by every periodic user event.
        userData = new HashMap<>();
        userData.put("androidID", Utils.getAndroidId(mContext));
        int[] pixel = Utils.getWindow(mContext);
        userData.put("resolution", pixel[0] + "x" + pixel[1]);
        userData.put("models", Utils.getModel());
        userData.put("osVersion", Utils.getVersion());

        getSingleton().startTimer();

        getSingleton().LogEvent(EventName._App_Start);

        Map<String, Object> fbInstallData = new HashMap<>();
        fbInstallData.put("install", Utils.isFacebookExist(context) ? "1" : "0");
        getSingleton().LogEvent(EventName._Fb_Installed, fbInstallData);

        startAppLiveTimer();
    }


    private void startTimer() {
        task = new TimeTask(delayTime, new TimerTask()
        {
            @Override
            public void run() {
                getSingleton().LogEvent(EventName._User, userData);
            }
        });
        task.start();
    }

    private static void startAppLiveTimer() {
        appLiveTask = new TimeTask(appLiveDelayTime, new TimerTask()
        {
            @Override
            public void run() {
                Map<String, Object> map = new HashMap<>();
                // The first run reports "0"; index is then set to 1, so any later run reports "1".
                map.put("live", index + "");
                index = 1;
                getSingleton().LogEvent(EventName._App_Alive, map);
            }
        });
        appLiveTask.start();
    }

    /**
     * Parses values as a JSON object into a map; with null values only the name is logged and a
     * null map is passed on.
     */
    public void LogEvent(String eventName, String values) {
        Map<String, Object> objectFromData = null;
        if (values != null) {
            objectFromData = new Gson().fromJson(values, new TypeToken<Map<String, Object>>()
            {
            }.getType());

        } else {
            Log.e(Tag,"eventName" +eventName);
        }
        LogEvent(eventName, objectFromData);
    }


    public void LogEvent(String eventName, Map values) {
        Bundle bundle = new Bundle();
        if (values != null) {
            String message = eventName + "   ";
            Iterator iterator = values.entrySet().iterator();

            while (iterator.hasNext()) {
                Map.Entry entry = (Map.Entry) iterator.next();
                message += entry.getKey() + ":" + entry.getValue() + "   ";
                // Keys and values are turned into strings with toString, so a null key or value
                // throws a NullPointerException.
                bundle.putString(entry.getKey().toString(), entry.getValue().toString());
            }
            Log.e(Tag, message);
        } else {
            Log.e(Tag,"eventName  "+eventName);
        }

        //appflyer 打点
        AppsFlyerLib.getInstance().trackEvent(mContext, eventName, values);

    }

    public void LogEvent(String eventName) {
        // The cast picks the Map overload, since a bare null would match both the Map and String
        // versions.
        LogEvent(eventName, (Map) null);
    }


    public static void sendData(String eventName, String values) {

        getSingleton().LogEvent(eventName, values);
    }

    public static void sendData(String eventName) {

        getSingleton().LogEvent(eventName);
    }


    public static void onAppResume() {
        if (!AdMgr.causeAdLeavingApplication) {
            enterTime = Utils.getCurrentTimes();
            getSingleton().LogEvent(EventName._App_Resume);
        }

    }

    public static void onAppPause() {
        if (!AdMgr.causeAdLeavingApplication) {
            // Elapsed time since the last counted resume, or since class load, sent as a string
            // under "time".
            long time = (Utils.getCurrentTimes() - enterTime);
            Map<String, Object> map = new HashMap<>();
            map.put("time", time + "");
            getSingleton().LogEvent(EventName._App_Leave, map);
        }


    }

    public static void onAppQuit() {
        // Both timers are created in init, so this needs init to have run first.
        getSingleton().task.stop();
        appLiveTask.stop();
    }

}
