// Stands in for Crashlytics (com.crashlytics.android.Crashlytics), which Maven Central does not serve.
package com.crashlytics.android;

import android.content.Context;
import android.util.Log;

import com.crashlytics.android.core.CrashlyticsCore;

import io.fabric.sdk.android.Kit;

/**
 * Plain crash-report stand-in: once started through Fabric.with (and not disabled), logs and
 * non-fatal exceptions go to the device log under the tag "Crashlytics"; nothing is uploaded.
 * Before that, or when disabled, calls are dropped as the service drops them.
 */
public class Crashlytics extends Kit {

    private static final String TAG = "Crashlytics";
    private static volatile Crashlytics started;

    private final CrashlyticsCore core;
    private String userIdentifier;
    private String userName;

    public Crashlytics() {
        this(new CrashlyticsCore.Builder().build());
    }

    private Crashlytics(CrashlyticsCore core) {
        this.core = core;
    }

    @Override
    protected void onStart(Context context) {
        started = core.isDisabled() ? null : this;
    }

    public static void log(String msg) {
        if (started != null) {
            Log.d(TAG, msg);
        }
    }

    public static void log(int priority, String tag, String msg) {
        if (started != null) {
            Log.println(priority, tag == null ? TAG : tag, String.valueOf(msg));
        }
    }

    public static void logException(Throwable throwable) {
        Crashlytics kit = started;
        if (kit != null) {
            Log.w(TAG, "non-fatal, user " + kit.userIdentifier + " / " + kit.userName, throwable);
        }
    }

    public static void setUserIdentifier(String identifier) {
        if (started != null) {
            started.userIdentifier = identifier;
        }
    }

    public static void setUserName(String name) {
        if (started != null) {
            started.userName = name;
        }
    }

    public static class Builder {
        private CrashlyticsCore core = new CrashlyticsCore.Builder().build();

        public Builder core(CrashlyticsCore core) {
            this.core = core;
            return this;
        }

        public Crashlytics build() {
            return new Crashlytics(core);
        }
    }
}
