/*
 * Robolectric tests of ItemList, ItemDeatils and Favourits, with the network switched off before
 * each test so the list comes only from stored files and bundled assets. tapItem clicks a grid
 * cell and builds the details activity from the recorded intent. fling fakes a three-event
 * horizontal swipe on the details image. showsLiked compares the heart's drawable with the liked
 * resource. Tests follow the index and toasts through swipes, favourites through the heart and
 * FavouritesDatabase, and the ad and timer on leaving details.
 */
package welvirex.nailpolish;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.GridView;

import app.media.FavouritesDatabase;
import app.media.Item;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.InputStream;
import java.nio.file.Files;
import java.time.Duration;
import java.util.List;
import java.util.TimerTask;
import java.util.stream.Collectors;

@RunWith(RobolectricTestRunner.class)
public class ItemsTest {
    private final Context app = RuntimeEnvironment.getApplication();

    @Before
    public void offline() {
        // A null active network makes connectivity checks report offline for the whole test.
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
    }

    static List<String> names(List<Item> items) {
        return items.stream().map(item -> item.fileName).collect(Collectors.toList());
    }

    /** Taps the grid item at the position and opens the details screen that the tap starts. */
    static ActivityController<ItemDeatils> tapItem(Activity screen, int position) {
        // Drains pending main-looper work so the grid has laid out its children before getChildAt
        // is called.
        shadowOf(Looper.getMainLooper()).idle();
        GridView grid = screen.findViewById(R.id.gridview);
        grid.performItemClick(grid.getChildAt(position), position, 0);
        // The click only records the intent; building from it with setup() takes ItemDeatils from
        // create to visible, using the extras the click set.
        return Robolectric.buildActivity(ItemDeatils.class, shadowOf(screen).getNextStartedActivity()).setup();
    }

    static void fling(ItemDeatils details, float dx) {
        long down = SystemClock.uptimeMillis();
        // A leftward fling starts at x 300 and a rightward one at x 20, moving half of dx per
        // event; for dx -200 the events sit at 300, 200 and 100, 10 ms apart.
        float x = dx < 0 ? 300 : 20;
        int[] actions = {MotionEvent.ACTION_DOWN, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_UP};
        for (int step = 0; step < 3; step++) {
            MotionEvent event = MotionEvent.obtain(down, down + step * 10, actions[step], x + step * dx / 2, 100, 0);
            details.mainImage.dispatchTouchEvent(event);
            event.recycle();
        }
    }

    private boolean showsLiked(ItemDeatils details) {
        // Drawables loaded from the same resource share one ConstantState, so reference equality
        // tells whether the button shows the liked image.
        return details.favButton.getDrawable().getConstantState()
                == details.getResources().getDrawable(R.drawable.liked).getConstantState();
    }

    @Test
    public void offlineListPutsStoredImagesBeforeAssetsAndHidesStatus() throws Exception {
        try (InputStream image = app.getAssets().open("images/n1.png")) {
            // Plants one stored file before the list loads, to check that it is listed first with
            // source storage.
            Files.copy(image, new File(app.getDir("imageDir", Context.MODE_PRIVATE), "design03").toPath());
        }
        ItemList list = Robolectric.buildActivity(ItemList.class).setup().get();
        assertEquals("design03", list.items.get(0).fileName);
        assertEquals("storage", list.items.get(0).source);
        List<String> assets = names(list.items.subList(1, list.items.size()));
        assertTrue(assets.containsAll(List.of("n1.png", "n2.png", "n3.png", "n4.png", "n5.png", "n6.png")));
        // The two logo images in assets must be kept out of the list.
        assertFalse(assets.contains("android-logo-mask.png") || assets.contains("android-logo-shine.png"));
        GridView grid = list.findViewById(R.id.gridview);
        assertEquals(list.items.size(), grid.getAdapter().getCount());
        assertEquals(app.getString(R.string.connect_internet), list.statusText.getText().toString());
        // Counts the process's open descriptors through /proc. 100 getView calls that reuse the
        // row must not raise the count by 10 or more, which checks that binding a row leaves no
        // image files open.
        int open = new File("/proc/self/fd").list().length, most = open;
        View row = null;
        for (int i = 0; i < 100; i++) {
            row = list.itemAdapter.getView(0, row, grid);
            most = Math.max(most, new File("/proc/self/fd").list().length);
        }
        assertTrue(most < open + 10);
        // The status is still visible at 2.4 s and gone by 2.6 s, which places the hide between
        // those times.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2400));
        assertEquals(View.VISIBLE, list.downloadStatusLayout.getVisibility());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        assertEquals(View.GONE, list.downloadStatusLayout.getVisibility());
    }

    @Test
    public void swipesStepThroughTheListWithToastsAndAnAdOnTheEleventh() {
        ItemList list = Robolectric.buildActivity(ItemList.class).setup().get();
        ItemDeatils details = tapItem(list, 1).get();
        assertEquals(1, details.currentIndex);
        assertNotNull(details.mainImage.getDrawable());
        fling(details, 200);
        // A rightward fling (positive dx) steps back one item, so from index 1 it reaches 0; the
        // next one shows the first-item toast.
        assertEquals(0, details.currentIndex);
        fling(details, 200);
        assertEquals(app.getString(R.string.first_item), ShadowToast.getTextOfLatestToast());
        int last = list.items.size() - 1;
        for (int i = 0; i < last; i++) fling(details, -200);
        assertEquals(last, details.currentIndex);
        assertEquals(names(list.items).get(last), names(details.items).get(details.currentIndex));
        ShadowToast.reset();
        fling(details, -200);
        assertEquals(app.getString(R.string.last_item), ShadowToast.getTextOfLatestToast());
        // Counts the swipes so far: two rightward, last leftward and one more leftward, that is 3
        // plus last. With last 5 that is 8, and the loop adds two rightward flings to reach ten
        // without an ad; the eleventh fling shows one.
        int swipes = 3 + last;
        while (swipes++ < 10) fling(details, 200);
        assertTrue(HomeTest.adCalls().isEmpty());
        fling(details, 200);
        assertEquals(List.of("showAd ItemDeatils"), HomeTest.adCalls());
        details.onBackPressed();
    }

    @Test
    public void heartAddsAndRemovesTheShownFavourite() {
        ItemList list = Robolectric.buildActivity(ItemList.class).setup().get();
        ItemDeatils details = tapItem(list, 1).get();
        String shown = list.items.get(1).fileName;
        assertFalse(showsLiked(details));
        details.favButton.performClick();
        assertTrue(showsLiked(details));
        // The heart stores the file name in FavouritesDatabase, which is read back here through a
        // fresh instance.
        assertEquals(List.of(shown), new FavouritesDatabase(app).getFavourites());
        fling(details, -200);
        // The heart follows the shown item: the next item is not liked, and flinging back shows
        // the liked state again.
        assertFalse(showsLiked(details));
        fling(details, 200);
        assertTrue(showsLiked(details));
        details.onBackPressed();
        ActivityController<Favourits> favourites = Robolectric.buildActivity(Favourits.class).setup();
        assertEquals(List.of(shown), names(favourites.get().items));
        ItemDeatils again = tapItem(favourites.get(), 0).get();
        again.favButton.performClick();
        assertFalse(showsLiked(again));
        assertTrue(new FavouritesDatabase(app).getFavourites().isEmpty());
        again.onBackPressed();
        // Pausing and resuming makes Favourits reload, so the removal appears as the empty view.
        favourites.pause().resume();
        assertEquals(View.VISIBLE, favourites.get().emptyView.getVisibility());
    }

    @Test
    public void favouritesAreNewestFirstAndOpenDetailsOverThem() throws Exception {
        FavouritesDatabase store = new FavouritesDatabase(app);
        store.addFavourite("n1.png");
        // A gap of more than a second makes n1 the oldest favourite, so newest-first order puts it
        // at index 2; n2 and n3 may sort either way.
        Thread.sleep(1100);
        store.addFavourite("n2.png");
        store.addFavourite("n3.png");
        ActivityController<Favourits> favourites = Robolectric.buildActivity(Favourits.class).setup();
        assertEquals(View.GONE, favourites.get().emptyView.getVisibility());
        assertEquals("n1.png", favourites.get().items.get(2).fileName);
        ItemDeatils details = tapItem(favourites.get(), 2).get();
        // Details receives the same list as the favourites screen and opens at the tapped item.
        assertEquals(names(favourites.get().items), names(details.items));
        assertEquals("n1.png", details.items.get(details.currentIndex).fileName);
        assertTrue(showsLiked(details));
        details.favButton.performClick();
        details.onBackPressed();
        favourites.pause().resume();
        assertEquals(2, favourites.get().items.size());
        assertFalse(names(favourites.get().items).contains("n1.png"));
    }

    @Test
    public void emptyFavouritesOfferTheList() {
        Favourits favourites = Robolectric.buildActivity(Favourits.class).setup().get();
        assertEquals(View.VISIBLE, favourites.emptyView.getVisibility());
        assertEquals(View.GONE, favourites.gridView.getVisibility());
        favourites.findViewById(R.id.get_fav_btn).performClick();
        assertEquals(ItemList.class.getName(), shadowOf(favourites).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void detailsBackShowsAdOnlyPastThirtyTicksAndTimerStopsOnLeaving() throws Exception {
        ItemList list = Robolectric.buildActivity(ItemList.class).setup().get();
        ItemDeatils quick = tapItem(list, 0).get();
        // Settling in real time lets the details timer tick at least once, since it runs on its
        // own thread.
        AppTest.settle(1500);
        assertTrue(quick.timerTicks >= 1);
        // 30 ticks give no ad on back, while 31 below do, so the threshold lies just above 30.
        quick.timerTicks = 30;
        quick.onBackPressed();
        assertTrue(HomeTest.adCalls().isEmpty());
        TimerTask tick = new TimerTask() {
            public void run() {
            }
        };
        // Timer.schedule throws IllegalStateException once the timer is cancelled, so back must
        // have cancelled it; the next check shows that destroy cancels it too.
        assertThrows(IllegalStateException.class, () -> quick.timer.schedule(tick, 1000));
        ItemDeatils left = tapItem(list, 0).pause().stop().destroy().get();
        assertThrows(IllegalStateException.class, () -> left.timer.schedule(tick, 1000));
        ItemDeatils slow = tapItem(list, 0).get();
        slow.timerTicks = 31;
        slow.onBackPressed();
        assertEquals(List.of("onBackPressed ItemDeatils"), HomeTest.adCalls());
        assertTrue(slow.isFinishing());
    }
}
