package com.synovia.dropbox.android;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.content.FileProvider;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.applovin.sdk.AppLovinSdk;
import com.cyvonor.pelmenex.SdkTestEnv;
import com.cyvonor.pelmenex.storage.UTokenStorage;
import com.facebook.ads.AudienceNetworkAds;
import com.google.android.gms.ads.MobileAds;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.ironsource.mediationsdk.IronSource;
import com.pelmenex.clothesforever.base.ad.*;
import com.vungle.warren.Vungle;

import org.json.JSONObject;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.Timer;

import eldetia.game.Market.FGMPlatform;
import eldetia.game.browser.ExportJavaFunction;
import standin.PlatformServer;

/** The app as Android starts it: the manifest's launcher activity, with the server and key store stand-ins. */
public class RunningApp {

    /** Starts MainActivity through its launcher intent and runs until the auto-login is done. */
    public static ActivityController<MainActivity> launch() throws Exception {
        Application app = SdkTestEnv.setUp();
        // a new process: FileProvider's roots of an earlier test's folders are gone
        Field roots = FileProvider.class.getDeclaredField("sCache");
        roots.setAccessible(true);
        ((Map<?, ?>) roots.get(null)).clear();
        PlatformServer.start(app);
        PlatformServer.reportedEvents().clear();
        resetAds();
        ExportJavaFunction.calls.clear();
        FGMPlatform.m_bIsPaying = false;
        Intent launcher = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        Class<MainActivity> main = (Class<MainActivity>) Class.forName(launcher.getComponent().getClassName());
        ActivityController<MainActivity> controller = Robolectric.buildActivity(main, launcher).setup();
        SdkTestEnv.waitFor("auto-login", () -> UTokenStorage.getOpenId() != null);
        return controller;
    }

    /** The ad classes are process-wide singletons: each launch starts from none, the stand-ins loading. */
    public static void resetAds() throws Exception {
        for (Class<?> c : Arrays.asList(GameAdInterstitial.class, GameAdRewardedVideo.class,
                GameFBInterstitial.class, GameFBRewardedVideo.class, GameAPInterstitial.class,
                GameAPRewardedVideo.class, GameISInterstitial.class, GameISRewardedVideo.class,
                GameVGInterstitial.class, GameVGRewardedVideo.class)) {
            Field self = c.getDeclaredField("self");
            self.setAccessible(true);
            Object old = self.get(null);
            for (Field f : c.getDeclaredFields()) {
                // pending reloads and retries of the old instance would otherwise run in later tests
                if (f.getType() == Timer.class && old != null) {
                    f.setAccessible(true);
                    if (f.get(old) != null) ((Timer) f.get(old)).cancel();
                }
            }
            self.set(null, null);
        }
        MobileAds.failLoads = AppLovinSdk.failLoads = AudienceNetworkAds.failLoads = IronSource.failLoads = Vungle.failLoads = false;
        MobileAds.closeEarly = AppLovinSdk.closeEarly = AudienceNetworkAds.closeEarly = IronSource.closeEarly = Vungle.closeEarly = false;
        IronSource.failShows = Vungle.failShows = false;
    }

    /** Lets the main looper's clock run for the given seconds (the ads' load delays). */
    public static void run(int seconds) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds));
    }

    /** The latest value JS got under name, waited for. */
    public static JSONObject answer(String name) throws Exception {
        SdkTestEnv.waitFor(name, () -> ExportJavaFunction.last(name) != null);
        return new JSONObject(ExportJavaFunction.last(name).toString());
    }

    /** How many times JS got an answer under name. */
    public static int answers(String name) {
        int n = 0;
        synchronized (ExportJavaFunction.calls) {
            for (Object[] call : ExportJavaFunction.calls) n += call[1].equals(name) ? 1 : 0;
        }
        return n;
    }

    /** Answers the screen the app opened for a result (Facebook, Google, a page): OK hands its intent back. */
    public static Intent answerScreen(Activity activity, boolean ok) throws Exception {
        ShadowActivity.IntentForResult request = shadowOf(activity).getNextStartedActivityForResult();
        shadowOf(activity).receiveResult(request.intent, ok ? Activity.RESULT_OK : Activity.RESULT_CANCELED, ok ? request.intent : null);
        return request.intent;
    }

    /** Fills in and confirms the own-account sign-in dialog. */
    public static void answerSignInDialog(String email, String password) throws Exception {
        SdkTestEnv.waitFor("the sign-in dialog", () -> ShadowAlertDialog.getLatestAlertDialog() != null
                && ShadowAlertDialog.getLatestAlertDialog().isShowing());
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        LinearLayout form = (LinearLayout) shadowOf(dialog).getView();
        ((EditText) form.getChildAt(0)).setText(email);
        ((EditText) form.getChildAt(1)).setText(password);
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ShadowAlertDialog.reset();
    }

    /** The events the platform has from this run: posted by the upload timer or stored for its next post. */
    public static List<Map<String, Object>> platformEvents() {
        List<Map<String, Object>> events = SdkTestEnv.storedEvents();
        synchronized (PlatformServer.reportedEvents()) {
            for (JsonObject posted : PlatformServer.reportedEvents()) events.add(new Gson().fromJson(posted, Map.class));
        }
        return events;
    }

    /** The parameters Firebase analytics logged with each event of that name, one a line, or null. */
    public static String firebaseLogged(String event) {
        String found = null;
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("FirebaseAnalytics")) {
            if (item.msg.startsWith("logEvent " + event + " ")) {
                found = (found == null ? "" : found + "\n") + item.msg.substring(("logEvent " + event + " ").length());
            }
        }
        return found;
    }
}
