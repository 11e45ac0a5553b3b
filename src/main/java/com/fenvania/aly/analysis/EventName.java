/*
 * Holds the analytics event names as string constants that share one prefix, plus a nested holder
 * of parameter keys for ad events.
 */
package com.fenvania.aly.analysis;

public class EventName {
    /**
     * App lifecycle events; _App_Alive and _User are sent by the two timers in AnalyzeMgr.
     */
    public static final String _App_Start = "FishingKing_app_start";
    public static final String _App_Resume = "FishingKing_app_resume";
    public static final String _App_Leave = "FishingKing_app_leave";
    public static final String _App_Alive = "FishingKing_app_live";
    public static final String _User = "FishingKing_user";

    public static final String _Ad_Request = "FishingKing_ad_request";
    public static final String _Ad_Fill = "FishingKing_ad_fill";
    public static final String _Ad_Show = "FishingKing_ad_show";
    public static final String _Ad_Click = "FishingKing_ad_click";
    public static final String _ad_trigger_show = "FishingKing_ad_trigger_show";

    public static final String _video_reward = "FishingKing_video_reward";

    public static final String _adscreen_show = "FishingKing_adscreen_show";
    public static final String _adscreen_complete = "FishingKing_adscreen_complete";


    public static final String _Ad_AppsFlyer = "FishingKing_af_channel";
    /**
     * Sent once at init, with "install" set to "1" or "0" from Utils.isFacebookExist.
     */
    public static final String _Fb_Installed = "FishingKing_fb_install";




    /**
     * Parameter keys for the values map of an ad event, not event names.
     */
    public class EventAdKey{
        public static final String _Ad_Source = "ad_source"; // 广告平台
        public static final String _Ad_Id = "ad_id"; // 广告id
        public static final String _Ad_Cause = "ad_cause"; // 广告原因
    }
}
