// Stand-in for the Facebook SDK's AppInviteDialog: an invite needs an app link; then the Facebook
// screen opens (its answer has no listener).
package com.facebook.share.widget;

import android.app.Activity;

import com.facebook.internal.CallbackManagerImpl;
import com.facebook.internal.FacebookDialogBase;
import com.facebook.share.model.AppInviteContent;

public class AppInviteDialog extends FacebookDialogBase<AppInviteContent, Void> {
    private AppInviteDialog(Activity activity) {
        super(activity, CallbackManagerImpl.APP_INVITE_REQUEST);
    }

    public static void show(Activity activity, AppInviteContent content) {
        new AppInviteDialog(activity).show(content);
    }

    @Override
    protected String validate(AppInviteContent content) {
        return content.getApplinkUrl() == null ? "Must specify applinkUrl for an app invite" : null;
    }

    @Override
    protected Void result(String id) {
        return null;
    }
}
