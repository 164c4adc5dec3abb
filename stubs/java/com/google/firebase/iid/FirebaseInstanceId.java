// Stand-in for Firebase's FirebaseInstanceId (push token), used because the real SDK can't be had here.
package com.google.firebase.iid;

import java.util.UUID;

/**
 * Gives one random token, made on first use and kept for the life of the process.
 */
public final class FirebaseInstanceId {
    private static FirebaseInstanceId instance;
    private static String token;

    private FirebaseInstanceId() {
    }

    public static synchronized FirebaseInstanceId getInstance() {
        if (instance == null) {
            instance = new FirebaseInstanceId();
        }
        return instance;
    }

    public String getToken() {
        synchronized (FirebaseInstanceId.class) {
            if (token == null) {
                token = UUID.randomUUID().toString().replace("-", "");
            }
            return token;
        }
    }
}
