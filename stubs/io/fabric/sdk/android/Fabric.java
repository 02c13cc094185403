// Stands in for the Fabric SDK (io.fabric.sdk.android.Fabric), which Maven Central does not serve.
package io.fabric.sdk.android;

import android.content.Context;

/** Starts the kits it is given; nothing is sent anywhere. */
public class Fabric {

    private final Kit[] kits;

    private Fabric(Kit[] kits) {
        this.kits = kits;
    }

    /**
     * Kits start again on every call here; Fabric sets up only once.
     */
    public static Fabric with(Context context, Kit... kits) {
        for (Kit kit : kits) {
            kit.onStart(context.getApplicationContext());
        }
        return new Fabric(kits);
    }
}
