// Stands in for TedPermission (com.gun0912.tedpermission.TedPermissionResult), which Maven Central
// does not serve at a version that fits.
package com.gun0912.tedpermission;

import java.util.List;

/** The answer to a permission request: granted when no asked permission is denied. */
public class TedPermissionResult {

    private final List<String> deniedPermissions;

    public TedPermissionResult(List<String> deniedPermissions) {
        this.deniedPermissions = deniedPermissions;
    }

    public boolean isGranted() {
        return deniedPermissions.isEmpty();
    }
}
