// Stands in for Firebase Instance ID (com.google.firebase.iid.FirebaseInstanceId), served only from
// Google's own repository, not Maven Central.
package com.google.firebase.iid;

/**
 * Plain push-registration stand-in. No Firebase project or Google Play services are reachable
 * here, so no token is ever issued: getToken() answers null, as the service does before
 * registration has finished.
 */
public class FirebaseInstanceId {

    private static final FirebaseInstanceId INSTANCE = new FirebaseInstanceId();

    public static FirebaseInstanceId getInstance() {
        return INSTANCE;
    }

    public String getToken() {
        return null;
    }
}
