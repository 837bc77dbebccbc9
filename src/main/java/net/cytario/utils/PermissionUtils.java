/*
 * Checks and requests the external storage read and write permissions as a pair.
 */
package net.cytario.utils;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;

public class PermissionUtils {
    /**
     * Request codes passed to requestPermission; the system returns the code to the activity's
     * onRequestPermissionsResult so the caller can tell which request was answered.
     */
    public static final int PROGRAM_DOWNLOAD_REQUEST_CODE = 1;
    public static final int URL_DOWNLOAD_REQUEST_CODE = 2;

    public static boolean checkExternalStoragePermission(Context context) {
        int writePermissionResult = ContextCompat.checkSelfPermission(context, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        int readPermissionResult = ContextCompat.checkSelfPermission(context, Manifest.permission.READ_EXTERNAL_STORAGE);

        // Both must be granted; one missing permission makes the check false.
        return writePermissionResult == PackageManager.PERMISSION_GRANTED
                && readPermissionResult == PackageManager.PERMISSION_GRANTED;
    }

    public static void requestPermission(Activity activity, int requestCode) {

        ActivityCompat.requestPermissions(activity, new String[]{Manifest.
                        permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE},
                requestCode);
    }
}
