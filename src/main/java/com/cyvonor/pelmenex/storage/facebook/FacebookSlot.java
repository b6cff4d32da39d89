/*
 * Holds the signed-in Facebook user's info in memory, loaded once from UserInfoCache at
 * construction and written back on each non-null set, so the getters read the in-memory copy, not
 * the cache.
 */
package com.cyvonor.pelmenex.storage.facebook;

import com.facebook.AccessToken;
import com.cyvonor.pelmenex.mode.facebook.UserInfo;

public class FacebookSlot {
    private final UserInfoCache userInfoCache;
    private UserInfo userInfo;

    public FacebookSlot() {
        userInfoCache = new UserInfoCache();
        userInfo = userInfoCache.get();
    }

    public String getUserName(){
        return userInfo != null ? userInfo.getUserName() : null;
    }

    public AccessToken getAccessToken(){
        return userInfo != null? userInfo.getAccessToken() : null;
    }

    public String getUserId(){
        return userInfo != null ? userInfo.getAccessToken().getUserId(): null;
    }

    public UserInfo getUserInfo() {
        return userInfo;
    }

    /**
     * Null clears only the in-memory copy; the cached entry stays until clear() is called.
     */
    public void setUserInfo(UserInfo userInfo) {
        this.userInfo = userInfo;
        if(userInfo == null){
            return;
        }
        userInfoCache.put(userInfo);
    }

    public void clear(){
        userInfo = null;
        userInfoCache.clear();
    }
}
