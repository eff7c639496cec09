/*
 * Robolectric tests of the OtherApps list, built before each test with the looper drained so the
 * rows are laid out. Rows are read through the adapter and the adapter's apps list. Touches go to
 * recyclerView as down and up events at a row's centre: a short tap must start a viewer for that
 * row's store address, and a one-second hold must start nothing.
 */
package welvirex.nailpolish;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListAdapter;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class OtherAppsTest {
    private OtherApps screen;

    @Before
    public void open() {
        screen = Robolectric.buildActivity(OtherApps.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private void touch(int action, View row, long downTime) {
        // The event sits at the row's centre in the list's coordinates; down and up share downTime
        // so they form one gesture.
        MotionEvent event = MotionEvent.obtain(downTime, SystemClock.uptimeMillis(), action,
                row.getLeft() + row.getWidth() / 2f, row.getTop() + row.getHeight() / 2f, 0);
        screen.recyclerView.dispatchTouchEvent(event);
        event.recycle();
    }

    @Test
    public void listsSixteenEntriesInOrderWithTitleDescriptionAndIcon() {
        ListAdapter rows = screen.recyclerView.getAdapter();
        // Exactly 16 entries, in the order of the adapter's apps list.
        assertEquals(16, rows.getCount());
        for (int i = 0; i < 16; i++) {
            View row = rows.getView(i, null, screen.recyclerView);
            OtherApps.AppItem app = screen.adapter.apps.get(i);
            assertEquals(app.title, ((TextView) row.findViewById(R.id.oa_title)).getText().toString());
            assertEquals(app.description, ((TextView) row.findViewById(R.id.oa_desc)).getText().toString());
            // app.key is the failure message, naming the entry that lacks an icon.
            assertNotNull(app.key, ((ImageView) row.findViewById(R.id.oa_img)).getDrawable());
        }
        assertEquals("Acrylic Nail Designs", screen.adapter.apps.get(0).title);
        assertEquals("Motivational Stories", screen.adapter.apps.get(14).title);
        // The last entry's address ends with its package id after id=.
        assertEquals("welvirex.pouranikkahaniya", screen.adapter.apps.get(15).url.split("id=")[1]);
    }

    @Test
    public void tapOnRowOpensItsStoreAddress() {
        View row = screen.recyclerView.getChildAt(2);
        long down = SystemClock.uptimeMillis();
        touch(MotionEvent.ACTION_DOWN, row, down);
        touch(MotionEvent.ACTION_UP, row, down);
        Intent viewer = shadowOf(screen).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, viewer.getAction());
        assertEquals(screen.adapter.apps.get(2).url, viewer.getDataString());
    }

    @Test
    public void longPressOpensNothing() {
        View row = screen.recyclerView.getChildAt(1);
        long down = SystemClock.uptimeMillis();
        touch(MotionEvent.ACTION_DOWN, row, down);
        // Advancing the looper a second between down and up makes the gesture a long press rather
        // than a tap.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        touch(MotionEvent.ACTION_UP, row, down);
        assertNull(shadowOf(screen).getNextStartedActivity());
    }
}
