// Stand-in for Google Play services' GoogleSignInClient: the sign-in screen's intent and sign-out.
package com.google.android.gms.auth.api.signin;

import android.app.Activity;
import android.content.Intent;

import com.google.android.gms.tasks.Task;

public class GoogleSignInClient {
    private final Activity activity;
    private final GoogleSignInOptions options;

    GoogleSignInClient(Activity activity, GoogleSignInOptions options) {
        this.activity = activity;
        this.options = options;
    }

    public Intent getSignInIntent() {
        return GoogleSignIn.signInIntent(activity, options);
    }

    /**
     * Clears nothing, unlike the SDK, which forgets the signed-in account.
     */
    public Task<Void> signOut() {
        return Task.forResult(null);
    }
}
