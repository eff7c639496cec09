/*
 * open builds the activity named in an intent's component and records how many dialogs had been
 * shown before it. It then runs about two seconds of real and looper time in 100 ms slices. start
 * opens the launcher intent, and optionally the screen that a tapped view starts. It prints
 * visible texts depth first and paints the decor plus any new, still-showing dialogs into one
 * bitmap. dialogsBefore is reset on each open, so only dialogs from the last opened screen are
 * drawn.
 */
package welvirex.nailpolish;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;

import servers.ImageHost;

/**
 * Starts the app as Android would, outside the default test run: the manifest's launcher activity
 * gets the launcher intent, settles two seconds, and its texts (a showing dialog's too) are
 * printed and its window saved as target/screen.png. -Dtap=ID clicks the view of that id and
 * follows the screen it starts; -Donline runs the stand-in servers of stubs/servers meanwhile.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Launcher {

    @Test
    public void start() throws Exception {
        // The host starts whenever the online property is set, whatever its value; finally stops
        // it even if opening a screen throws.
        ImageHost host = System.getProperty("online") == null ? null : new ImageHost(
                new File("stubs/servers/images"), new File(System.getProperty("servers.keystore")), "changeit");
        try {
            Context context = RuntimeEnvironment.getApplication();
            Activity activity = open(context.getPackageManager().getLaunchIntentForPackage(context.getPackageName()));
            String tap = System.getProperty("tap");
            if (tap != null) {
                // getIdentifier resolves the tap property to a view id in the app package at run
                // time.
                activity.findViewById(context.getResources().getIdentifier(tap, "id", context.getPackageName())).performClick();
                activity = open(shadowOf(activity).getNextStartedActivity());
            }
            System.out.println("Screen " + activity.getClass().getSimpleName() + ":");
            print(activity.getWindow().getDecorView());
            View screen = activity.getWindow().getDecorView();
            // Sized to the decor view as setup laid it out; ARGB_8888 keeps the alpha channel for
            // the dialog overlays.
            Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(bitmap);
            screen.draw(canvas);
            // Counts only dialogs shown since the last open, and of those only the ones still
            // showing.
            for (Dialog dialog : ShadowDialog.getShownDialogs().subList(dialogsBefore, ShadowDialog.getShownDialogs().size())) {
                if (!dialog.isShowing()) continue;
                View decor = dialog.getWindow().getDecorView();
                System.out.println("Dialog:");
                print(decor);
                // Centres the dialog over the screen; the translation stays on the canvas for any
                // later dialog.
                canvas.translate((screen.getWidth() - decor.getWidth()) / 2f, (screen.getHeight() - decor.getHeight()) / 2f);
                decor.draw(canvas);
            }
            try (FileOutputStream out = new FileOutputStream("target/screen.png")) {
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            }
            System.out.println("Saved target/screen.png");
        } finally {
            if (host != null) host.stop();
        }
    }

    private int dialogsBefore;

    private Activity open(Intent intent) throws Exception {
        dialogsBefore = ShadowDialog.getShownDialogs().size();
        Activity activity = Robolectric.buildActivity(
                Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class), intent).setup().get();
        // 20 slices of 100 ms sleep plus 100 ms of looper time give about two seconds of each, so
        // threads and delayed posts both get to run.
        for (int i = 0; i < 20; i++) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(100));
        }
        return activity;
    }

    private static void print(View view) {
        // A hidden or gone view is skipped along with all its children, and empty texts are not
        // printed.
        if (view.getVisibility() != View.VISIBLE) return;
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println("  " + ((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) print(((ViewGroup) view).getChildAt(i));
        }
    }
}
