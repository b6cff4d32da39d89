// Stand-in for the Facebook SDK's LoginManager. The sign-in opens the Facebook screen for a
// result; its intent carries the answer it gives: the Facebook user of this device (made once and
// kept in the app's preferences, named after its id) and a new access token. The
// activity's result hands that intent back on OK (a success, which sets the current Profile), or
// nothing on cancel.
package com.facebook.login;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

import com.facebook.AccessToken;
import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.Profile;
import com.facebook.internal.CallbackManagerImpl;

import java.util.Collection;
import java.util.UUID;

public class LoginManager {
    private static final String PREFS = "com.facebook.login";
    private static LoginManager instance;

    public static synchronized LoginManager getInstance() {
        if (instance == null) {
            instance = new LoginManager();
        }
        return instance;
    }

    public void registerCallback(CallbackManager callbackManager, final FacebookCallback<LoginResult> callback) {
        ((CallbackManagerImpl) callbackManager).registerCallback(CallbackManagerImpl.LOGIN_REQUEST, new CallbackManagerImpl.Callback() {
            @Override
            public void onActivityResult(int resultCode, Intent data) {
                if (resultCode != Activity.RESULT_OK) {
                    callback.onCancel();
                } else if (data == null || data.getStringExtra("user_id") == null) {
                    callback.onError(new FacebookException("Unexpected call to LoginManager.onActivityResult"));
                } else {
                    Profile.setCurrentProfile(new Profile(data.getStringExtra("name")));
                    callback.onSuccess(new LoginResult(new AccessToken(data.getStringExtra("access_token"),
                            data.getStringExtra("app_id"), data.getStringExtra("user_id"))));
                }
            }
        });
    }

    public void logInWithReadPermissions(Activity activity, Collection<String> permissions) {
        SharedPreferences prefs = activity.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
        String userId = prefs.getString("user_id", null);
        if (userId == null) {
            userId = String.valueOf(Math.abs(UUID.randomUUID().getMostSignificantBits()));
            prefs.edit().putString("user_id", userId).commit();
        }
        Intent intent = new Intent("com.facebook.FacebookActivity.Login");
        intent.putExtra("user_id", userId);
        intent.putExtra("name", "Facebook user " + userId);
        intent.putExtra("app_id", activity.getPackageName());
        intent.putExtra("access_token", "EAA" + UUID.randomUUID().toString().replace("-", ""));
        activity.startActivityForResult(intent, CallbackManagerImpl.LOGIN_REQUEST);
    }

    /** Forgets the current profile; this stand-in keeps no current token between sign-ins. */
    public void logOut() {
        Profile.setCurrentProfile(null);
    }
}
