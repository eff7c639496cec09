package android.support.v4.app;

import android.app.Activity;

/**
 * Stand-in for the support library's ActivityCompat, with the two permission calls the app makes;
 * no registry here serves it. Both calls hand on to the framework.
 */
public class ActivityCompat {
    /**
     * This always calls the framework, whereas the support library answers by itself below API 23.
     */
    public static void requestPermissions(Activity activity, String[] permissions, int requestCode) {
        activity.requestPermissions(permissions, requestCode);
    }

    public static boolean shouldShowRequestPermissionRationale(Activity activity, String permission) {
        return activity.shouldShowRequestPermissionRationale(permission);
    }
}
