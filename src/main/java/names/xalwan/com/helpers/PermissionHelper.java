/*
 * Checks whether the app holds the camera, read-storage and write-storage permissions.
 */
package names.xalwan.com.helpers;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;

import androidx.core.content.ContextCompat;

public class PermissionHelper {

    /** True when the camera and storage permissions that MainActivity asks for are all granted. */
    public static boolean hasPermissions(Context context) {
        for (String permission : new String[]{Manifest.permission.CAMERA,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE}) {
            // Returns at the first permission that is not granted, so a single denial is enough
            // for false.
            if (ContextCompat.checkSelfPermission(context, permission) != PackageManager.PERMISSION_GRANTED)
                return false;
        }
        return true;
    }
}
