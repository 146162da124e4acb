// Stand-in for Firebase Instance ID (a service these machines can't reach): this install's token, made once and kept.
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
            // A random UUID, not a server-issued token, and never refreshed.
            token = UUID.randomUUID().toString();
        }
        return token;
    }
}
