/*
 * Reacts to a new FCM registration token and passes it to UpdateDevicesRequest, but only once the
 * app has a stored UUID and the token differs from the saved push token.
 */
package com.drabevan.wenwo.dev.wenwo_android.services.fcm;

import com.google.firebase.iid.FirebaseInstanceId;
import com.google.firebase.iid.FirebaseInstanceIdService;
import com.drabevan.wenwo.dev.wenwo_android.appData.PreferenceHelper;
import com.drabevan.wenwo.dev.wenwo_android.http.protocol.UpdateDevicesRequest;

import timber.log.Timber;

public class WenwoFirebaseInstanceIDService extends FirebaseInstanceIdService {
    private static final String TAG = "FCM";

    @Override
    public void onTokenRefresh() {
        String refreshedToken = FirebaseInstanceId.getInstance().getToken();
        Timber.d("Refreshed token: " + refreshedToken);
        String mUuid = PreferenceHelper.Companion.getInstance().getUuid();
        if (mUuid != null) {
            sendRegistrationToServer(refreshedToken);
        }
    }

    /**
     * A null saved token counts as different, so the first token is always sent; an unchanged
     * token causes no request.
     */
    private void sendRegistrationToServer(String token) {
        String oldToken = PreferenceHelper.Companion.getInstance().getPushToken();
        if (oldToken == null || !oldToken.equals(token)) {
            new UpdateDevicesRequest().sendToken(token, UpdateDevicesRequest.Companion.getFCM());
        }
    }
}
