/*
 * Requests the picker's runtime permissions and closes the activity when any is refused.
 * checkPermissions starts the request. The activity must then pass its permission-result arguments
 * to handleResult, which matches them by the private request code.
 */
package galrovik.usa3f0.cecommon.permission;

import android.app.Activity;
import android.content.pm.PackageManager;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;

import java.util.ArrayList;
import java.util.List;

/**
 * Asks for the camera and storage permissions the photo picker needs. The picker cannot work
 * without them, so a refusal closes it.
 */
public class PermissionHelper {
    /**
     * Ties the result back to checkPermissions; handleResult ignores results carrying any other
     * code of the activity.
     */
    private static final int REQUEST_CODE = 0x51;
    private static final String[] PERMISSIONS = {
            android.Manifest.permission.CAMERA,
            android.Manifest.permission.READ_EXTERNAL_STORAGE,
            android.Manifest.permission.WRITE_EXTERNAL_STORAGE
    };

    /**
     * Requests whichever of the permissions are not granted yet; does nothing when all are.
     */
    public static void checkPermissions(Activity activity) {
        // No dialog is started for an activity that is on its way out.
        if (activity.isFinishing()) {
            return;
        }
        List<String> missing = new ArrayList<>();
        for (String permission : PERMISSIONS) {
            if (ContextCompat.checkSelfPermission(activity, permission) != PackageManager.PERMISSION_GRANTED) {
                missing.add(permission);
            }
        }
        // requestPermissions returns at once; the user's answer arrives later through the
        // activity's result callback.
        if (!missing.isEmpty()) {
            ActivityCompat.requestPermissions(activity, missing.toArray(new String[0]), REQUEST_CODE);
        }
    }

    /**
     * Finishes the activity when any permission of its request was refused.
     */
    public static void handleResult(Activity activity, int requestCode, int[] grantResults) {
        if (requestCode != REQUEST_CODE) {
            return;
        }
        // An empty grantResults, as a cancelled request can give, finishes nothing. A single
        // refusal among several results is enough to finish.
        for (int result : grantResults) {
            if (result != PackageManager.PERMISSION_GRANTED) {
                activity.finish();
                return;
            }
        }
    }
}
