// Stand-in for Firebase Cloud Messaging: there is no push server, so the registration token is
// made on the device, once per run.
package com.google.firebase.messaging;

import com.google.android.gms.tasks.Task;

import java.util.UUID;

public class FirebaseMessaging {
    private static final FirebaseMessaging sInstance = new FirebaseMessaging();
    private final String mToken = UUID.randomUUID().toString();

    public static FirebaseMessaging getInstance() {
        return sInstance;
    }

    public Task<String> getToken() {
        return new Task<>(mToken);
    }
}
