package com.cyvonor.pelmenex.storage.facebook;

import android.text.TextUtils;

import com.cyvonor.pelmenex.mode.facebook.UserInfo;
import com.cyvonor.pelmenex.storage.Storage;
import com.cyvonor.pelmenex.utils.JsonUtil;

/**
 * Keeps the Facebook user, with its access token, in Storage as encrypted JSON.
 */
public class UserInfoCache {
    private static final String KEY = "facebook_user_info";

    /** The cached user, or null when none is cached. */
    public UserInfo get() {
        if (Storage.getInstances().getString(KEY) == null) {
            return null;
        }
        String json = Storage.getInstances().getDecryptString(KEY);
        if (TextUtils.isEmpty(json)) {
            return null;
        }
        return (UserInfo) JsonUtil.jsonToObject(json, UserInfo.class);
    }

    public void put(UserInfo userInfo) {
        Storage.getInstances().putEncryptedString(KEY, JsonUtil.objetcToJson(userInfo));
    }

    public void clear() {
        Storage.getInstances().remove(KEY);
    }
}
