// Stands in for Firebase Instance ID (com.google.firebase.iid.FirebaseInstanceId), served only from
// Google's own repository, not Maven Central.
package com.google.firebase.iid;

import java.util.UUID;

/**
 * Plain push-registration stand-in. No Firebase project or Google Play services are reachable
 * here, so it issues the token itself: one per app instance, kept, as the service does once
 * registration has finished.
 */
public class FirebaseInstanceId {

    private static final FirebaseInstanceId INSTANCE = new FirebaseInstanceId();

    /**
     * Ready at once and never null, whereas FirebaseInstanceId.getToken gives null until
     * registration ends.
     */
    private final String token = UUID.randomUUID().toString();

    public static FirebaseInstanceId getInstance() {
        return INSTANCE;
    }

    public String getToken() {
        return token;
    }
}
