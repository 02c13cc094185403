// Stands in for TedPermission's RxJava 2 flavour (com.tedpark.tedpermission.rx2.TedRx2Permission),
// which Maven Central does not serve at a version that fits.
package com.tedpark.tedpermission.rx2;

import android.content.Context;

import com.gun0912.tedpermission.PermissionBuilder;
import com.gun0912.tedpermission.TedPermissionResult;

import java.util.concurrent.Callable;

import io.reactivex.Observable;

public class TedRx2Permission {

    public static Builder with(Context context) {
        return new Builder(context);
    }

    public static class Builder extends PermissionBuilder<Builder> {

        private Builder(Context context) {
            super(context);
        }

        /** Emits one result, read from the permission state when subscribed, then completes. */
        public Observable<TedPermissionResult> request() {
            // Emits at once; the library first shows the system permission request.
            return Observable.fromCallable(new Callable<TedPermissionResult>() {
                @Override
                public TedPermissionResult call() {
                    return checkPermissions();
                }
            });
        }
    }
}
