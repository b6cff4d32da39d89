// Stand-in for Google Play services' GoogleAuthUtil (com.google.android.gms.auth): issues OAuth
// tokens for Google accounts on this device. A scope the account has not consented to yet throws
// UserRecoverableAuthException with the consent screen's intent; a Google sign-in (grantScope)
// records the consent. A malformed account or scope is a fatal GoogleAuthException. Tokens are
// cached per account and scope until clearToken.
package com.google.android.gms.auth;

import android.accounts.Account;
import android.content.Context;
import android.content.Intent;

import java.io.IOException;
import java.security.SecureRandom;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

public class GoogleAuthUtil {
    public static final String GOOGLE_ACCOUNT_TYPE = "com.google";
    /** The consent screen's action; its extras name the account ("authAccount") and the "scope". */
    public static final String ACTION_CONSENT = "com.google.android.gms.auth.CONSENT";

    private static final Set<String> granted = new HashSet<String>();
    private static final Map<String, String> tokens = new HashMap<String, String>();
    private static final SecureRandom random = new SecureRandom();

    /** Records the account's consent to the scope, as the consent screen or a sign-in does. */
    public static synchronized void grantScope(Account account, String scope) {
        granted.add(account.name + " " + scope);
    }

    public static synchronized String getToken(Context context, Account account, String scope)
            throws IOException, UserRecoverableAuthException, GoogleAuthException {
        if (account == null || !GOOGLE_ACCOUNT_TYPE.equals(account.type) || account.name == null
                || !account.name.contains("@")) {
            throw new GoogleAuthException("BadUsername");
        }
        if (scope == null || !(scope.startsWith("oauth2:") || scope.startsWith("audience:"))) {
            throw new GoogleAuthException("Unknown scope: " + scope);
        }
        String key = account.name + " " + scope;
        if (!granted.contains(key)) {
            Intent consent = new Intent(ACTION_CONSENT);
            consent.putExtra("authAccount", account.name);
            consent.putExtra("scope", scope);
            throw new UserRecoverableAuthException("NeedPermission", consent);
        }
        String token = tokens.get(key);
        if (token == null) {
            token = "ya29." + Long.toHexString(random.nextLong()) + Long.toHexString(random.nextLong());
            tokens.put(key, token);
        }
        return token;
    }

    /** Drops a cached token, so the next getToken issues a new one. */
    public static synchronized void clearToken(Context context, String token) throws GoogleAuthException, IOException {
        tokens.values().remove(token);
    }
}
