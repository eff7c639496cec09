package android.support.v4.content;

import android.content.Context;

/**
 * Stand-in for the support library's ContextCompat, with the permission check the app makes; no
 * registry here serves it. It hands on to the framework.
 */
public class ContextCompat {
    public static int checkSelfPermission(Context context, String permission) {
        return context.checkSelfPermission(permission);
    }
}
