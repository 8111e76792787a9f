/*
 * Stand-in for Firebase's FirebaseMessaging (not served by any registry here; the push service is
 * Google's server). Only the member MainActivity calls: a topic subscription is logged.
 */
package com.google.firebase.messaging;

import android.util.Log;

public class FirebaseMessaging {

    private static FirebaseMessaging instance;

    public static synchronized FirebaseMessaging getInstance() {
        if (instance == null) {
            instance = new FirebaseMessaging();
        }
        return instance;
    }

    /**
     * Only logs, unlike Firebase, which subscribes with its server.
     */
    public void subscribeToTopic(String topic) {
        Log.d("FirebaseMessaging", "subscribed to topic " + topic);
    }
}
