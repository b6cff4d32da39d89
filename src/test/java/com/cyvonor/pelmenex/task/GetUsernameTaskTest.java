/*
 * Runs GetUsernameTask for a Google account and scope and checks the three outcomes its listener
 * reports. A granted scope gives a newly issued token. An ungranted scope gives the text "auth
 * permision" and starts a consent activity for result. The bare scope of the fatal-error test
 * gives null and starts no activity. Each test builds a fresh Activity for the task to start
 * screens from.
 */
package com.cyvonor.pelmenex.task;

import static com.cyvonor.pelmenex.SdkTestEnv.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;

import com.cyvonor.pelmenex.SdkTestEnv;
import com.google.android.gms.auth.GoogleAuthUtil;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

import java.util.concurrent.atomic.AtomicReference;

/** J29: a fresh Google token; the consent screen on a recoverable error; null on a fatal one. */
@RunWith(RobolectricTestRunner.class)
public class GetUsernameTaskTest {
    private static final String SCOPE = "oauth2:https://www.googleapis.com/auth/userinfo.profile";
    private Activity activity;

    @Before
    public void setUp() throws Exception {
        SdkTestEnv.setUp();
        activity = Robolectric.buildActivity(Activity.class).setup().get();
    }

    /**
     * Executes the task and blocks in SdkTestEnv.waitFor until the listener fires. The one-element
     * array lets the lambda flip a flag, and the AtomicReference carries the token out, null
     * included.
     */
    private String run(GoogleSignInAccount account, String scope) throws Exception {
        final AtomicReference<String> token = new AtomicReference<>();
        final boolean[] done = {false};
        GetUsernameTask task = new GetUsernameTask(activity, account, scope);
        task.setOnTokenResultListener((acct, result) -> {
            token.set(result);
            done[0] = true;
        });
        task.execute();
        waitFor("the token", () -> done[0]);
        return token.get();
    }

    @Test
    public void handsBackAFreshlyIssuedToken() throws Exception {
        GoogleSignInAccount account = new GoogleSignInAccount("g-1", "ann@example.com");
        // Granting the scope first lets the token request succeed; the token fetched here is the
        // one already held before the task runs.
        GoogleAuthUtil.grantScope(account.getAccount(), SCOPE);
        String cached = GoogleAuthUtil.getToken(activity, account.getAccount(), SCOPE);

        String token = run(account, SCOPE);

        assertTrue(token.startsWith("ya29."));
        // The task's token must differ from the earlier one, so it has to obtain a new token
        // rather than hand back the held one.
        assertNotEquals(cached, token);
    }

    @Test
    public void asksForConsentWhenTheScopeIsNotGranted() throws Exception {
        String token = run(new GoogleSignInAccount("g-2", "bob@example.com"), SCOPE);

        // The misspelling is the exact value the listener receives, so it must stay as written.
        assertEquals("auth permision", token);
        // The consent screen is started for result on the test's activity and carries the
        // account's email under the authAccount extra.
        ShadowActivity.IntentForResult consent = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(9000, consent.requestCode);
        assertEquals(GoogleAuthUtil.ACTION_CONSENT, consent.intent.getAction());
        assertEquals("bob@example.com", consent.intent.getStringExtra("authAccount"));
    }

    @Test
    public void givesNullOnAFatalError() throws Exception {
        assertNull(run(new GoogleSignInAccount("g-3", "cy@example.com"), "profile"));
        // Unlike the recoverable case, a fatal error must not open any screen.
        assertNull(shadowOf(activity).getNextStartedActivityForResult());
    }
}
