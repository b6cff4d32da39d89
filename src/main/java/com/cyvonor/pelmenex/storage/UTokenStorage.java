package com.cyvonor.pelmenex.storage;

import com.cyvonor.pelmenex.mode.result.LoginResult;

/**
 * The signed-in account the SDK keeps between runs: open id, provider and name in Storage, the
 * platform token encrypted.
 */
public class UTokenStorage {
    private static final String OPEN_ID = "u_open_id";
    private static final String TOKEN = "u_token";
    private static final String PROVIDER = "u_provider";
    private static final String USER_NAME = "u_user_name";

    public static void save(LoginResult account) {
        Storage storage = Storage.getInstances();
        storage.putString(OPEN_ID, account.getOpenId());
        storage.putInteger(PROVIDER, account.getProvider());
        storage.putString(USER_NAME, account.getUserName());
        storage.putEncryptedString(TOKEN, account.getToken());
    }

    /** The open id of the signed-in account, or null when none is. */
    public static String getOpenId() {
        return Storage.getInstances().getString(OPEN_ID);
    }

    public static String getToken() {
        return Storage.getInstances().getDecryptString(TOKEN);
    }

    /** 2 Facebook, 3 PelmeNex account, 4 guest, 5 Google; 0 when none is signed in. */
    public static int getProvider() {
        return Storage.getInstances().getInteger(PROVIDER);
    }

    public static String getUserName() {
        return Storage.getInstances().getString(USER_NAME);
    }

    public static void clear() {
        Storage storage = Storage.getInstances();
        storage.remove(OPEN_ID);
        storage.remove(TOKEN);
        storage.remove(PROVIDER);
        storage.remove(USER_NAME);
    }
}
