/*
 * Robolectric tests of the app start, the about screen and TargetDrawable's callback forwarding.
 * The launch test resolves the manifest's launcher intent and builds MainActivity from it. It then
 * calls settle, which sleeps in real time while draining the main looper, so work that background
 * threads post back can reveal the banner. The other two tests drive a click or drawable calls
 * directly and check what reaches the activity shadow or the outer callback.
 */
package welvirex.nailpolish;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import app.drawable.TargetDrawable;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class AppTest {

    /** Lets background threads post for the given time, running the main looper meanwhile. */
    static void settle(long millis) throws InterruptedException {
        // Works in 50 ms slices, so a time that is not a multiple of 50 rounds up: settle(1700)
        // runs 34 slices, while settle(120) runs 3 slices, which is 150 ms. Each slice idles the
        // looper after its sleep, so posts made during the sleep run before the next slice.
        for (long waited = 0; waited < millis; waited += 50) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    @Test
    public void startOpensHomeAndRevealsTheBanner() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        assertEquals(MainActivity.class.getName(), launch.getComponent().getClassName());
        MainActivity home = Robolectric.buildActivity(MainActivity.class, launch).setup().get();
        int[] buttons = {R.id.get_access_btn, R.id.favBtn, R.id.about_btn, R.id.rate_btn,
                R.id.other_apps_btn, R.id.privacy_policy_btn};
        for (int id : buttons) {
            assertEquals(View.VISIBLE, home.findViewById(id).getVisibility());
        }
        // The banner starts hidden and is expected to be visible only after the 1.7 s of settling.
        assertEquals(View.GONE, home.adBanner.getVisibility());
        settle(1700);
        assertEquals(View.VISIBLE, home.adBanner.getVisibility());
    }

    @Test
    public void aboutShowsVersionAndOpensDeveloperPage() {
        AboutApp about = Robolectric.buildActivity(AboutApp.class).setup().get();
        assertEquals("0.0.9", ((TextView) about.findViewById(R.id.app_version)).getText().toString());
        about.findViewById(R.id.developer).performClick();
        // getNextStartedActivity pops the intent that the click recorded; nothing is actually
        // launched.
        Intent viewer = shadowOf(about).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, viewer.getAction());
        assertEquals("play.google.com", viewer.getData().getHost());
    }

    @Test
    public void childCallbacksActOnTheTargetDrawable() {
        Drawable child = new ColorDrawable(0xFFE91E63);
        TargetDrawable target = new TargetDrawable(child);
        List<String> calls = new ArrayList<>();
        // An empty lambda used only for its identity: the r == what checks show that the child's
        // runnable reaches the outer callback unchanged.
        Runnable what = () -> { };
        target.setCallback(new Drawable.Callback() {
            public void invalidateDrawable(Drawable who) {
                assertSame(target, who);
                calls.add("invalidate");
            }

            public void scheduleDrawable(Drawable who, Runnable r, long when) {
                assertSame(target, who);
                calls.add("schedule " + (r == what) + " " + when);
            }

            public void unscheduleDrawable(Drawable who, Runnable r) {
                assertSame(target, who);
                calls.add("unschedule " + (r == what));
            }
        });
        // Each child call passes through the wrapper set in TargetDrawable's constructor, so the
        // outer callback receives target rather than child.
        child.invalidateSelf();
        child.scheduleSelf(what, 1234);
        child.unscheduleSelf(what);
        assertEquals(List.of("invalidate", "schedule true 1234", "unschedule true"), calls);
    }
}
