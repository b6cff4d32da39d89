/*
 * Drives the ten ad classes, an interstitial and a rewarded video for each of five networks, the
 * way the app starts them and the game asks for them. It checks readiness, the result code the
 * game receives and the reload afterwards. Setup clears the ad singletons, builds MainActivity
 * without creating it and registers it as FGMPlatform's activity. Results are read from
 * ExportJavaFunction.calls, filtered by FGMPlatform as caller and by callback name. The main
 * looper is advanced by hand, while timer-driven reloads need real waiting through waitFor. Static
 * flags such as failLoads, failShows and closeEarly on the SDK classes steer each test's outcome.
 */
package com.pelmenex.clothesforever.base.ad;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.applovin.sdk.AppLovinSdk;
import com.facebook.ads.AudienceNetworkAds;
import com.google.android.gms.ads.MobileAds;
import com.ironsource.mediationsdk.IronSource;
import com.synovia.dropbox.android.MainActivity;
import com.synovia.dropbox.android.RunningApp;
import com.vungle.warren.Vungle;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.function.BooleanSupplier;

import eldetia.game.Market.FGMPlatform;
import eldetia.game.browser.ExportJavaFunction;

/**
 * The ten ad classes as BaseActivity sets them up (MainActivity.initAd) and as FGMPlatform shows
 * them (J24, J25), against the ad SDK stand-ins.
 */
@RunWith(RobolectricTestRunner.class)
public class AdNetworksTest {
    /**
     * Callback names under which FGMPlatform reports a result to the game; results filters on
     * them.
     */
    private static final String INTERSTITIAL = "Ad_SetInterstitialAd";
    private static final String REWARDED = "Ad_SetRewardedVideoAd";

    private MainActivity activity;

    @Before
    public void setUp() throws Exception {
        // Calling reset here as well clears ads left by any earlier test class, not only by this
        // class's tests.
        reset();
        // The activity is built but not created, so the initAd call in startAds is what starts the
        // ads.
        activity = Robolectric.buildActivity(MainActivity.class).get();
        FGMPlatform.activity = activity;
        // Old calls are cleared so that results sees only this test's reports.
        ExportJavaFunction.calls.clear();
    }

    /** The ad classes are process-wide singletons: each test (and the tests after) starts from none. */
    @After
    public void reset() throws Exception {
        RunningApp.resetAds();
    }

    /** What BaseActivity does once the game view is up, then the longest first-load delay (25 s). */
    private void startAds() {
        activity.initAd();
        // Idling 25 s of looper time runs the delayed first loads that initAd posted.
        idle(25);
    }

    private static void idle(int seconds) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds));
    }

    /** Reloads and retries run on java.util.Timer threads in real time, then post to the main looper. */
    private static boolean waitFor(BooleanSupplier condition, int millis) throws InterruptedException {
        // Polls every 20 ms of real time and idles the main looper after each sleep, so work
        // posted from the timer threads runs. It gives up after millis and returns the final
        // check; 3000 allows up to 150 polls.
        for (int waited = 0; !condition.getAsBoolean() && waited < millis; waited += 20) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        return condition.getAsBoolean();
    }

    private static List<Object> results(String name) {
        List<Object> values = new ArrayList<>();
        // Locked on the list itself because timer threads may add calls while it is being read.
        synchronized (ExportJavaFunction.calls) {
            for (Object[] call : ExportJavaFunction.calls) {
                // Keeps only the third element, the result value, of calls made by FGMPlatform
                // under the given name.
                if (call[0] == FGMPlatform.class && call[1].equals(name)) values.add(call[2]);
            }
        }
        return values;
    }

    /** A ready ad is shown once, the game gets one result, and the next ad loads after the close. */
    private void showOnce(String network, BooleanSupplier ready, Runnable show, String name, int result) throws InterruptedException {
        assertTrue(network + " ready", ready.getAsBoolean());
        // Cleared so the one result counted below comes from this show.
        ExportJavaFunction.calls.clear();
        show.run();
        // Readiness must drop as soon as the ad is shown, before the looper runs any close
        // callbacks.
        assertFalse(network + " shown ad no longer ready", ready.getAsBoolean());
        shadowOf(Looper.getMainLooper()).idle();
        // After idling, exactly one result with the expected code must have reached the game.
        assertEquals(network, Arrays.<Object>asList(result), results(name));
        // The replacement load comes from a timer, so it is awaited in real time for up to 3 s.
        assertTrue(network + " next ad loaded", waitFor(ready, 3000));
    }

    @Test
    public void interstitialOfEachNetworkReports1WhenClosed() throws Exception {
        startAds();
        showOnce("AdMob", () -> GameAdInterstitial.init().isReady(), () -> GameAdInterstitial.init().show(), INTERSTITIAL, 1);
        showOnce("Facebook", () -> GameFBInterstitial.init().isReady(), () -> GameFBInterstitial.init().show(), INTERSTITIAL, 1);
        showOnce("AppLovin", () -> GameAPInterstitial.init().isReady(), () -> GameAPInterstitial.init().show(), INTERSTITIAL, 1);
        showOnce("IronSource", () -> GameISInterstitial.init().isReady(), () -> GameISInterstitial.init().show(), INTERSTITIAL, 1);
        showOnce("Vungle", () -> GameVGInterstitial.init().isReady(), () -> GameVGInterstitial.init().show(), INTERSTITIAL, 1);
    }

    @Test
    public void rewardedVideoOfEachNetworkReports1WhenWatched() throws Exception {
        startAds();
        showOnce("AdMob", () -> GameAdRewardedVideo.init().isReady(), () -> GameAdRewardedVideo.init().show(), REWARDED, 1);
        showOnce("Facebook", () -> GameFBRewardedVideo.init().isReady(), () -> GameFBRewardedVideo.init().show(), REWARDED, 1);
        showOnce("AppLovin", () -> GameAPRewardedVideo.init().isReady(), () -> GameAPRewardedVideo.init().show(), REWARDED, 1);
        showOnce("IronSource", () -> GameISRewardedVideo.init().isReady(), () -> GameISRewardedVideo.init().show(), REWARDED, 1);
        showOnce("Vungle", () -> GameVGRewardedVideo.init().isReady(), () -> GameVGRewardedVideo.init().show(), REWARDED, 1);
    }

    @Test
    public void rewardedVideoClosedEarlyReports2() throws Exception {
        // With closeEarly set on all five networks, each rewarded video closes before completion,
        // so the game must get 2 instead of 1.
        MobileAds.closeEarly = AppLovinSdk.closeEarly = AudienceNetworkAds.closeEarly = IronSource.closeEarly = Vungle.closeEarly = true;
        startAds();
        showOnce("AdMob", () -> GameAdRewardedVideo.init().isReady(), () -> GameAdRewardedVideo.init().show(), REWARDED, 2);
        showOnce("Facebook", () -> GameFBRewardedVideo.init().isReady(), () -> GameFBRewardedVideo.init().show(), REWARDED, 2);
        showOnce("AppLovin", () -> GameAPRewardedVideo.init().isReady(), () -> GameAPRewardedVideo.init().show(), REWARDED, 2);
        showOnce("IronSource", () -> GameISRewardedVideo.init().isReady(), () -> GameISRewardedVideo.init().show(), REWARDED, 2);
        showOnce("Vungle", () -> GameVGRewardedVideo.init().isReady(), () -> GameVGRewardedVideo.init().show(), REWARDED, 2);
    }

    @Test
    public void failedShowReports0AndTheNextAdLoads() throws Exception {
        startAds();
        // Set after startup, so the first loads succeed and only the shows fail; each failed show
        // still reports 0 and a new ad loads.
        IronSource.failShows = Vungle.failShows = true;
        showOnce("IronSource", () -> GameISInterstitial.init().isReady(), () -> GameISInterstitial.init().show(), INTERSTITIAL, 0);
        showOnce("Vungle", () -> GameVGInterstitial.init().isReady(), () -> GameVGInterstitial.init().show(), INTERSTITIAL, 0);
        showOnce("Vungle", () -> GameVGRewardedVideo.init().isReady(), () -> GameVGRewardedVideo.init().show(), REWARDED, 0);
        // The IronSource rewarded video is not run through showOnce: only its reported 0 is
        // checked, not its readiness or a reload.
        ExportJavaFunction.calls.clear();
        GameISRewardedVideo.init().show();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(Arrays.<Object>asList(0), results(REWARDED));
    }

    /** The 30-minute refresh replaces the Facebook interstitial: the old one is gone, the new one not yet loaded. */
    @Test
    public void refreshedFacebookInterstitialIsReadyOnlyOnceReloaded() throws Exception {
        startAds();
        // The refresh runs at once, so the old ad is gone before the new one finishes loading.
        GameFBInterstitial.init().startNewGame();
        assertFalse(GameFBInterstitial.init().isReady());
        assertTrue(waitFor(() -> GameFBInterstitial.init().isReady(), 3000));
    }

    @Test
    public void failedLoadIsRetriedAfterItsDelay() throws Exception {
        MobileAds.failLoads = true;
        startAds();
        // With AdMob loads failing, neither AdMob ad is ready after the 25 s startup; failLoads is
        // then cleared so the scheduled retry can succeed.
        assertFalse(GameAdInterstitial.init().isReady());
        assertFalse(GameAdRewardedVideo.init().isReady());
        MobileAds.failLoads = false;
        // The first retry comes 3 s (interstitial) and 5 s (rewarded video) after the failure.
        assertTrue(waitFor(() -> GameAdInterstitial.init().isReady(), 10000));
        assertTrue(waitFor(() -> GameAdRewardedVideo.init().isReady(), 10000));
    }

    /** The game's call shows the network expected: it is no longer ready right after the call. */
    private static void shows(String network, BooleanSupplier ready, Runnable gameCall) {
        assertTrue(network + " ready", ready.getAsBoolean());
        gameCall.run();
        assertFalse(network + " shown", ready.getAsBoolean());
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void interstitialGoesToFirstReadyNetworkInListOrderElseAdMob() {
        // Vungle loads fail, so its ad classes are never ready and the list order can be seen
        // skipping them.
        Vungle.failLoads = true;
        startAds();
        // Each call's list is tried in order and the first ready network's ad is shown. The shown
        // ad is then no longer ready and nothing waits for its reload, which steers the calls
        // after it.
        shows("AppLovin", () -> GameAPInterstitial.init().isReady(), () -> FGMPlatform.Ad_SetInterstitialAd("5,3,2"));
        shows("Facebook", () -> GameFBInterstitial.init().isReady(), () -> FGMPlatform.Ad_SetInterstitialAd("1,2"));
        shows("IronSource", () -> GameISInterstitial.init().isReady(), () -> FGMPlatform.Ad_SetInterstitialAd("4,2"));
        shows("AdMob", () -> GameAdInterstitial.init().isReady(), () -> FGMPlatform.Ad_SetInterstitialAd("5"));
        // Four shows give four results, each 1, once the looper has run their closes.
        assertEquals(Arrays.<Object>asList(1, 1, 1, 1), results(INTERSTITIAL));
    }

    @Test
    public void rewardedVideoGoesToFirstReadyNetworkInListOrderElseAdMob() {
        Vungle.failLoads = true;
        startAds();
        shows("IronSource", () -> GameISRewardedVideo.init().isReady(), () -> FGMPlatform.Ad_SetRewardedVideoAd("5,4,2"));
        shows("AppLovin", () -> GameAPRewardedVideo.init().isReady(), () -> FGMPlatform.Ad_SetRewardedVideoAd("3,1"));
        shows("Facebook", () -> GameFBRewardedVideo.init().isReady(), () -> FGMPlatform.Ad_SetRewardedVideoAd("1"));
        shows("AdMob", () -> GameAdRewardedVideo.init().isReady(), () -> FGMPlatform.Ad_SetRewardedVideoAd("5,9"));
        assertEquals(Arrays.<Object>asList(1, 1, 1, 1), results(REWARDED));
    }

    @Test
    public void nothingReadyReports0() {
        // With loads failing on every network nothing is ready, so each call reports a single 0
        // instead of showing an ad.
        MobileAds.failLoads = AppLovinSdk.failLoads = AudienceNetworkAds.failLoads = IronSource.failLoads = Vungle.failLoads = true;
        startAds();
        FGMPlatform.Ad_SetInterstitialAd("1,2,3,4,5");
        FGMPlatform.Ad_SetRewardedVideoAd("1,2,3,4,5");
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(Arrays.<Object>asList(0), results(INTERSTITIAL));
        assertEquals(Arrays.<Object>asList(0), results(REWARDED));
    }
}
