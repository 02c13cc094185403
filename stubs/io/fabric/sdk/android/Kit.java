// Stands in for the Fabric SDK (io.fabric.sdk.android.Kit), which Maven Central does not serve.
package io.fabric.sdk.android;

import android.content.Context;

/** A service that Fabric.with starts. */
public abstract class Kit {

    protected abstract void onStart(Context context);
}
