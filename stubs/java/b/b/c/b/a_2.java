package b.b.c.b;

import android.content.Context;

/**
 * Stand-in for the support library's permission check, under the shrunk name the app calls; no
 * registry here serves it. It hands on to the framework.
 */
public class a_2 {
    public static int a(Context context, String permission) {
        return context.checkSelfPermission(permission);
    }
}
