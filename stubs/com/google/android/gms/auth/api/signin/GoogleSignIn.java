// Stand-in for Google Play services' GoogleSignIn. The sign-in screen (getSignInIntent of the
// client) carries in its extras the answer it gives: the Google user of this device (made once
// and kept in the app's preferences, like the accounts of a device). The activity's result hands
// that intent back on OK, nothing on cancel; getSignedInAccountFromIntent reads it, and a sign-in
// with the e-mail grants the "oauth2:profile email" scope to GoogleAuthUtil.
package com.google.android.gms.auth.api.signin;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

import com.google.android.gms.auth.GoogleAuthUtil;
import com.google.android.gms.tasks.Task;

import java.util.UUID;

public final class GoogleSignIn {
    static final String ACTION_SIGN_IN = "com.google.android.gms.auth.GOOGLE_SIGN_IN";
    private static final String PREFS = "com.google.android.gms.signin";

    public static GoogleSignInClient getClient(Activity activity, GoogleSignInOptions options) {
        return new GoogleSignInClient(activity, options);
    }

    public static Task<GoogleSignInAccount> getSignedInAccountFromIntent(Intent data) {
        if (data == null || !ACTION_SIGN_IN.equals(data.getAction()) || data.getStringExtra("id") == null) {
            return Task.forException(new Exception("12501: sign in cancelled"));
        }
        GoogleSignInAccount account = new GoogleSignInAccount(data.getStringExtra("id"), data.getStringExtra("email"));
        if (account.getEmail() != null) {
            GoogleAuthUtil.grantScope(account.getAccount(), "oauth2:profile email");
        }
        return Task.forResult(account);
    }

    static Intent signInIntent(Context context, GoogleSignInOptions options) {
        SharedPreferences prefs = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
        String id = prefs.getString("id", null);
        if (id == null) {
            id = String.valueOf(Math.abs(UUID.randomUUID().getMostSignificantBits()));
            prefs.edit().putString("id", id).commit();
        }
        Intent intent = new Intent(ACTION_SIGN_IN);
        intent.putExtra("id", id);
        if (options.email) {
            intent.putExtra("email", "player" + id + "@gmail.com");
        }
        return intent;
    }
}
