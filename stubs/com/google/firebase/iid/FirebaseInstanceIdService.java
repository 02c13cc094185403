// Stands in for Firebase Instance ID (com.google.firebase.iid.FirebaseInstanceIdService), served
// only from Google's own repository, not Maven Central.
package com.google.firebase.iid;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

/** A service told when the push token changes; the stand-in keeps the one token it issues, so never calls it. */
public class FirebaseInstanceIdService extends Service {

    public void onTokenRefresh() {
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
