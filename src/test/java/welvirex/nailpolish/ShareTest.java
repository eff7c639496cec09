/*
 * Robolectric tests of the share button on the ItemDeatils screen. Each test opens that screen
 * from ItemList, then drives the WRITE_EXTERNAL_STORAGE flow through the activity's permission
 * callbacks, the rationale dialogs and the settings result (request codes 463 and 101). It judges
 * the outcome by the number of entries in the external Screenshots directory, the toasts, and the
 * chooser intent whose content URI must read back the saved bytes.
 */
package welvirex.nailpolish;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;

import app.media.SettingsOpenListener;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.InputStream;
import java.nio.file.Files;

@RunWith(RobolectricTestRunner.class)
public class ShareTest {
    private static final String WRITE = Manifest.permission.WRITE_EXTERNAL_STORAGE;
    private final Context app = RuntimeEnvironment.getApplication();
    /**
     * The tests expect this directory to hold nothing when each one starts, since their first save
     * count is always 0.
     */
    private final File screenshots = new File(Environment.getExternalStorageDirectory(), "Screenshots");
    private ActivityController<ItemDeatils> controller;
    private ItemDeatils details;

    @Before
    public void openDetails() throws Exception {
        // Reports no active network to the app and copies the test image design01 into the app's
        // private imageDir before the list activity is built.
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        Files.copy(new File("stubs/servers/images/design01").toPath(),
                new File(app.getDir("imageDir", Context.MODE_PRIVATE), "design01").toPath());
        ItemList list = Robolectric.buildActivity(ItemList.class).setup().get();
        // The controller returned for the tapped row (index 1) is kept so one test can pause and
        // resume the details activity.
        controller = ItemsTest.tapItem(list, 1);
        details = controller.get();
    }

    /**
     * File.list gives null when the directory does not exist yet, which counts as 0 saved files.
     */
    private int saved() {
        String[] files = screenshots.list();
        return files == null ? 0 : files.length;
    }

    /**
     * before is the count taken before the tap. One tap must add exactly one file and start a
     * chooser wrapping an ACTION_SEND. Its text must end with the app link, and its stream URI
     * must carry the provider authority.
     */
    private void shareAndCheck(int before) throws Exception {
        details.findViewById(R.id.share_img).performClick();
        assertEquals(before + 1, saved());
        Intent chooser = shadowOf(details).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertTrue(send.getStringExtra(Intent.EXTRA_TEXT).endsWith(app.getString(R.string.app_link)));
        Uri uri = send.getParcelableExtra(Intent.EXTRA_STREAM);
        assertEquals("welvirex.nailpolish.provider", uri.getAuthority());
        // The URI's last segment is read as a file name directly inside Screenshots, so the name
        // must be nailPaints_ followed by digits and .jpg.
        File file = new File(screenshots, uri.getLastPathSegment());
        assertTrue(file.getName().matches("nailPaints_\\d+\\.jpg"));
        // Reading through the content resolver goes through the provider registered for that
        // authority, and must give exactly the bytes of the file on disk.
        try (InputStream in = app.getContentResolver().openInputStream(uri)) {
            assertArrayEquals(Files.readAllBytes(file.toPath()), in.readAllBytes());
        }
    }

    @Test
    public void shareSavesTheShownImageAndSendsItsContentUri() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(WRITE);
        shareAndCheck(0);
        // Keeps the drawable shown now, so the loop below can tell when the image for the flung-to
        // item has replaced it.
        Object asset = details.mainImage.getDrawable();
        ItemsTest.fling(details, 200);
        assertEquals("design01", details.items.get(details.currentIndex).fileName);
        // Polls in 50 ms steps for up to 5000 ms. At the limit the loop just ends without failing,
        // and the second share runs anyway.
        for (int waited = 0; details.mainImage.getDrawable() == asset && waited < 5000; waited += 50) {
            AppTest.settle(50);
        }
        // A short pause between the two shares. The second share must add a file rather than
        // replace the first, because shareAndCheck(1) expects the count to reach 2.
        Thread.sleep(2);
        shareAndCheck(1);
    }

    @Test
    public void withoutPermissionShareAsksAndAGrantSaves() {
        // Without a grant, the tap must request only WRITE with code 463, start no chooser and
        // save nothing.
        details.findViewById(R.id.share_img).performClick();
        ShadowActivity.PermissionsRequest request = shadowOf(details).getLastRequestedPermission();
        assertEquals(463, request.requestCode);
        assertArrayEquals(new String[] {WRITE}, request.requestedPermissions);
        assertNotEquals(Intent.ACTION_CHOOSER, shadowOf(details).getNextStartedActivity().getAction());
        assertEquals(0, saved());
        // Robolectric records requestPermissions without answering it, so the grant is set and the
        // result is delivered by hand. The save must follow, with a toast that begins with
        // saved_at_location.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(WRITE);
        details.onRequestPermissionsResult(463, request.requestedPermissions, new int[] {PackageManager.PERMISSION_GRANTED});
        assertEquals(1, saved());
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith(app.getString(R.string.saved_at_location)));
    }

    @Test
    public void denialWithRationaleOffersRetryElseToasts() {
        int[] denied = {PackageManager.PERMISSION_DENIED};
        // While a rationale is due, a denial must open a retry dialog. Its positive button must
        // close the dialog and ask again for WRITE with code 463.
        shadowOf(app.getPackageManager()).setShouldShowRequestPermissionRationale(WRITE, true);
        details.onRequestPermissionsResult(463, new String[] {WRITE}, denied);
        AlertDialog retry = ShadowAlertDialog.getLatestAlertDialog();
        retry.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // Runs the work the click posted to the main looper before isShowing is checked.
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(retry.isShowing());
        ShadowActivity.PermissionsRequest request = shadowOf(details).getLastRequestedPermission();
        assertEquals(463, request.requestCode);
        assertArrayEquals(new String[] {WRITE}, request.requestedPermissions);
        // A second denial opens a fresh dialog, and its negative button must also close it.
        details.onRequestPermissionsResult(463, new String[] {WRITE}, denied);
        AlertDialog again = ShadowAlertDialog.getLatestAlertDialog();
        again.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(again.isShowing());

        // With no rationale due, a denial must toast unable_to_get_permission, and nothing has
        // been saved across the whole test.
        shadowOf(app.getPackageManager()).setShouldShowRequestPermissionRationale(WRITE, false);
        details.onRequestPermissionsResult(463, new String[] {WRITE}, denied);
        assertEquals(app.getString(R.string.unable_to_get_permission), ShadowToast.getTextOfLatestToast());
        assertEquals(0, saved());
    }

    @Test
    public void backFromSettingsOrResumeWithSavePendingSaves() {
        // Calls the listener as if the dialog button were pressed; it must start an activity for
        // result with code 101.
        new SettingsOpenListener(details).onClick(new AlertDialog.Builder(details).create(), 0);
        ShadowActivity.IntentForResult settings = shadowOf(details).getNextStartedActivityForResult();
        assertEquals(101, settings.requestCode);
        // The same settings result saves nothing while the permission is missing and one file once
        // it is granted. A later pause and resume must save a second file.
        shadowOf(details).receiveResult(settings.intent, Activity.RESULT_OK, null);
        assertEquals(0, saved());
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(WRITE);
        shadowOf(details).receiveResult(settings.intent, Activity.RESULT_OK, null);
        assertEquals(1, saved());
        controller.pause().resume();
        assertEquals(2, saved());
    }
}
