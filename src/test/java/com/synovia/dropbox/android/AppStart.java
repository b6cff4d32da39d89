/*
 * A single Robolectric test that launches the app, lets the ads load for 30 seconds of looper
 * time, starts a login, and prints what happened. It prints the application class, the engine's
 * state and options, whether the splash is showing, the on-screen view tree, every answer sent to
 * JS, and each ad network's readiness.
 */
package com.synovia.dropbox.android;

import android.view.View;
import android.view.ViewGroup;

import com.pelmenex.clothesforever.base.ad.*;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import eldetia.game.Market.FGMPlatform;
import eldetia.game.Market.GameEngine;
import eldetia.game.base.BaseActivity;
import eldetia.game.browser.ExportJavaFunction;

/** The start command (README "Start"): runs the app under Robolectric and prints what it did. */
@RunWith(RobolectricTestRunner.class)
public class AppStart {

    @Test
    public void start() throws Exception {
        MainActivity activity = RunningApp.launch().get();
        RunningApp.run(30);
        FGMPlatform.FGM_Login();
        GameEngine engine = GameEngine.last;
        System.out.println("application: " + activity.getApplication().getClass().getName());
        System.out.println("engine " + engine.state + ": " + engine.options.get("gameUrl") + " options " + engine.options);
        System.out.println("splash showing: " + BaseActivity.mSplashDialog.isShowing());
        System.out.println("on screen:");
        print(activity.findViewById(android.R.id.content), "  ");
        // Each recorded call is an array of the answering class, the method name and the value
        // passed to JS.
        for (Object[] call : ExportJavaFunction.calls) {
            System.out.println("CallBackToJS " + ((Class<?>) call[0]).getSimpleName() + "." + call[1] + " " + call[2]);
        }
        // init() returns each network's singleton; each pair reads interstitial/rewarded video, as
        // the printed suffix says.
        System.out.println("ready: AdMob " + GameAdInterstitial.init().isReady() + "/" + GameAdRewardedVideo.init().isReady()
                + ", Facebook " + GameFBInterstitial.init().isReady() + "/" + GameFBRewardedVideo.init().isReady()
                + ", AppLovin " + GameAPInterstitial.init().isReady() + "/" + GameAPRewardedVideo.init().isReady()
                + ", IronSource " + GameISInterstitial.init().isReady() + "/" + GameISRewardedVideo.init().isReady()
                + ", Vungle " + GameVGInterstitial.init().isReady() + "/" + GameVGRewardedVideo.init().isReady()
                + " (interstitial/rewarded video)");
    }

    /**
     * Prints depth first, indenting each level by two more spaces and marking any view that is not
     * VISIBLE as hidden.
     */
    private static void print(View view, String indent) {
        System.out.println(indent + view.getClass().getSimpleName() + (view.getVisibility() == View.VISIBLE ? "" : " (hidden)"));
        // A view that is not a ViewGroup stops the loop before its first pass, so leaves print
        // only their own line.
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            print(((ViewGroup) view).getChildAt(i), indent + "  ");
        }
    }
}
