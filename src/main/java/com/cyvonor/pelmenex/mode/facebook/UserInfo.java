package com.cyvonor.pelmenex.mode.facebook;

import com.facebook.AccessToken;

/**
 * The signed-in Facebook user: the name shown and the access token of the sign-in.
 */
public class UserInfo {
    private String userName;
    private AccessToken accessToken;

    public UserInfo(String userName, AccessToken accessToken) {
        this.userName = userName;
        this.accessToken = accessToken;
    }

    public String getUserName() {
        return userName;
    }

    public AccessToken getAccessToken() {
        return accessToken;
    }
}
