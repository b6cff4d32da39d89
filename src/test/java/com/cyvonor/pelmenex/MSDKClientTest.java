/*
 * Robolectric tests that drive MSDKClient through a host activity and the local PlatformServer.
 * Every JSON answer its listeners deliver goes into one list, which next() reads in order. setUp
 * resets shared SDK state through SdkTestEnv, starts the server, and hands the client to the host
 * activity so results of screens the SDK opens reach it. Helpers answer those screens or the
 * own-account dialog, and Firebase events are checked in Robolectric's captured log under the
 * FirebaseAnalytics tag.
 */
package com.cyvonor.pelmenex;

import static com.cyvonor.pelmenex.SdkTestEnv.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.android.billingclient.api.BillingClient;
import com.cyvonor.pelmenex.events.ReportDataEvents;
import com.cyvonor.pelmenex.intf.OnFGSDKCallbackListenner;
import com.cyvonor.pelmenex.intf.OnFGSDKSwitchAccountCallbackListener;
import com.cyvonor.pelmenex.mode.ResponseParser;
import com.cyvonor.pelmenex.mode.result.LoginResult;
import com.cyvonor.pelmenex.storage.UTokenStorage;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;
import java.util.List;

import standin.PlatformServer;

/** MSDKClient's branches the game's calls do not reach: kept login (J1, J8), cancelled and refused sign-in (J10), pay (J12), an unknown server (J17). */
@RunWith(RobolectricTestRunner.class)
public class MSDKClientTest {
    /** A plain host that hands its activity results to the SDK, as BaseActivity does. */
    public static class HostActivity extends Activity {
        /**
         * Set in setUp before any screen result can arrive; onActivityResult would throw if it
         * were still null.
         */
        MSDKClient sdk;

        @Override
        protected void onActivityResult(int requestCode, int resultCode, Intent data) {
            super.onActivityResult(requestCode, resultCode, data);
            // Forwarding is what lets a result given by answerScreen reach the SDK flow that
            // opened the screen.
            sdk.onActivityResult(requestCode, resultCode, data);
        }
    }

    private HostActivity activity;
    private MSDKClient sdk;
    /**
     * Answers from both listeners, in arrival order; next() moves through them with the taken
     * cursor.
     */
    private final List<JSONObject> answers = new ArrayList<>();
    private final OnFGSDKCallbackListenner collect = answers::add;
    /**
     * Counts onReLoginSFaild calls, which carry no data and so never enter answers.
     */
    private int switchFailures;
    private final OnFGSDKSwitchAccountCallbackListener switchCollect = new OnFGSDKSwitchAccountCallbackListener() {
        @Override
        public void onReLoginSuccess(JSONObject data) {
            answers.add(data);
        }

        @Override
        public void onReLoginSFaild() {
            switchFailures++;
        }
    };

    @Before
    public void setUp() throws Exception {
        SdkTestEnv.setUp();
        activity = Robolectric.buildActivity(HostActivity.class).setup().get();
        PlatformServer.start(activity);
        // The same client is stored in the activity so forwarded results reach the instance under
        // test; onCreate is called by hand before any other SDK call.
        sdk = activity.sdk = new MSDKClient(activity, false, 4);
        sdk.onCreate();
    }

    @After
    public void tearDown() {
        // Clears the static paid flag so a paid answer set in one test cannot carry into the next,
        // and tears down the ReportDataEvents singleton.
        ReflectionHelpers.setStaticField(BillingClient.class, "paid", false);
        ReportDataEvents.getInstances().onDestory();
    }

    /**
     * Cursor into answers; entries before it have already been returned by next().
     */
    private int taken;

    /** The next answer a listener got, waited for. */
    private JSONObject next() throws Exception {
        // Runs the main looper until an unread answer exists, within SdkTestEnv's timeout. With
        // two answers and taken at 1, it returns answers[1] and moves taken to 2.
        waitFor("an answer", () -> answers.size() > taken);
        return answers.get(taken++);
    }

    private static LoginResult account(JSONObject data) {
        // Parses an answer into LoginResult to read success, message, provider, open ID and token;
        // the pay and server tests use it for the shared success and message fields too.
        return ResponseParser.json2Oject(new LoginResult(), data);
    }

    /** Answers the screen the SDK opened for a result (Facebook, Google, a page): OK hands its intent back. */
    private Intent answerScreen(boolean ok) {
        // Taking the request removes it from Robolectric's queue, so successive calls answer
        // screens in the order they were started.
        ShadowActivity.IntentForResult request = shadowOf(activity).getNextStartedActivityForResult();
        // OK returns the request's own intent as data; cancel returns no data, which the switch
        // test expects to end as a failure.
        shadowOf(activity).receiveResult(request.intent, ok ? Activity.RESULT_OK : Activity.RESULT_CANCELED, ok ? request.intent : null);
        return request.intent;
    }

    /** Answers the own-account dialog; a null e-mail cancels it. */
    private void answerSignInDialog(String email, String password) throws Exception {
        // The dialog may appear only after a looper turn, so it is waited for.
        waitFor("the sign-in dialog", () -> ShadowAlertDialog.getLatestAlertDialog() != null
                && ShadowAlertDialog.getLatestAlertDialog().isShowing());
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        // The dialog's view is a form whose first two children are the e-mail and password fields.
        LinearLayout form = (LinearLayout) shadowOf(dialog).getView();
        ((EditText) form.getChildAt(0)).setText(email);
        ((EditText) form.getChildAt(1)).setText(password);
        // A null e-mail presses the negative button; otherwise the positive button submits the
        // typed values.
        dialog.getButton(email == null ? DialogInterface.BUTTON_NEGATIVE : DialogInterface.BUTTON_POSITIVE).performClick();
        // After the reset, the next wait only sees a dialog shown after this one.
        ShadowAlertDialog.reset();
    }

    private static boolean firebaseLogged(String event) {
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("FirebaseAnalytics")) {
            // Matches by prefix because each message is "logEvent " followed by the name and its
            // parameters.
            if (item.msg.startsWith("logEvent " + event)) return true;
        }
        return false;
    }

    @Test
    public void autoLoginIsAGuestOnTheFirstStartAndTheKeptAccountOnTheNext() throws Exception {
        List<Boolean> init = new ArrayList<>();
        sdk.initFGSDK("en-us", init::add);
        waitFor("the init", () -> init.size() == 1);
        assertTrue(init.get(0));
        assertTrue(firebaseLogged("app_launch"));

        sdk.initialSDKOnGameFinishDraw(collect);
        LoginResult first = account(next());
        assertTrue(first.isSuc());
        // Provider 4 is the same value the client was constructed with in setUp.
        assertEquals(4, first.getProvider());
        assertEquals(first.getOpenId(), UTokenStorage.getOpenId());
        assertTrue(firebaseLogged("sign_up"));

        // A second client over the same storage plays the next app start and must reuse the kept
        // open ID and token instead of signing up again.
        MSDKClient nextStart = new MSDKClient(activity, false, 4);
        nextStart.onCreate();
        nextStart.initialSDKOnGameFinishDraw(collect);
        LoginResult kept = account(next());
        assertTrue(kept.isSuc());
        assertEquals(first.getOpenId(), kept.getOpenId());
        assertEquals(first.getToken(), kept.getToken());
        assertTrue(firebaseLogged("login_from_cache_start"));
    }

    @Test
    public void switchCancelledFailsAndAWrongPasswordIsRefused() throws Exception {
        // Types 2 and 5 open a screen for a result and type 3 opens the sign-in dialog. Each is
        // cancelled here, so three failures and no answer are expected.
        sdk.switchAccount(2, switchCollect);
        answerScreen(false);
        sdk.switchAccount(5, switchCollect);
        answerScreen(false);
        sdk.switchAccount(3, switchCollect);
        answerSignInDialog(null, null);
        waitFor("three failures", () -> switchFailures == 3);

        // nanoTime makes the address unique, so this run's first sign-in cannot meet an account
        // left by another run.
        String bob = "bob" + System.nanoTime() + "@example.com";
        sdk.switchAccount(3, switchCollect);
        answerSignInDialog(bob, "right");
        String openId = account(next()).getOpenId();
        sdk.switchAccount(3, switchCollect);
        // The refused sign-in arrives as an answer with isSuc false rather than as a failure, and
        // the kept open ID stays that of the earlier sign-in.
        answerSignInDialog(bob, "wrong");
        LoginResult refused = account(next());
        assertFalse(refused.isSuc());
        assertEquals("wrong e-mail or password", refused.getMsg());
        assertEquals(openId, UTokenStorage.getOpenId());
        assertEquals(3, switchFailures);
    }

    @Test
    public void payIsUnpaidUnlessTestCodeSetsBillingPaid() throws Exception {
        // A guest login first gives the kept open ID that later serves as roleId.
        sdk.loginGuest(4, collect);
        next();
        JSONObject order = new JSONObject().put("serverId", "1").put("productId", "com.pelmenex.clothesforever.gems100");
        sdk.pay(order, collect);
        // Without roleId the order is answered with this message before billing is involved.
        assertEquals("roleId is empty", account(next()).getMsg());

        // no itemType: a one-time product ("inapp"), which billing takes
        order.put("roleId", UTokenStorage.getOpenId());
        sdk.pay(order, collect);
        JSONObject unpaid = next();
        assertFalse(account(unpaid).isSuc());
        // The message carries the billing response code as billing returned it; the test checks
        // only the text.
        assertEquals("not paid (billing response 3)", unpaid.getString("msg"));
        assertTrue(firebaseLogged("initiated_check_out"));
        assertFalse(firebaseLogged("purchase"));

        // only test code makes the billing stand-in answer paid
        ReflectionHelpers.setStaticField(BillingClient.class, "paid", true);
        sdk.pay(order, collect);
        JSONObject paid = next();
        assertTrue(account(paid).isSuc());
        // A paid answer carries an order ID starting with GPA. and the product's price, 4.99 for
        // this product.
        assertTrue(paid.getString("orderId").startsWith("GPA."));
        assertEquals(4.99, paid.getDouble("price"), 0.001);
        assertTrue(firebaseLogged("purchase"));
    }

    @Test
    public void unknownServerFails() throws Exception {
        // Server ID 99 is not one the platform server knows, so the answer is a failure.
        sdk.getSingalGameOpenServiceInfo("99", collect);
        assertFalse(account(next()).isSuc());
    }
}
