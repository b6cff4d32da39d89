/*
 * Callers first get the store from getAndroidKeyStore and call load(null) on it, because
 * KeyStore.getInstance returns an unloaded store that the other methods cannot use. They then call
 * createNewKeys once for the alias, and after that encryptString and decryptString with that same
 * alias. createNewKeys logs its failures and does not throw them. encryptString and decryptString
 * throw, so each caller decides what a failed value means.
 */
package com.cyvonor.pelmenex.storage.encrypt;

import android.content.Context;
import android.security.KeyPairGeneratorSpec;
import android.util.Base64;

import com.cyvonor.pelmenex.log.MsgLoger;

import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.security.Key;
import java.security.KeyPairGenerator;
import java.security.KeyStore;
import java.security.PrivateKey;
import java.security.PublicKey;
import java.security.SecureRandom;
import java.util.Calendar;

import javax.crypto.Cipher;
import javax.crypto.KeyGenerator;
import javax.crypto.SecretKey;
import javax.crypto.spec.GCMParameterSpec;
import javax.crypto.spec.SecretKeySpec;
import javax.security.auth.x500.X500Principal;

/**
 * Encrypts strings with an RSA key pair kept in the Android key store under an alias. Each
 * string gets a fresh AES key; the result is "Base64(RSA-wrapped AES key):Base64(IV + AES/GCM
 * cipher text)", so values of any length fit.
 */
public class AndroidKeyStoreEncrypter {
    private static final String TAG = AndroidKeyStoreEncrypter.class.getName();
    private static final String KEY_STORE = "AndroidKeyStore";
    private static final String RSA = "RSA/ECB/PKCS1Padding";
    private static final String AES = "AES/GCM/NoPadding";
    /**
     * 12 bytes is the usual GCM nonce size. GCM also appends a 16-byte tag to the 128-bit setting
     * used below, so the cipher text is 16 bytes longer than the text.
     */
    private static final int IV_LENGTH = 12;

    /** The Android key store, or null on a device that has none. */
    public static KeyStore getAndroidKeyStore() {
        try {
            // On failure the exception is logged and null is returned. Callers must check for null
            // before using the store.
            return KeyStore.getInstance(KEY_STORE);
        } catch (Exception e) {
            MsgLoger.e(TAG, "no " + KEY_STORE, e);
            return null;
        }
    }

    /** Creates the RSA key pair under alias unless the key store already holds one. */
    public static void createNewKeys(Context context, KeyStore keyStore, String alias) {
        try {
            // An existing pair is kept, so calling this on every start never replaces the key, and
            // values encrypted earlier stay readable.
            if (keyStore.containsAlias(alias)) {
                return;
            }
            Calendar start = Calendar.getInstance();
            Calendar end = Calendar.getInstance();
            // The certificate is valid from now until 30 years later. These dates only fill the
            // self-signed certificate the spec needs.
            end.add(Calendar.YEAR, 30);
            KeyPairGeneratorSpec spec = new KeyPairGeneratorSpec.Builder(context)
                    .setAlias(alias)
                    .setSubject(new X500Principal("CN=" + alias))
                    .setSerialNumber(BigInteger.ONE)
                    .setStartDate(start.getTime())
                    .setEndDate(end.getTime())
                    .build();
            KeyPairGenerator generator = KeyPairGenerator.getInstance("RSA", KEY_STORE);
            generator.initialize(spec);
            // generateKeyPair stores the pair in the key store under alias, so its return value is
            // not needed.
            generator.generateKeyPair();
        } catch (Exception e) {
            MsgLoger.e(TAG, "key pair not created for " + alias, e);
        }
    }

    public static String encryptString(KeyStore keyStore, String alias, String text) throws Exception {
        // When alias has no key pair, getCertificate returns null and this line throws, so
        // createNewKeys must have run first.
        PublicKey publicKey = keyStore.getCertificate(alias).getPublicKey();
        KeyGenerator keyGenerator = KeyGenerator.getInstance("AES");
        // Each call makes a new 128-bit AES key, 16 bytes encoded. The RSA public key wraps those
        // bytes into one block as long as the RSA modulus.
        keyGenerator.init(128);
        SecretKey secretKey = keyGenerator.generateKey();

        Cipher rsa = Cipher.getInstance(RSA);
        rsa.init(Cipher.ENCRYPT_MODE, publicKey);
        byte[] wrappedKey = rsa.doFinal(secretKey.getEncoded());

        byte[] iv = new byte[IV_LENGTH];
        new SecureRandom().nextBytes(iv);
        Cipher aes = Cipher.getInstance(AES);
        aes.init(Cipher.ENCRYPT_MODE, secretKey, new GCMParameterSpec(128, iv));
        // Example: the 3-byte text "abc" gives 3 + 16 = 19 bytes, and with the IV the body is 31
        // bytes.
        byte[] encrypted = aes.doFinal(text.getBytes(StandardCharsets.UTF_8));
        byte[] body = new byte[IV_LENGTH + encrypted.length];
        System.arraycopy(iv, 0, body, 0, IV_LENGTH);
        System.arraycopy(encrypted, 0, body, IV_LENGTH, encrypted.length);
        // Base64 output never contains ":", so the single split in decryptString always separates
        // the wrapped key from the body.
        return Base64.encodeToString(wrappedKey, Base64.NO_WRAP) + ":" + Base64.encodeToString(body, Base64.NO_WRAP);
    }

    public static String decryptString(KeyStore keyStore, String alias, String encrypted) throws Exception {
        // Android key store entries have no password, so null is passed.
        Key privateKey = keyStore.getKey(alias, null);
        String[] parts = encrypted.split(":");
        Cipher rsa = Cipher.getInstance(RSA);
        rsa.init(Cipher.DECRYPT_MODE, (PrivateKey) privateKey);
        // Unwrapping with the private key gives back the 16 AES key bytes that encryptString
        // generated.
        SecretKeySpec secretKey = new SecretKeySpec(rsa.doFinal(Base64.decode(parts[0], Base64.NO_WRAP)), "AES");

        byte[] body = Base64.decode(parts[1], Base64.NO_WRAP);
        Cipher aes = Cipher.getInstance(AES);
        // GCM checks the tag as it decrypts. A changed value, or one made under another alias's
        // key, throws instead of returning text.
        aes.init(Cipher.DECRYPT_MODE, secretKey, new GCMParameterSpec(128, body, 0, IV_LENGTH));
        return new String(aes.doFinal(body, IV_LENGTH, body.length - IV_LENGTH), StandardCharsets.UTF_8);
    }
}
