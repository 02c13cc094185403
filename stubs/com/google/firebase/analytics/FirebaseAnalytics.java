// Stands in for Firebase Analytics (com.google.firebase.analytics.FirebaseAnalytics), served only
// from Google's own repository, not Maven Central.
package com.google.firebase.analytics;

import android.content.Context;

/** Plain analytics stand-in: one instance per process, it records and sends nothing. */
public final class FirebaseAnalytics {

    private static FirebaseAnalytics instance;

    private FirebaseAnalytics() {
    }

    public static synchronized FirebaseAnalytics getInstance(Context context) {
        if (instance == null) {
            instance = new FirebaseAnalytics();
        }
        return instance;
    }
}
