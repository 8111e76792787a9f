/*
 * Stand-in for Firebase's FirebaseInstanceId (not served by any registry here; the push service is
 * Google's server). Only the members MainActivity calls: the token is made once for this install.
 */
package com.google.firebase.iid;

import java.util.UUID;

public class FirebaseInstanceId {

    private static FirebaseInstanceId instance;

    private final String token = UUID.randomUUID().toString().replace("-", "");

    public static synchronized FirebaseInstanceId getInstance() {
        if (instance == null) {
            instance = new FirebaseInstanceId();
        }
        return instance;
    }

    /**
     * Never null here, unlike Firebase before a token exists.
     */
    public String getToken() {
        return token;
    }
}
