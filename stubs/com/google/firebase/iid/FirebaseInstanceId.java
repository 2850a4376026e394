/*
 * Stand-in for Firebase Instance ID (com.google.firebase.iid.FirebaseInstanceId), written for this
 * project from its callers: the device's push token, a random id made once and kept for the life
 * of the process.
 */
package com.google.firebase.iid;

import java.util.UUID;

public class FirebaseInstanceId {
    private static final FirebaseInstanceId INSTANCE = new FirebaseInstanceId();
    private String token;

    public static FirebaseInstanceId getInstance() {
        return INSTANCE;
    }

    public synchronized String getToken() {
        if (token == null) {
            token = UUID.randomUUID().toString().replace("-", "");
        }
        return token;
    }
}
