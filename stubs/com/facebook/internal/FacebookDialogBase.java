// Stand-in for the Facebook SDK's FacebookDialogBase: checks the content as the SDK does (a bad
// one is an error at once), then opens the Facebook screen for a result; the screen's OK is a
// success with a new id, anything else a cancel.
package com.facebook.internal;

import android.app.Activity;
import android.content.Intent;

import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;

import java.util.UUID;

public abstract class FacebookDialogBase<CONTENT, RESULT> {
    protected final Activity activity;
    private final int requestCode;
    private FacebookCallback<RESULT> callback;

    protected FacebookDialogBase(Activity activity, int requestCode) {
        this.activity = activity;
        this.requestCode = requestCode;
    }

    public void registerCallback(CallbackManager callbackManager, final FacebookCallback<RESULT> callback) {
        this.callback = callback;
        ((CallbackManagerImpl) callbackManager).registerCallback(requestCode, new CallbackManagerImpl.Callback() {
            @Override
            public void onActivityResult(int resultCode, Intent data) {
                if (resultCode == Activity.RESULT_OK) {
                    callback.onSuccess(result(UUID.randomUUID().toString()));
                } else {
                    callback.onCancel();
                }
            }
        });
    }

    public void show(CONTENT content) {
        String error = content == null ? "content is null" : validate(content);
        if (error != null) {
            if (callback != null) callback.onError(new FacebookException(error));
            return;
        }
        activity.startActivityForResult(new Intent("com.facebook.FacebookActivity." + getClass().getSimpleName()), requestCode);
    }

    /** Why the content cannot be shown, or null. */
    protected abstract String validate(CONTENT content);

    /** The success answer, with the new id the Facebook screen gave the post or request. */
    protected abstract RESULT result(String id);
}
