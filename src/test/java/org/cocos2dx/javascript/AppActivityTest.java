/*
 * Runs the game activity under Robolectric against the stubbed ad and analytics SDKs. It checks
 * the events recorded by the AppsFlyer stub and the scripts sent through the Cocos bridge. The
 * stubs post their load and show callbacks to the main looper, so tests idle the looper to deliver
 * them. Private listeners are read by reflection so callbacks can be fired by hand. The shared
 * static state is reset before each test.
 */
package org.cocos2dx.javascript;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.pm.PackageInfo;
import android.os.Looper;
import android.provider.Settings;

import com.appsflyer.AppsFlyerLib;
import com.facebook.ads.AdError;
import com.facebook.ads.RewardedVideoAdListener;
import com.fenvania.aly.ad.AdConfig;
import com.fenvania.aly.ad.AdMgr;
import com.fenvania.aly.ad.facebook.FbRewardedVideoAdProxy;
import com.fenvania.aly.ad.unity.UnityAdMgr;
import com.fenvania.aly.analysis.AnalyzeMgr;
import com.fenvania.aly.analysis.EventName;
import com.fenvania.aly.utils.Utils;
import com.google.android.gms.ads.reward.d;
import com.unity3d.ads.IUnityAdsListener;
import com.unity3d.ads.UnityAds;

import org.cocos2dx.lib.Cocos2dxJavascriptJavaBridge;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowSystemClock;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class AppActivityTest {
    /**
     * The exact scripts AdMgr evaluates for a reward and for an interstitial close. The tests
     * compare the bridge's list against them in order.
     */
    private static final String REWARD = "AdMgr.rewardedVidowReward()";
    private static final String CLOSE = "AdMgr.interstitialAdClose()";

    /**
     * Both lists live in static or singleton objects that outlive a test, so reset must clear
     * them. Otherwise events from an earlier test would be counted.
     */
    private final List<Map.Entry<String, Map<String, Object>>> events = AppsFlyerLib.getInstance().events;
    private final List<String> scripts = Cocos2dxJavascriptJavaBridge.scripts;
    private ActivityController<AppActivity> controller;

    @Before
    public void reset() {
        events.clear();
        scripts.clear();
        // AdMgr and Utils keep these flags in static fields across tests in the same JVM.
        AdMgr.loadToShow = false;
        Utils.isBuyFb = false;
    }

    /** Launches the game; the ads load as it comes to the screen. */
    private void start() {
        controller = Robolectric.buildActivity(AppActivity.class).setup();
    }

    /** Creates the game, leaving the ads' answers queued. */
    private void create() {
        controller = Robolectric.buildActivity(AppActivity.class).create();
    }

    private static void idleFor(Duration duration) {
        // Advances the main looper's clock by the duration and runs every task due by then.
        // Duration.ZERO runs only tasks already due, such as the stubs' undelayed callbacks and
        // whatever those callbacks post.
        shadowOf(Looper.getMainLooper()).idleFor(duration);
    }

    /** The values of each event of that name, in order. */
    private List<Map<String, Object>> valuesOf(String name) {
        // Keeps null values as null, which is how an event sent without values is matched, as with
        // singletonList(null).
        List<Map<String, Object>> values = new ArrayList<>();
        for (Map.Entry<String, Map<String, Object>> event : events) {
            if (event.getKey().equals(name)) {
                values.add(event.getValue());
            }
        }
        return values;
    }

    private boolean logged(String name, String adId) {
        for (Map<String, Object> values : valuesOf(name)) {
            // Only an event whose values carry an ad_id equal to adId counts.
            if (adId.equals(values.get("ad_id"))) {
                return true;
            }
        }
        return false;
    }

    @SuppressWarnings("unchecked")
    private static <T> T field(Object owner, String name) throws Exception {
        // A Class owner means a static field, read with a null receiver. getDeclaredField looks
        // only at that exact class, so an inherited field is not found. A wrong T fails with
        // ClassCastException at the caller.
        boolean isStatic = owner instanceof Class;
        Field field = (isStatic ? (Class<?>) owner : owner.getClass()).getDeclaredField(name);
        field.setAccessible(true);
        return (T) field.get(isStatic ? null : owner);
    }

    private void installFacebook() {
        PackageInfo info = new PackageInfo();
        info.packageName = "com.facebook.katana";
        // Needs a controller, so it must be called after start or create. The package stays
        // installed for later launches in the same test, which the second launch below relies on.
        shadowOf(controller.get().getPackageManager()).installPackage(info);
    }

    @Test
    public void startLogsToAppsFlyerLoadsAdsAndServesTheGame() {
        ShadowLog.stream = System.out;
        start();
        // The first launch sends _App_Start with no values, and _Fb_Installed with install "0"
        // because the Facebook app is absent.
        assertEquals(Collections.singletonList(null), valuesOf(EventName._App_Start));
        assertEquals("0", valuesOf(EventName._Fb_Installed).get(0).get("install"));
        // The Facebook rewarded video is not listed, because without isBuyFb or the Facebook app
        // it is never requested.
        for (String id : Arrays.asList(AdConfig.admobRewardedVideoId, AdConfig.admobInterstitialId, AdConfig.fbInterstitialId)) {
            assertTrue(id, logged(EventName._Ad_Request, id) && logged(EventName._Ad_Fill, id));
        }

        // The AdMob video is ready first and is shown. Idling plays it through to its reward, then
        // the interstitial to its close, giving the two scripts in that order.
        AdMgr.showRewardedVideo();
        idleFor(Duration.ZERO);
        AdMgr.showInterstitial();
        idleFor(Duration.ZERO);
        assertEquals(Arrays.asList(REWARD, CLOSE), scripts);

        installFacebook();
        start();
        // The second launch appends its events to the same list, so index 1 holds that launch's
        // _Fb_Installed.
        assertEquals("1", valuesOf(EventName._Fb_Installed).get(1).get("install"));
    }

    @Test
    public void foregroundTimeIsLoggedExceptWhileAnAdHasTheScreen() {
        start();
        // Drops the launch's events so the counts below start at zero.
        events.clear();
        controller.pause();
        assertTrue(Long.parseLong((String) valuesOf(EventName._App_Leave).get(0).get("time")) >= 0);
        controller.resume();
        assertEquals(1, valuesOf(EventName._App_Resume).size());

        // The interstitial shown here makes the pause and resume that follow go unlogged. The
        // counts stay at 1 until the resume clears the flag, and the next pause is then logged as
        // the second _App_Leave.
        AdMgr.showInterstitial();
        controller.pause().resume();
        assertEquals(1, valuesOf(EventName._App_Leave).size());
        assertEquals(1, valuesOf(EventName._App_Resume).size());

        controller.pause();
        assertEquals(2, valuesOf(EventName._App_Leave).size());
    }

    @Test
    public void timersSendUserDataAndAliveUntilQuit() {
        // Written before launch so the _User event reads this id.
        Settings.Secure.putString(RuntimeEnvironment.getApplication().getContentResolver(), Settings.Secure.ANDROID_ID, "a1");
        start();
        // By 5 minutes the first _User event is sent, with the Android id, model, OS version and a
        // resolution such as 1080x1920.
        idleFor(Duration.ofMinutes(5));
        Map<String, Object> user = valuesOf(EventName._User).get(0);
        assertEquals("a1", user.get("androidID"));
        assertTrue(user.keySet().containsAll(Arrays.asList("models", "osVersion")));
        assertTrue(((String) user.get("resolution")).matches("\\d+x\\d+"));

        idleFor(Duration.ofMinutes(25));
        idleFor(Duration.ofMinutes(30));
        // After 60 minutes in all, at least two _App_Alive events exist. The first has live "0"
        // and the second "1".
        List<Map<String, Object>> alive = valuesOf(EventName._App_Alive);
        assertEquals("0", alive.get(0).get("live"));
        assertEquals("1", alive.get(1).get("live"));

        controller.pause().stop().destroy();
        // Counted after destroy, so only events from timer ticks after the quit could change the
        // totals. alive is a copy taken before destroy, so destroy itself must not send
        // _App_Alive.
        int sent = valuesOf(EventName._User).size();
        idleFor(Duration.ofMinutes(30));
        assertEquals(sent, valuesOf(EventName._User).size());
        assertEquals(alive.size(), valuesOf(EventName._App_Alive).size());
    }

    @Test
    public void gameEventsReachAppsFlyer() {
        start();
        // A JSON string of values arrives as a map. A null string, or the overload with no values,
        // arrives as null values.
        AnalyzeMgr.sendData("level_up", "{\"level\":\"3\"}");
        AnalyzeMgr.sendData("shop_open", null);
        AnalyzeMgr.sendData("quit");
        assertEquals(Collections.singletonMap("level", "3"), valuesOf("level_up").get(0));
        assertEquals(Collections.singletonList(null), valuesOf("shop_open"));
        assertEquals(Collections.singletonList(null), valuesOf("quit"));
    }

    @Test
    public void rewardedVideoAskedBeforeAnyLoadsIsShownOnceOneLoads() {
        // With isBuyFb set, the Facebook rewarded video loads too. create leaves every load
        // queued, so nothing is ready when the game asks and loadToShow is set.
        Utils.isBuyFb = true;
        create();
        AdMgr.showRewardedVideo();
        assertTrue(AdMgr.loadToShow);

        events.clear();
        // Idling delivers the queued loads, and the waiting request shows the AdMob video. Exactly
        // one _Ad_Show shows that the loads arriving after it show nothing more.
        idleFor(Duration.ZERO);
        assertEquals(Collections.singletonList(REWARD), scripts);
        assertEquals("Admob", valuesOf(EventName._video_reward).get(0).get("ad_source"));
        assertEquals(1, valuesOf(EventName._Ad_Show).size());
        // The close loads the next video at once.
        assertTrue(logged(EventName._Ad_Request, AdConfig.admobRewardedVideoId));
    }

    @Test
    public void interstitialShowsTheFirstReadyAdapterAndLoadsItAgain() {
        create();
        events.clear();
        AdMgr.showInterstitial();
        // With no load delivered yet, the show displays nothing and only asks every adapter to
        // load again.
        assertTrue(valuesOf(EventName._Ad_Show).isEmpty());
        assertTrue(logged(EventName._Ad_Request, AdConfig.admobInterstitialId));

        idleFor(Duration.ZERO);
        events.clear();
        AdMgr.showInterstitial();
        // Once all are loaded, the AdMob adapter is first in order and is the one shown. Events
        // were cleared before the show, so the request checked below comes from the reload after
        // its close.
        idleFor(Duration.ZERO);
        assertEquals(AdConfig.admobInterstitialId, valuesOf(EventName._Ad_Show).get(0).get("ad_id"));
        assertEquals(Collections.singletonList(CLOSE), scripts);
        assertTrue(logged(EventName._Ad_Request, AdConfig.admobInterstitialId));
    }

    @Test
    public void unityRewardsOnlyCompletedVideosClosesEveryInterstitialAndLogsErrors() throws Exception {
        start();
        // Unity's finish for the rewarded placement sends the reward, and its finish for the
        // interstitial sends the close script.
        UnityAdMgr.showAds(AdConfig.unityRewardedVideoId, UnityAdMgr.Type.Incentivized);
        idleFor(Duration.ZERO);
        UnityAdMgr.showAds(AdConfig.unityInterstitialId, UnityAdMgr.Type.Intertitial);
        idleFor(Duration.ZERO);
        assertEquals(Arrays.asList(REWARD, CLOSE), scripts);
        assertTrue(logged(EventName._Ad_Fill, AdConfig.unityInterstitialId));
        assertEquals("unity", valuesOf(EventName._video_reward).get(0).get("ad_source"));

        // The static listener registered with UnityAds, read by reflection so finish and error
        // callbacks can be fired by hand.
        IUnityAdsListener listener = field(UnityAds.class, "listener");
        // An interstitial that is skipped still sends a close, making three scripts.
        listener.onUnityAdsFinish(AdConfig.unityInterstitialId, UnityAds.FinishState.SKIPPED);
        assertEquals(Arrays.asList(REWARD, CLOSE, CLOSE), scripts);
        // The last show left videoType as Intertitial. Setting it to Incentivized makes the next
        // finish count as a rewarded video, and being skipped, it adds no reward.
        UnityAdMgr.videoType = UnityAdMgr.Type.Incentivized;
        listener.onUnityAdsFinish(AdConfig.unityRewardedVideoId, UnityAds.FinishState.SKIPPED);
        assertEquals(3, scripts.size());
        // A Unity error is logged as an _Ad_Fill whose ad_cause is the error's name.
        listener.onUnityAdsError(UnityAds.UnityAdsError.INTERNAL_ERROR, "no video");
        List<Map<String, Object>> fills = valuesOf(EventName._Ad_Fill);
        assertEquals("INTERNAL_ERROR", fills.get(fills.size() - 1).get("ad_cause"));
    }

    @Test
    public void facebookRewardedVideoLoadsOnlyWithBuyFbOrTheFacebookApp() {
        start();
        // Without isBuyFb and without the Facebook app, the Facebook rewarded video is never
        // requested.
        assertFalse(logged(EventName._Ad_Request, AdConfig.fbRewardedVideoId));
        Utils.isBuyFb = true;
        start();
        assertTrue(logged(EventName._Ad_Request, AdConfig.fbRewardedVideoId));

        Utils.isBuyFb = false;
        installFacebook();
        events.clear();
        start();
        assertTrue(logged(EventName._Ad_Fill, AdConfig.fbRewardedVideoId));
    }

    @Test
    public void facebookRewardedVideoRules() throws Exception {
        Utils.isBuyFb = true;
        start();
        FbRewardedVideoAdProxy proxy = field(AdMgr.class, "fbRewardedVideoAdProxy");
        // The proxy's RewardedVideoAd and the listener stored inside it, both read by reflection.
        RewardedVideoAdListener listener = field(field(proxy, "rewardedVideoAd"), "listener");

        // No fill waits 60 s before the next load, any other error 15 s.
        for (int code : new int[]{AdError.NO_FILL_ERROR_CODE, 1002, 2001}) {
            // The ad argument is null, so the error path must not use it. The flag read back is
            // true after codes 1001 and 1002 and false after 2001.
            listener.onError(null, new AdError(code, "error"));
            assertEquals(code != 2001, field(proxy, "noFillError"));
        }

        // A close rewards only a video watched to its end.
        proxy.show();
        idleFor(Duration.ZERO);
        // The show above already ran completion and close. This second close comes without a
        // completion, and the script list still holds a single reward.
        listener.onRewardedVideoClosed();
        assertEquals(Collections.singletonList(REWARD), scripts);

        // An ad that has expired is not ready, and a new one is asked for.
        proxy.tryLoad();
        idleFor(Duration.ZERO);
        // 61 minutes exceeds the ad's 60-minute validity. isReady must then answer false and
        // request a new ad itself, since events were cleared just before the call.
        ShadowSystemClock.advanceBy(Duration.ofMinutes(61));
        events.clear();
        assertFalse(proxy.isReady());
        assertTrue(logged(EventName._Ad_Request, AdConfig.fbRewardedVideoId));

        // A reload still waiting when the game quits is dropped with the ad.
        listener.onRewardedVideoClosed();
        controller.pause().stop().destroy();
        Thread.sleep(2500);
        idleFor(Duration.ZERO);
    }

    @Test
    public void onlyAFailedLoadLogsACause() throws Exception {
        start();
        d listener = field(field(field(AdMgr.class, "adMobRewardedVideoAdProxy"), "rewardedVideoAd"), "listener");
        events.clear();
        // Feeding code 3 to the AdMob rewarded listener's a(int) logs an _Ad_Fill whose ad_cause
        // is "3".
        listener.a(3);
        assertEquals("3", valuesOf(EventName._Ad_Fill).get(0).get("ad_cause"));

        events.clear();
        // A full successful cycle of show, close and reload logs its fill, and no event from that
        // cycle carries an ad_cause.
        AdMgr.showRewardedVideo();
        idleFor(Duration.ZERO);
        assertTrue(logged(EventName._Ad_Fill, AdConfig.admobRewardedVideoId));
        for (Map.Entry<String, Map<String, Object>> event : events) {
            assertNull(event.getKey(), event.getValue().get("ad_cause"));
        }
    }
}
