package com.cyvonor.pelmenex.storage;

import android.content.Context;
import android.content.SharedPreferences;

import com.cyvonor.pelmenex.constant.Constant;
import com.cyvonor.pelmenex.log.MsgLoger;
import com.cyvonor.pelmenex.reflect.ClassRreflector;
import com.cyvonor.pelmenex.storage.encrypt.AESUtil;
import com.cyvonor.pelmenex.storage.encrypt.AndroidKeyStoreEncrypter;

import java.security.KeyStore;

/**
 * Lazily created singleton over the "mutnt_box_auth" preferences file. Every write commits
 * synchronously.
 */
public class Storage {

    private static final String TAG = Storage.class.getName();

    private SharedPreferences mySharedPreferences;

    private SharedPreferences.Editor editor;

    private static volatile Storage mutntStorageinstance;

    private KeyStore keyStore;

    private String alias;

    /**
     * Android 4.3 (API 18) is the first level with the AndroidKeyStore provider.
     */
    private static final int JELLY_BEAN_4_3 = 18;

    private Storage() {
        // Constant.applicationContext must be set before the first getInstances call.
        mySharedPreferences = Constant.applicationContext.getSharedPreferences("mutnt_box_auth", Context.MODE_PRIVATE);
        editor = mySharedPreferences.edit();
        alias = Constant.applicationContext.getPackageName();
        if(android.os.Build.VERSION.SDK_INT >= JELLY_BEAN_4_3) {
            keyStore = AndroidKeyStoreEncrypter.getAndroidKeyStore();
            // Without a key store, the encrypted put and get methods do nothing and return null.
            if(keyStore == null)
                return;
            try {
                // The key store must be loaded, with a null parameter, before keys can be created
                // or read.
                keyStore.load(null);
            } catch (Exception e) {
                e.printStackTrace();
            }

            AndroidKeyStoreEncrypter.createNewKeys(Constant.applicationContext, keyStore, alias);
        }
    }

    public static Storage getInstances() {
        if (mutntStorageinstance == null) {
            synchronized (Storage.class) {
                if (mutntStorageinstance == null) {
                    mutntStorageinstance = new Storage();
                }
            }
        }
        return mutntStorageinstance;
    }

    /**
     * put string preferences
     *
     * @param key The name of the preference modify
     * @param value The new value for the preference
     */
    public void putString(String key, String value) {
        editor.putString(key, value);
        // commit blocks the calling thread until the file is written.
        editor.commit();
    }

    /**
     * get string preferences
     *
     * <p>
     * You can use the function of putString().
     * </p>
     *
     * @param key The name of the preference to retrieve
     * @return The value of string
     */
    public String getString(String key) {
        return mySharedPreferences.getString(key, null);
    }

    /**
     * put int preferences
     *
     * @param key The name of the preference modify
     * @param value The new value for the preference
     */
    public void putInteger(String key, int value) {
        editor.putInt(key, value);
        editor.commit();
    }

    /**
     * get int preferences
     *
     * @param key The name of the preference to retrieve
     */
    public int getInteger(String key) {
        // A missing key reads as 0, so it cannot be told apart from a stored 0.
        return mySharedPreferences.getInt(key, 0);
    }

    /**
     * put long preferences
     *
     * @param key The name of the preference modify
     * @param value The new value for the preference
     */
    public void putLong(String key, Long value) {
        // A null value throws NullPointerException when it is unboxed.
        editor.putLong(key, value);
        editor.commit();
    }

    /**
     * get long preferences
     *
     * @param key The name of the preference to retrieve
     */
    public Long getLong(String key) { return mySharedPreferences.getLong(key, 0); }

    /**
     * put boolean preferences
     *
     * @param key The name of the preference modify
     * @param value The new value for the preference
     */
    public void putBoolean(String key, Boolean value) {
        editor.putBoolean(key, value);
        editor.commit();
    }

    /**
     * get boolean preferences
     *
     * @param key The name of the preference to retrieve
     */
    public Boolean getBoolean(String key) {
        return mySharedPreferences.getBoolean(key, false);
    }

    /**
     * put encrypted string preferences
     *
     * @param key The name of the preference modify
     * @param value The new value for the preference
     */
    public void putEncryptedString(String key, String value) {
        if(keyStore == null && android.os.Build.VERSION.SDK_INT >= JELLY_BEAN_4_3)
            return;

        String encryptString = null;

        if(android.os.Build.VERSION.SDK_INT >= JELLY_BEAN_4_3) {
            try {
                encryptString = AndroidKeyStoreEncrypter.encryptString(keyStore, alias, value);
            } catch (Exception e) {
                e.printStackTrace();
                MsgLoger.e(TAG, "exception", e);
                encryptString = null;
            }
        } else {
            try {
                encryptString = AESUtil.encrypt(alias, value);
            } catch (Exception e) {
                e.printStackTrace();
                MsgLoger.e(TAG, "exception", e);
                encryptString = null;
            }
        }

        // When encryption fails, the previously stored value is left unchanged.
        if(encryptString == null)
            return;
        putString(key, encryptString);
    }

    /**
     * Get a string preference stored with putEncryptedString() and decrypt it
     */
    public String getDecryptString(String key) {
        if(keyStore == null && android.os.Build.VERSION.SDK_INT >= JELLY_BEAN_4_3)
            return null;

        if(android.os.Build.VERSION.SDK_INT >= JELLY_BEAN_4_3) {
            try {
                // A missing key passes null to decryptString. Any decryption failure is logged and
                // yields null.
                return AndroidKeyStoreEncrypter.decryptString(keyStore, alias, getString(key));
            } catch (Exception e) {
                e.printStackTrace();
                MsgLoger.e(TAG, "exception", e);
            }
        } else {
            try {
                return AESUtil.decrypt(alias, getString(key));
            } catch (Exception e) {
                e.printStackTrace();
                MsgLoger.e(TAG, "exception", e);
            }
        }
        return null;
    }

    /**
     * Remove preferences value by key
     *
     * @param key key
     */
    public void remove(String key) {
        MsgLoger.e(TAG, "cache remove key = " + key);
        editor.remove(key);
        editor.commit();
    }

    /**
     * Removes all preferences values
     */
    public void clear() {
        editor.clear();
        editor.commit();
    }

    private <T> void bean2Sp(T bean) {

        String className = bean.getClass().getName();

        ClassRreflector.getClassFiledNames(className);

        ClassRreflector.getMethodInfo(true, className);

    }
}
