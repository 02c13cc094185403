// Stands in for the Baidu push SDK (com.baidu.android.pushservice.PushManager), which Maven Central
// does not serve.
package com.baidu.android.pushservice;

import android.content.Context;
import android.util.SparseArray;

/**
 * Plain push stand-in: no Baidu server is reachable, so no message ever arrives. It keeps the
 * state the app sets: whether push was started and the notification builders by id.
 */
public class PushManager {

    private static boolean started;
    private static final SparseArray<BasicPushNotificationBuilder> builders = new SparseArray<>();

    public static void startWork(Context context, int loginType, String apiKey) {
        started = true;
    }

    public static boolean isPushEnabled(Context context) {
        return started;
    }

    public static void setNotificationBuilder(Context context, int id, BasicPushNotificationBuilder builder) {
        builders.put(id, builder);
    }
}
