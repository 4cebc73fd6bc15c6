/*
 * Checks runtime permissions; REQUIRED_PERMISSIONS lists the external storage write and read
 * permissions.
 */
package app.storage;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;

import androidx.core.content.ContextCompat;

public class PermissionUtils {

    public static String REQUIRED_PERMISSIONS[]= {Manifest.permission.WRITE_EXTERNAL_STORAGE,Manifest.permission.READ_EXTERNAL_STORAGE};


    /**
     * Returns true at the first permission that is not granted; a null or empty argument returns
     * false, as if nothing were missing.
     */
    public static boolean isAnyPermissionMissing(Context context, final String... permissions) {
        if (permissions != null) {
            for (final String permission : permissions) {
                // Check if permission is granted.
                final int permissionState = ContextCompat.checkSelfPermission(context, permission);
                // Check if any permission is denied.
                if (permissionState != PackageManager.PERMISSION_GRANTED) {
                    return true;
                }
            }
        }
        return false;
    }
}
