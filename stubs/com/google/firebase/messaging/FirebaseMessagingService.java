// Stands in for Firebase Cloud Messaging (com.google.firebase.messaging.FirebaseMessagingService),
// served only from Google's own repository, not Maven Central.
package com.google.firebase.messaging;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

/** A service handed each push message; nothing connects to FCM here, so only callers deliver one. */
public class FirebaseMessagingService extends Service {

    public void onMessageReceived(RemoteMessage remoteMessage) {
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
