/*
 * Stand-in for Firebase Cloud Messaging (com.google.firebase:firebase-messaging), Google's cloud service,
 * which no machine here reaches and whose real client cannot start under Robolectric. Only what the app
 * calls: getInstance() and getToken(), whose Task (the real play-services-tasks) completes at once with a
 * token made on this machine.
 */
package com.google.firebase.messaging;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.util.UUID;

public class FirebaseMessaging {
    private static final FirebaseMessaging INSTANCE = new FirebaseMessaging();
    private final String token = "local-" + UUID.randomUUID();

    public static FirebaseMessaging getInstance() {
        return INSTANCE;
    }

    public Task<String> getToken() {
        return Tasks.forResult(token);
    }
}
