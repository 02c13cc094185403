// Stands in for TedPermission (com.gun0912.tedpermission.PermissionBuilder), which Maven Central does
// not serve at a version that fits.
package com.gun0912.tedpermission;

import android.content.Context;
import android.content.pm.PackageManager;
import android.support.v4.content.ContextCompat;

import java.util.ArrayList;
import java.util.List;

/**
 * Collects what to ask for. The answer comes from the context's real permission state: every
 * asked permission not granted to the app is reported as denied. No rationale dialog is shown
 * here; the rationale texts are kept with the request.
 */
@SuppressWarnings("unchecked")
public abstract class PermissionBuilder<T extends PermissionBuilder> {

    protected final Context context;
    private String[] permissions = new String[0];
    private int rationaleTitle;
    private int rationaleMessage;

    protected PermissionBuilder(Context context) {
        this.context = context;
    }

    public T setPermissions(String... permissions) {
        this.permissions = permissions;
        return (T) this;
    }

    public T setRationaleTitle(int stringRes) {
        this.rationaleTitle = stringRes;
        return (T) this;
    }

    public T setRationaleMessage(int stringRes) {
        this.rationaleMessage = stringRes;
        return (T) this;
    }

    /**
     * Unlike TedPermission, this never prompts the user; it only reads what is already granted.
     */
    protected TedPermissionResult checkPermissions() {
        List<String> denied = new ArrayList<>();
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(context, permission) != PackageManager.PERMISSION_GRANTED) {
                denied.add(permission);
            }
        }
        return new TedPermissionResult(denied);
    }
}
