/*
 * LoginResult adds the account fields on top of Result's code and msg. Gson fills them by name
 * from the JSON keys, so a renamed field no longer reads its key.
 */
package com.cyvonor.pelmenex.mode.result;

/**
 * A signed-in account as the SDK answers it:
 * {"code":1,"msg":"","provider":4,"openId":"...","token":"...","userName":"..."}.
 * provider is 2 Facebook, 3 the PelmeNex account, 4 guest, 5 Google.
 */
public class LoginResult extends Result {
    private int provider;
    private String openId;
    private String token;
    private String userName;

    /**
     * Gson can create LoginResult through this no-argument constructor. It leaves code 0 and the
     * strings null, so an unfilled object reads as a failure.
     */
    public LoginResult() {
    }

    public LoginResult(int code, String msg, int provider, String openId, String token, String userName) {
        super(code, msg);
        this.provider = provider;
        this.openId = openId;
        this.token = token;
        this.userName = userName;
    }

    public int getProvider() {
        return provider;
    }

    public String getOpenId() {
        return openId;
    }

    public String getToken() {
        return token;
    }

    public String getUserName() {
        return userName;
    }
}
