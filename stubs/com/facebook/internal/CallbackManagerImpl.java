// Stand-in for the Facebook SDK's CallbackManagerImpl: callbacks by request code.
package com.facebook.internal;

import android.content.Intent;

import com.facebook.CallbackManager;

import java.util.HashMap;
import java.util.Map;

/**
 * Keeps one callback per request code, a later one replacing the earlier; unregistered codes
 * return false.
 */
public class CallbackManagerImpl implements CallbackManager {
    public static final int LOGIN_REQUEST = 64206;
    public static final int SHARE_REQUEST = 64207;
    public static final int APP_INVITE_REQUEST = 64208;
    public static final int GAME_REQUEST = 64209;

    public interface Callback {
        void onActivityResult(int resultCode, Intent data);
    }

    private final Map<Integer, Callback> callbacks = new HashMap<>();

    public void registerCallback(int requestCode, Callback callback) {
        callbacks.put(requestCode, callback);
    }

    @Override
    public boolean onActivityResult(int requestCode, int resultCode, Intent data) {
        Callback callback = callbacks.get(requestCode);
        if (callback == null) return false;
        callback.onActivityResult(resultCode, data);
        return true;
    }
}
