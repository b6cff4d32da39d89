// Stand-in for Google Play services' GoogleSignInAccount (com.google.android.gms.auth.api.signin):
// the identity a Google sign-in hands back.
package com.google.android.gms.auth.api.signin;

import android.accounts.Account;

import com.google.android.gms.auth.GoogleAuthUtil;

public class GoogleSignInAccount {
    private final String id;
    private final String email;

    public GoogleSignInAccount(String id, String email) {
        this.id = id;
        this.email = email;
    }

    public String getId() {
        return id;
    }

    public String getEmail() {
        return email;
    }

    /** The device account of this identity, or null without an e-mail address. */
    public Account getAccount() {
        return email == null ? null : new Account(email, GoogleAuthUtil.GOOGLE_ACCOUNT_TYPE);
    }
}
