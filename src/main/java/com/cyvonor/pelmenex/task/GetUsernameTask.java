/*
 * Fetches a Google OAuth token for a signed-in account off the main thread and passes it, with the
 * account, to a listener on the main thread. doInBackground calls fetchToken, and onPostExecute
 * hands its result on, so setOnTokenResultListener must be called before the task finishes or
 * onPostExecute throws a NullPointerException.
 */
package com.cyvonor.pelmenex.task;

import android.app.Activity;
import android.content.Context;
import android.os.AsyncTask;

import com.cyvonor.pelmenex.log.MsgLoger;
import com.google.android.gms.auth.GoogleAuthException;
import com.google.android.gms.auth.GoogleAuthUtil;
import com.google.android.gms.auth.UserRecoverableAuthException;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;

import java.io.IOException;

public class GetUsernameTask extends AsyncTask<Void, Void, String> {
    private static final String TAG = GetUsernameTask.class.getName();

    private String mScope;
    private String mEmail; // Holds the value of the user's email address
    private Context context;
    private GoogleSignInAccount acct;

    /**
     * The context must be an Activity whenever user consent may be needed, because fetchToken
     * casts it to start the consent screen.
     */
    public GetUsernameTask(Context context, GoogleSignInAccount acct, String scope) {
        this.context = context;
        mScope = scope;
        this.acct = acct;
        mEmail = acct.getEmail();
    }

    @Override
    protected String doInBackground(Void... params) {
        try {
            String token = fetchToken();
            if (token != null) {
                return token;
            }
        } catch (IOException e) {
            // The fetchToken() method handles Google-specific exceptions,
            // so this indicates something went wrong at a higher level.
            MsgLoger.e(TAG, "", e);
        }
        return null;
    }

    /**
     * Gets an authentication token from Google and handles any
     * GoogleAuthException that may occur.
     */
    protected String fetchToken() throws IOException {
        try {
            // The first token is cleared from the local cache and requested again, so the returned
            // token is freshly issued rather than a possibly expired cached one.
            String token = GoogleAuthUtil.getToken(context, acct.getAccount(), mScope);
            GoogleAuthUtil.clearToken(context, token);
            return GoogleAuthUtil.getToken(context, acct.getAccount(), mScope);
        } catch (UserRecoverableAuthException userAuthEx) {
            MsgLoger.e(TAG, "", userAuthEx);
            userAuthEx.printStackTrace();
            // Start the user recoverable action using the intent returned by
            // getIntent()
            ((Activity) context).startActivityForResult(
                    userAuthEx.getIntent(),
                    9000);

            // This marker string, not a token, reaches the listener while the consent screen is
            // shown, so listeners must tell it apart from a real token; request code 9000 is what
            // the Activity receives in onActivityResult.
            return "auth permision";
        } catch (GoogleAuthException fatalException) {
            MsgLoger.e(TAG, "", fatalException);
            fatalException.printStackTrace();
        }
        // Unrecoverable auth errors give null, the same result as an I/O failure in
        // doInBackground.
        return null;
    }

    @Override
    protected void onPostExecute(String token) {
        MsgLoger.d(TAG, "google play auth token : " + (token != null ? "received" : "null"));
        mTokenResultListener.onTokenResult(acct, token);
    }

    private TokenResultListener mTokenResultListener;

    public void setOnTokenResultListener(TokenResultListener listener) {
        mTokenResultListener = listener;
    }

    public interface TokenResultListener{
        void onTokenResult(GoogleSignInAccount acct, String token);
    }
}
