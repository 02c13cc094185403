/*
 * Turns each incoming FCM data payload into a NotiData and passes it, with the application
 * context, to NotiHandler.
 */
package com.drabevan.wenwo.dev.wenwo_android.services.fcm;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;

import timber.log.Timber;

public class WenwoFirebaseMessagingService extends FirebaseMessagingService {
    public static final int NOTIFICATION_ID = 1;

    @Override
    public void onMessageReceived(RemoteMessage remoteMessage) {
        Timber.d("Message data payload: " + remoteMessage.getData());
        NotiData data = new NotiData();
        // Payload keys map to fields by name, except id-num to id, sub-type to subType with its
        // null-to-"0" rule, and external-id-num to ex_id; absent keys give null.
        data.setType(remoteMessage.getData().get("type"));
        data.setTitle(remoteMessage.getData().get("title"));
        data.setBody(remoteMessage.getData().get("body"));
        data.setId(remoteMessage.getData().get("id-num"));
        data.setSubType(remoteMessage.getData().get("sub-type"));
        data.setParam0(remoteMessage.getData().get("param0"));
        data.setEx_id(remoteMessage.getData().get("external-id-num"));
        data.setBadge(remoteMessage.getData().get("badge"));
        NotiHandler.INSTANCE.handleNotification(data, getApplicationContext());
    }
}
