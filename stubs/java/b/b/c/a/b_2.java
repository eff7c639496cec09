package b.b.c.a;

import android.app.Activity;

/**
 * Stand-in for the support library's permission requests, under the shrunk name the app calls; no
 * registry here serves it. Both calls hand on to the framework.
 */
public class b_2 {
    public static void a(Activity activity, String[] permissions, int requestCode) {
        activity.requestPermissions(permissions, requestCode);
    }

    public static boolean a(Activity activity, String permission) {
        return activity.shouldShowRequestPermissionRationale(permission);
    }
}
