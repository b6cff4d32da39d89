/*
 * Robolectric tests of the app right after launch: the splash, the game engine's options, the view
 * tree, ad readiness, the login answer, splash control from the game's bridge, the double-Back
 * exit, the screenshot file, and ads switched off. Each test gets a freshly launched MainActivity
 * from RunningApp.launch, which resets the ad singletons and the recorded JS answers first.
 * Several checks read static state: BaseActivity.mSplashDialog, GameEngine.last and
 * ExportJavaFunction's records. The After method stops the event upload timer so it does not carry
 * over into later tests.
 */
package com.synovia.dropbox.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Environment;
import android.os.Looper;
import android.os.Process;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.cyvonor.pelmenex.events.ReportDataEvents;
import com.cyvonor.pelmenex.storage.UTokenStorage;
import com.pelmenex.clothesforever.base.JSBridge;
import com.pelmenex.clothesforever.base.MyLoadingDialog;
import com.pelmenex.clothesforever.base.ad.GameAdRewardedVideo;
import com.pelmenex.clothesforever.base.ad.GameISInterstitial;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowProcess;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

import eldetia.game.Market.FGMPlatform;
import eldetia.game.Market.GameEngine;
import eldetia.game.base.BaseActivity;
import eldetia.game.base.MeimeiApplication;
import eldetia.game.browser.ExportJavaFunction;

/** The app as it starts (J1, J34), the splash the game drives (J2), Back (J3), the screenshot (J4), ads off. */
@RunWith(RobolectricTestRunner.class)
public class AppLaunchTest {
    private MainActivity activity;

    @Before
    public void launch() throws Exception {
        // launch returns only after the auto-login has stored an openId, so every test starts
        // logged in.
        activity = RunningApp.launch().get();
    }

    /** The event upload timer each launch starts would go on into the next tests. */
    @After
    public void stopUploads() {
        ReportDataEvents.getInstances().onDestory();
    }

    @Test
    public void launchShowsSplashStartsTheGameAndTheAdsAndKeepsTheLogin() throws Exception {
        assertTrue(activity.getApplication() instanceof MeimeiApplication);
        assertTrue(BaseActivity.mSplashDialog.isShowing());
        GameEngine engine = GameEngine.last;
        // GameEngine.last is the engine the activity created during this launch; its options map
        // holds strings, so the localize flag is compared as "false".
        assertEquals("https://cdn.studio.example/20/01/sn/index.js", engine.options.get("gameUrl"));
        assertEquals("false", engine.options.get("localize"));
        assertEquals(activity.getCacheDir().getAbsolutePath(), engine.cacheDir);
        assertEquals("resumed", engine.state);
        ViewGroup content = activity.findViewById(android.R.id.content);
        // The container must be the content root's first child and the game view the container's
        // first child.
        assertSame(activity.container, content.getChildAt(0));
        assertSame(activity.gameView, activity.container.getChildAt(0));
        assertEquals(View.GONE, activity.container.getChildAt(1).getVisibility());
        // Advances the main looper's clock 30 seconds, so the ads' delayed loads finish before
        // their readiness is checked.
        RunningApp.run(30);
        assertTrue(GameAdRewardedVideo.init().isReady());
        assertTrue(GameISInterstitial.init().isReady());

        FGMPlatform.FGM_Login();
        // answer waits until JS has received an FGM_Login value and parses its text as JSON.
        JSONObject login = RunningApp.answer("FGM_Login");
        assertEquals(1, login.getInt("code"));
        assertEquals(4, login.getInt("provider"));
        assertEquals(UTokenStorage.getOpenId(), login.getString("openId"));
    }

    @Test
    public void gameDrivesTheSplash() throws Exception {
        // The splash dialog is static on BaseActivity, so it is read from the class rather than
        // from the activity.
        MyLoadingDialog splash = BaseActivity.mSplashDialog;
        TextView tip = splash.findViewById(com.pelmenex.clothesforever.base.R.id.splash_tip);
        TextView percent = splash.findViewById(com.pelmenex.clothesforever.base.R.id.splash_percent);
        JSBridge.hideSplash();
        // The bridge's effects are checked only after idle() has run the tasks queued on the main
        // looper.
        idle();
        assertFalse(splash.isShowing());
        JSBridge.showSplash();
        idle();
        assertTrue(splash.isShowing());
        JSBridge.setFontColor("#FF0000");
        JSBridge.setTips(new JSONArray("[\"Tip one\",\"Tip two\"]"));
        JSBridge.bgColor("#00FF00");
        // Only the integer part is shown: 42.9 becomes "42%", not "43%".
        JSBridge.loading(42.9);
        idle();
        assertEquals(Color.RED, tip.getCurrentTextColor());
        assertEquals(Color.RED, percent.getCurrentTextColor());
        assertEquals("Tip one", tip.getText().toString());
        // The test expects the tips to rotate every 3 seconds of looper time and wrap around: "Tip
        // one", then "Tip two", then "Tip one" again.
        RunningApp.run(3);
        assertEquals("Tip two", tip.getText().toString());
        RunningApp.run(3);
        assertEquals("Tip one", tip.getText().toString());
        View root = splash.findViewById(com.pelmenex.clothesforever.base.R.id.splash_root);
        assertEquals(Color.GREEN, ((ColorDrawable) root.getBackground()).getColor());
        assertEquals("42%", percent.getText().toString());
        JSBridge.showTextInfo(false);
        idle();
        assertEquals(View.GONE, splash.findViewById(com.pelmenex.clothesforever.base.R.id.splash_text_info).getVisibility());
    }

    @Test
    public void backTwiceWithinTwoSecondsEndsTheProcess() throws Exception {
        KeyEvent back = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK);
        assertTrue(activity.onKeyDown(KeyEvent.KEYCODE_BACK, back));
        assertEquals("再按一次退出程序", ShadowToast.getTextOfLatestToast());
        // the window is timed by a java.util.Timer, in real time
        Thread.sleep(3000);
        // After 3 seconds of real time the first press's window has expired, so this press shows a
        // second toast instead of exiting; the next press falls inside the new window and kills
        // the process.
        activity.onKeyDown(KeyEvent.KEYCODE_BACK, back);
        assertEquals(2, ShadowToast.shownToastCount());
        assertFalse(ShadowProcess.wasKilled(Process.myPid()));
        activity.onKeyDown(KeyEvent.KEYCODE_BACK, back);
        assertTrue(ShadowProcess.wasKilled(Process.myPid()));
    }

    @Test
    public void screenshotWritesThePngOnExternalStorage() {
        File png = new File(Environment.getExternalStorageDirectory(), "screenshot.png");
        // Deleting first means a non-zero length proves this run wrote the file.
        png.delete();
        activity.screenshot();
        assertTrue(png.length() > 0);
        assertNotNull(activity.getScreenBitmap());
    }

    @Test
    public void adsOffShowNoAdNotEvenTheFallback() {
        RunningApp.run(30);
        // The ads are loaded first, then turned off, so the null answers below come from the flag
        // and not from ads that are not ready.
        activity.m_bUseAd = false;
        FGMPlatform.Ad_SetInterstitialAd("2");
        FGMPlatform.Ad_SetRewardedVideoAd("2");
        // Lets any delayed callback fire before checking that JS got no answer for either call.
        RunningApp.run(30);
        assertNull(ExportJavaFunction.last("Ad_SetInterstitialAd"));
        assertNull(ExportJavaFunction.last("Ad_SetRewardedVideoAd"));
        // The rewarded video is still ready, so the refused call did not consume it.
        assertTrue(GameAdRewardedVideo.init().isReady());
    }

    /**
     * Runs the tasks that are due on the main looper without advancing its clock.
     */
    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }
}
