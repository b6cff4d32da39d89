// Stand-in for Firebase's FirebaseInstanceId (com.google.firebase.iid): issues this app instance a
// random token once Firebase is initialised, and keeps it for the process.
package com.google.firebase.iid;

import com.google.firebase.FirebaseApp;

import java.util.UUID;

public class FirebaseInstanceId {
    private static FirebaseInstanceId instance;

    private String token;

    public static synchronized FirebaseInstanceId getInstance() {
        if (instance == null) {
            instance = new FirebaseInstanceId();
        }
        return instance;
    }

    /** The instance token, or null while Firebase is not initialised. */
    public synchronized String getToken() {
        if (token == null && FirebaseApp.getInstance() != null) {
            token = UUID.randomUUID().toString().replace("-", "") + ":APA91b" + Long.toHexString(System.nanoTime());
        }
        return token;
    }
}
