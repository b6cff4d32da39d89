/*
 * Launches the app through RunningApp before each test and drives FGMPlatform's static game calls
 * for login, guest login, switching and binding accounts and purchase. It also drives the click
 * handlers on an FGMPlatform instance built around the activity's SDK client. Answers are read
 * with RunningApp's answer and answers helpers, and sign-in screens and dialogs are completed with
 * answerScreen and answerSignInDialog. Asynchronous steps are awaited with SdkTestEnv.waitFor. The
 * guest openId saved at launch is the baseline later identities are compared against.
 */
package com.synovia.dropbox.android;

import static com.synovia.dropbox.android.RunningApp.answer;
import static com.synovia.dropbox.android.RunningApp.answerScreen;
import static com.synovia.dropbox.android.RunningApp.answerSignInDialog;
import static com.synovia.dropbox.android.RunningApp.answers;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Environment;
import android.view.View;

import com.cyvonor.pelmenex.SdkTestEnv;
import com.cyvonor.pelmenex.constant.Constant;
import com.cyvonor.pelmenex.events.ReportDataEvents;
import com.cyvonor.pelmenex.storage.UTokenStorage;
import com.cyvonor.pelmenex.storage.facebook.FacebookSlot;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

import eldetia.game.Market.FGMPlatform;
import eldetia.game.browser.ExportJavaFunction;

/** The game's account and purchase calls (J8-J12) and FGMPlatform's click handlers (J26). */
@RunWith(RobolectricTestRunner.class)
public class AccountCallsTest {
    private MainActivity activity;
    private String guest;

    @Before
    public void launch() throws Exception {
        activity = RunningApp.launch().get();
        // Read right after launch, before any switch, so it holds the device's guest account.
        guest = UTokenStorage.getOpenId();
    }

    /** The event upload timer each launch starts would go on into the next tests. */
    @After
    public void stopUploads() {
        ReportDataEvents.getInstances().onDestory();
    }

    @Test
    public void loginAndTestLoginGiveTheCurrentAccount() throws Exception {
        FGMPlatform.FGM_Login();
        FGMPlatform.testLogin("{}");
        assertEquals(guest, answer("FGM_Login").getString("openId"));
        // testLogin must give exactly the same answer as FGM_Login, compared as JSON text.
        assertEquals(answer("FGM_Login").toString(), answer("testLogin").toString());
    }

    @Test
    public void guestLoginGivesTheDevicesGuestAndAFailureKeepsTheAccount() throws Exception {
        FGMPlatform.FGM_SwitchUser("4");
        assertEquals(guest, answer("FGM_GuestLogin").getString("openId"));
        // The device's guest already exists from launch, so isNew is false.
        assertFalse(answer("FGM_GuestLogin").getBoolean("isNew"));
        ExportJavaFunction.calls.clear();
        // An empty device id makes guest login fail with a toast and no answer, yet the current
        // account stays signed in, as the login after it shows.
        Constant.DEVICE_ID = "";
        FGMPlatform.FGM_GuestLogin();
        SdkTestEnv.waitFor("the toast", () -> "missing sign-in data".equals(ShadowToast.getTextOfLatestToast()));
        assertNull(ExportJavaFunction.last("FGM_GuestLogin"));
        FGMPlatform.FGM_Login();
        assertEquals(guest, answer("FGM_Login").getString("openId"));
    }

    @Test
    public void switchUserSignsInWithFacebookOwnAccountAndGoogle() throws Exception {
        FGMPlatform.FGM_SwitchUser("2");
        // Completing the screen returns its result intent, whose user_id is what FacebookSlot then
        // holds; the container's second child is hidden again afterwards.
        Intent facebook = answerScreen(activity, true);
        assertEquals(2, answer("FGM_SwitchUser").getInt("provider"));
        assertEquals(facebook.getStringExtra("user_id"), new FacebookSlot().getUserId());
        assertEquals(View.GONE, activity.container.getChildAt(1).getVisibility());

        // Deleted first, so its presence afterwards proves that choosing 3 writes a new
        // screenshot.
        new File(Environment.getExternalStorageDirectory(), "screenshot.png").delete();
        FGMPlatform.FGM_SwitchUser("3");
        assertTrue(new File(Environment.getExternalStorageDirectory(), "screenshot.png").exists());
        // The nanoTime suffix gives a new email on each run, so the own-account sign-in meets a
        // fresh name; the answer's userName is the part before the at sign.
        String name = "ann" + System.nanoTime();
        answerSignInDialog(name + "@example.com", "secret");
        // Answers are counted across the whole test: the second FGM_SwitchUser answer belongs to
        // this sign-in, and the third to Google.
        SdkTestEnv.waitFor("own account", () -> answers("FGM_SwitchUser") == 2);
        assertEquals(name, answer("FGM_SwitchUser").getString("userName"));

        FGMPlatform.FGM_SwitchUser("5");
        answerScreen(activity, true);
        SdkTestEnv.waitFor("Google", () -> answers("FGM_SwitchUser") == 3);
        assertEquals(5, answer("FGM_SwitchUser").getInt("provider"));
        FGMPlatform.FGM_Login();
        assertEquals(UTokenStorage.getOpenId(), answer("FGM_Login").getString("openId"));
        // After the Google sign-in the stored openId is a new one, no longer the guest's.
        assertNotEquals(guest, UTokenStorage.getOpenId());
    }

    @Test
    public void cancelledOrUnknownSwitchGivesNoAnswer() throws Exception {
        FGMPlatform.FGM_SwitchUser("2");
        shadowOf(activity.getMainLooper()).idle();
        // The container's second child is visible while the Facebook screen is pending and hidden
        // once that screen is cancelled.
        assertEquals(View.VISIBLE, activity.container.getChildAt(1).getVisibility());
        answerScreen(activity, false);
        assertEquals(View.GONE, activity.container.getChildAt(1).getVisibility());
        // An unhandled choice gets no answer even after RunningApp.run(1), and the guest stays
        // signed in.
        FGMPlatform.FGM_SwitchUser("7");
        RunningApp.run(1);
        assertEquals(0, answers("FGM_SwitchUser"));
        assertEquals(guest, UTokenStorage.getOpenId());
    }

    @Test
    public void bindingJoinsIdentitiesUnlessBoundElsewhere() throws Exception {
        FGMPlatform.FGM_BindingAccount("2");
        answerScreen(activity, true);
        // Binding keeps the current player, so the answer's openId is still the guest's.
        assertEquals(guest, answer("FGM_BindingAccount").getString("openId"));
        FGMPlatform.FGM_BindingAccount("3");
        answerSignInDialog("bea" + System.nanoTime() + "@example.com", "pw");
        SdkTestEnv.waitFor("own account bound", () -> answers("FGM_BindingAccount") == 2);
        FGMPlatform.FGM_BindingAccount("5");
        answerScreen(activity, true);
        SdkTestEnv.waitFor("Google bound", () -> answers("FGM_BindingAccount") == 3);
        assertEquals(guest, answer("FGM_BindingAccount").getString("openId"));
        // Binding with 4 gets no answer, so the count stays at 3.
        FGMPlatform.FGM_BindingAccount("4");
        RunningApp.run(1);
        assertEquals(3, answers("FGM_BindingAccount"));

        // a second guest of another device cannot take the same Google identity
        Constant.DEVICE_ID = "another-device";
        FGMPlatform.FGM_GuestLogin();
        SdkTestEnv.waitFor("the other guest", () -> !guest.equals(UTokenStorage.getOpenId()));
        FGMPlatform.FGM_BindingAccount("5");
        answerScreen(activity, true);
        SdkTestEnv.waitFor("the failure", () -> answers("FGM_BindingAccount") == 4);
        // The refusal arrives both in the answer's msg and as a toast.
        assertEquals("this account is already bound to another player", answer("FGM_BindingAccount").getString("msg"));
        assertEquals("this account is already bound to another player", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void purchaseIsUnpaidAndOneAtATime() throws Exception {
        FGMPlatform.FGM_Purchase("com.pelmenex.clothesforever.gems100");
        // a click while the game's purchase waits for billing is refused, and the game still gets its answer
        new FGMPlatform(activity.mSdkClient).buyCoins(null);
        // The refusal is only logged, under the "laya initgame Android" tag, and buyCoins with a
        // null view still returns.
        assertTrue(ShadowLog.getLogsForTag("laya initgame Android").stream().anyMatch(l -> l.msg.contains("a purchase is pending")));
        // Neither later request is answered while the first is pending: afterwards there is one
        // FGM_Purchase answer and no FGM_PurchaseByJson answer.
        FGMPlatform.FGM_Purchase("com.pelmenex.clothesforever.vip");
        FGMPlatform.FGM_PurchaseByJson("{\"productId\":\"com.pelmenex.clothesforever.vip\",\"isCard\":1}");
        JSONObject answer = answer("FGM_Purchase");
        RunningApp.run(1);
        assertEquals("not paid (billing response 3)", answer.getString("msg"));
        assertEquals(1, answers("FGM_Purchase"));
        assertEquals(0, answers("FGM_PurchaseByJson"));
        // The first purchase logs a Firebase initiated_check_out event that names its product.
        assertTrue(RunningApp.firebaseLogged("initiated_check_out").contains("gems100"));

        // Once the first purchase has answered, a new request by JSON is accepted with code 0, and
        // the logged checkout carries itemType subs for it.
        FGMPlatform.FGM_PurchaseByJson("{\"productId\":\"com.pelmenex.clothesforever.vip\",\"isCard\":1}");
        assertEquals(0, answer("FGM_PurchaseByJson").getInt("code"));
        assertTrue(RunningApp.firebaseLogged("initiated_check_out").contains("\\\"itemType\\\":\\\"subs\\\""));
    }

    @Test
    public void clickHandlersSignInSignOutAndBuy() throws Exception {
        // The click handlers take a View, and null works for each one called here.
        FGMPlatform platform = new FGMPlatform(activity.mSdkClient);
        platform.buyCoins(null);
        SdkTestEnv.waitFor("checkout", () -> RunningApp.firebaseLogged("initiated_check_out") != null);
        // A plain buyCoins click checks out the 30waters product, not one chosen by the game.
        assertTrue(RunningApp.firebaseLogged("initiated_check_out").contains("30waters"));
        // Each logout here clears the stored openId, and the Facebook logout also clears the user
        // in FacebookSlot; each login is confirmed through the provider stored in UTokenStorage.
        platform.guestLogout(null);
        assertNull(UTokenStorage.getOpenId());
        platform.googleLogin(null);
        answerScreen(activity, true);
        SdkTestEnv.waitFor("Google login", () -> UTokenStorage.getProvider() == 5);
        platform.googleLogout(null);
        assertNull(UTokenStorage.getOpenId());
        platform.facebookLogin(null);
        answerScreen(activity, true);
        SdkTestEnv.waitFor("Facebook login", () -> UTokenStorage.getProvider() == 2);
        assertNotNull(new FacebookSlot().getUserId());
        platform.facebookLogout(null);
        assertNull(UTokenStorage.getOpenId());
        assertNull(new FacebookSlot().getUserId());
        platform.pelmenexLogin(null);
        answerSignInDialog("cy" + System.nanoTime() + "@example.com", "pw");
        SdkTestEnv.waitFor("own login", () -> UTokenStorage.getProvider() == 3);
        platform.pelmenexLogout(null);
        assertNull(UTokenStorage.getOpenId());
    }
}
