/*
 * Shows one image from a list passed in the launching intent, and lets the user mark it as a
 * favourite or save and share it. onCreate reads the list and the start index. showItem then draws
 * an asset image directly, or queues a download on the executor whose "Thread Completed" message
 * comes back through handleMessage, which loads the stored file into the image view. A share tap
 * runs the storage permission checks, then saveScreenshot and saveBitmap. saveBitmap writes the
 * current bitmap to external storage and leaves a URI in shareUri for shareImage. The app.media
 * helper classes receive this activity and reach its fields and showItem through the public static
 * accessors.
 */
package welvirex.nailpolish;

import app.media.DetailsCancelListener;
import app.media.DetailsDelayThread;
import app.media.DetailsTimerTask;
import app.media.DialogDismissListener;
import app.media.FavouritesDatabase;
import app.media.ImageDownloadTask;
import app.media.Item;
import app.media.ItemCancelListener;
import app.media.ItemNavigator;
import app.media.PermissionOkListener;
import app.media.PermissionRetryListener;
import app.media.SettingsOpenListener;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v4.content.FileProvider;
import android.text.Html;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.Toast;

import com.startapp.android.publish.ads.banner.Banner;
import com.startapp.android.publish.adsCommon.StartAppAd;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Date;
import java.util.Map;
import java.util.Timer;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public class ItemDeatils extends Activity implements View.OnClickListener, Handler.Callback {
    /**
     * Both request codes are 463; every storage request is made with writePermissionRequest.
     */
    public int readPermissionRequest = 463;
    /**
     * Read and written only through the static accessors below; nothing else in this class uses
     * it.
     */
    public int loadCounter = 0;
    /**
     * Index into items of the image on screen. It starts at the intent's position and is changed
     * through setCurrentIndex, and the favourite tap reads it.
     */
    public int currentIndex = 0;
    public int writePermissionRequest = 463;
    /**
     * Set from outside through setSavePending. This class never clears it, so while it is true,
     * every onPostResume with the write permission granted saves another file.
     */
    public boolean savePending = false;
    /**
     * Result of the last saveScreenshot call. The share tap clears it before saving and shares
     * only if it ends up true.
     */
    public boolean screenshotSaved = false;
    /**
     * True only while a share tap runs, so saveBitmap skips its saved-location toast for a file
     * that is being shared.
     */
    public boolean sharing = false;
    /**
     * This class only reads it, comparing it with 30 in onBackPressed, and resets it there.
     */
    public int timerTicks = 0;
    public Timer timer;
    public ImageView mainImage, favButton;
    public Activity activity;
    /**
     * Pool for the downloads queued by showItem; it is shut down in onDestroy.
     */
    public ThreadPoolExecutor executor;
    /**
     * Set by saveBitmap before the file is written and read by shareImage. It holds a content URI
     * on API 24 and up and a file URI below that.
     */
    public Uri shareUri;
    public Banner adBanner;
    public ArrayList<Item> items = new ArrayList<>();
    /**
     * Refetched from the database on each showItem and each favourite tap, so it matches the table
     * as of the last of those calls.
     */
    public ArrayList<String> favourites;
    public FavouritesDatabase favDbHelper;
    /**
     * Preferences file holding one boolean per permission name, which records that the permission
     * has been asked for.
     */
    public SharedPreferences permissionPrefs;
    /**
     * Index from the intent; it keeps the first image's index while currentIndex moves.
     */
    public int position;

    // Accessors used by the helper classes
    public static int getLoadCounter(ItemDeatils deatils) {
        return deatils.loadCounter;
    }

    /**
     * The setters return the value they store, so a caller can use the call as an expression.
     */
    public static int setLoadCounter(ItemDeatils deatils, int count) {
        deatils.loadCounter = count;
        return count;
    }

    /**
     * Post-increment: on a fresh screen the first call returns 0 and leaves the counter at 1.
     */
    public static int incrementLoadCounter(ItemDeatils deatils) {
        return deatils.loadCounter++;
    }

    public static Activity getActivity(ItemDeatils deatils) {
        return deatils.activity;
    }

    public static int getCurrentIndex(ItemDeatils deatils) {
        return deatils.currentIndex;
    }

    public static int setCurrentIndex(ItemDeatils deatils, int index) {
        deatils.currentIndex = index;
        return index;
    }

    public static Banner getAdBanner(ItemDeatils deatils) {
        return deatils.adBanner;
    }

    public static int getWritePermissionRequest(ItemDeatils deatils) {
        return deatils.writePermissionRequest;
    }

    public static void showItemOf(ItemDeatils deatils, Item item) {
        deatils.showItem(item);
    }

    public static boolean setSavePending(ItemDeatils deatils, boolean pending) {
        deatils.savePending = pending;
        return pending;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.item_details);
        activity = this;
        mainImage = findViewById(R.id.image);
        // With four cores this gives a fixed pool of eight threads. Core and maximum sizes are
        // equal and the queue is unbounded, so extra tasks wait in the queue rather than adding
        // threads, and the 60 second keep-alive never trims core threads.
        int NUMBER_OF_CORES = Runtime.getRuntime().availableProcessors();
        executor = new ThreadPoolExecutor(
                NUMBER_OF_CORES * 2,
                NUMBER_OF_CORES * 2,
                60L,
                TimeUnit.SECONDS,
                new LinkedBlockingQueue<Runnable>());
        findViewById(R.id.share_img).setOnClickListener(this);
        favButton = findViewById(R.id.fav_img);
        favButton.setOnClickListener(this);

        adBanner = findViewById(R.id.addView);

        // Both extras come from ItemList.onItemClick: "items" is the grid's list and "position" is
        // the tapped cell. The position must be a valid index, or items.get throws.
        Bundle b = getIntent().getExtras();
        items = b.getParcelableArrayList("items");
        if (items != null) {
            Log.d("listis", "" + items.toString());
        }
        position = getIntent().getExtras().getInt("position");
        currentIndex = position;
        Item item = items.get(currentIndex);
        // favDbHelper and the two views must exist before showItem, which reads favourites and
        // draws into mainImage and favButton.
        favDbHelper = new FavouritesDatabase(this);
        permissionPrefs = getSharedPreferences("permissionStatus", Context.MODE_PRIVATE);
        showItem(item);

        // A daemon timer does not keep the process alive; it is cancelled in onBackPressed and
        // when the screen is destroyed.
        timer = new Timer(true);
        timer.scheduleAtFixedRate(new DetailsTimerTask(this), 1000, 1000);
        mainImage.setOnTouchListener(new ItemNavigator(this, this));
    }

    @Override
    public void onResume() {
        super.onResume();
        // A new DetailsDelayThread starts on every resume, including the first one after onCreate.
        new DetailsDelayThread(this).start();
    }

    @Override
    public boolean handleMessage(Message message) {
        // Only completion messages are handled. For "Thread Completed a.png" the name is "a.png",
        // read from the private imageDir directory, the same one ItemList scans when offline. A
        // missing file ends in a logged IOException and keeps the current image; an undecodable
        // one gives a null bitmap, which clears the view.
        if (message.obj.toString().contains("Thread Completed")) {
            String fileName = message.obj.toString().replace("Thread Completed ", "");
            ContextWrapper cw = new ContextWrapper(getApplicationContext());
            File directory = cw.getDir("imageDir", Context.MODE_PRIVATE);
            Bitmap bitmap;
            try {
                File f = new File(directory, fileName);
                FileInputStream in = new FileInputStream(f);
                bitmap = BitmapFactory.decodeStream(in);
                in.close();
                mainImage.setImageBitmap(bitmap);
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        // Returning false lets the Handler's own handleMessage run as well.
        return false;
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.share_img:
                // The share path starts with the write storage check; when it is denied the write
                // permission is requested and nothing is shared on this tap.
                int permissionCheck = ContextCompat.checkSelfPermission(getApplicationContext(), Manifest.permission.WRITE_EXTERNAL_STORAGE);
                // Below API 23 no runtime request exists, so a denied check does nothing on this
                // tap.
                if (permissionCheck == PackageManager.PERMISSION_DENIED) {
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                        ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, writePermissionRequest);
                    }
                } else {
                    // sharing stays true until the end of this branch, so saveBitmap does not show
                    // the saved-location toast for a file being shared.
                    sharing = true;
                    screenshotSaved = false;
                    if (ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                        // We don't have permission so prompt the user
                        if (ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                            AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(this);
                            dialogBuilder.setTitle(getResources().getString(R.string.storage_permission_title));
                            dialogBuilder.setMessage(getResources().getString(R.string.storage_permission_msg));
                            dialogBuilder.setPositiveButton(
                                    getResources().getString(R.string.storage_permission_grant),
                                    new PermissionOkListener(this));
                            dialogBuilder.setNegativeButton(
                                    getResources().getString(R.string.storage_permission_cancel),
                                    new DetailsCancelListener(this));
                            dialogBuilder.show();
                        } else if (permissionPrefs.getBoolean(Manifest.permission.WRITE_EXTERNAL_STORAGE, false)) {
                            // The permission has been asked for before
                            AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(this);
                            dialogBuilder.setTitle(getResources().getString(R.string.storage_permission_title));
                            dialogBuilder.setMessage(getResources().getString(R.string.storage_permission_msg));
                            dialogBuilder.setPositiveButton(
                                    getResources().getString(R.string.storage_permission_grant),
                                    new SettingsOpenListener(this));
                            dialogBuilder.setNegativeButton(
                                    getResources().getString(R.string.storage_permission_cancel),
                                    new ItemCancelListener(this));
                            dialogBuilder.show();
                        } else {
                            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, writePermissionRequest);
                        }
                        // The flag is written after whichever prompt was chosen. On a later denied
                        // tap with no rationale to show, the settings dialog branch runs instead
                        // of a fresh request.
                        SharedPreferences.Editor editor = permissionPrefs.edit();
                        editor.putBoolean(Manifest.permission.WRITE_EXTERNAL_STORAGE, true);
                        editor.commit();
                    } else {
                        // Runs synchronously on this thread, so screenshotSaved holds its final
                        // value by the check below.
                        saveScreenshot();
                    }
                    // screenshotSaved is cleared above, so only an image saved on this tap is
                    // shared.
                    if (screenshotSaved) {
                        shareImage();
                    }
                    sharing = false;
                }
                break;
            case R.id.fav_img:
                // The favourite key is the item's file name, the same value showItem looks for in
                // the list.
                String currentItem = items.get(currentIndex).fileName;
                favourites = favDbHelper.getFavourites();
                // A null or empty list cannot contain the name, so it is added and the filled icon
                // is shown.
                if (favourites == null || favourites.size() == 0) {
                    favDbHelper.addFavourite(currentItem);
                    favButton.invalidate();
                    favButton.setImageDrawable(getResources().getDrawable(R.drawable.liked));
                } else {
                    if (favourites.contains(currentItem)) {
                        // Removal goes straight to the database: rows whose name column equals the
                        // file name are deleted, then the handle is closed.
                        SQLiteDatabase db = favDbHelper.getWritableDatabase();
                        // table name and condition
                        db.delete("favourits", "name = ? ", new String[]{currentItem});
                        db.close();
                        favButton.invalidate();
                        favButton.setImageDrawable(getResources().getDrawable(R.drawable.like));
                    } else {
                        favDbHelper.addFavourite(currentItem);
                        favButton.invalidate();
                        favButton.setImageDrawable(getResources().getDrawable(R.drawable.liked));
                    }
                }
                break;
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Only the write request code is checked; every storage request here is made with it.
        if (requestCode == writePermissionRequest) {
            // A grant saves the image but does not share it, because shareImage is called only
            // from the share tap. sharing is false here, so the saved-location toast appears.
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                // User approves the application's request
                saveScreenshot();
            } else {
                // After a denial, a rationale dialog is offered while the system still allows
                // asking; otherwise only a toast reports that the permission could not be
                // obtained.
                if (ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                    // User has denied the application's request
                    AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(this);
                    dialogBuilder.setTitle(getResources().getString(R.string.storage_permission_title));
                    dialogBuilder.setMessage(getResources().getString(R.string.storage_permission_msg));
                    dialogBuilder.setPositiveButton(
                            getResources().getString(R.string.storage_permission_grant),
                            new PermissionRetryListener(this));
                    dialogBuilder.setNegativeButton(
                            getResources().getString(R.string.storage_permission_cancel),
                            new DialogDismissListener(this));
                    dialogBuilder.show();
                } else {
                    Toast.makeText(getBaseContext(), getResources().getString(R.string.unable_to_get_permission), Toast.LENGTH_LONG).show();
                }
            }
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        // Only request 101 is handled. The result code and intent are ignored, so whether the
        // image is saved depends on the permission state alone.
        if (requestCode == 101) {
            int permissionCheck = ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE);
            if (permissionCheck == PackageManager.PERMISSION_GRANTED) {
                // Permission was granted
                saveScreenshot();
            }
        }
    }

    @Override
    public void onPostResume() {
        super.onPostResume();
        // Runs after each resume, so a permission granted while this screen was in the background
        // is picked up here when savePending is set.
        if (savePending) {
            int permissionCheck = ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE);
            // Check if the permission was granted
            if (permissionCheck == PackageManager.PERMISSION_GRANTED) {
                // Permission was granted
                saveScreenshot();
            }
        }
    }

    @Override
    public void onBackPressed() {
        // The timer ticks once a second, so the ad shows only after more than 30 seconds on this
        // screen; the count is reset on every back press.
        if (timerTicks > 30) {
            StartAppAd.onBackPressed(this);
        }
        timerTicks = 0;
        timer.cancel();
        super.onBackPressed();
    }

    @Override
    public void onDestroy() {
        // The timer may already be cancelled by onBackPressed; a second Timer.cancel has no
        // effect. shutdown lets queued downloads run but rejects new tasks, so showItem must not
        // run after this.
        timer.cancel();
        executor.shutdown();
        super.onDestroy();
    }

    public void shareImage() {
        Intent shareIntent = new Intent(Intent.ACTION_SEND);
        shareIntent.setType("image/*");
        shareIntent.putExtra(Intent.EXTRA_SUBJECT, getResources().getString(R.string.app_name));
        // shareUri comes from the last successful saveBitmap call.
        shareIntent.putExtra(Intent.EXTRA_STREAM, shareUri);
        // Html.fromHtml turns the two br tags into line breaks, and the string concatenation below
        // keeps only its plain text, so the app link follows after a blank line.
        String text = getResources().getString(R.string.share_one) + getResources().getString(R.string.app_name) + getResources().getString(R.string.share_two) + "<br><br>";
        shareIntent.putExtra(Intent.EXTRA_TEXT, Html.fromHtml(text) + getResources().getString(R.string.app_link));
        Log.e("Link", "" + shareUri);
        startActivity(Intent.createChooser(shareIntent, getResources().getString(R.string.share_via)));
    }

    public final void showItem(Item item) {
        final String fileName = item.fileName;
        // The source check ignores case. Asset items load synchronously from assets/images, the
        // folder ItemList lists; a missing or unreadable file clears the image.
        if (item.source.equalsIgnoreCase("assets")) {
            try {
                InputStream in = activity.getAssets().open("images/" + fileName);
                mainImage.setImageDrawable(Drawable.createFromStream(in, null));
                in.close();
            } catch (final IOException e) {
                mainImage.setImageDrawable(null);
            }
        } else {
            // Every other source goes to ImageDownloadTask on the pool with id 0. The Handler is
            // bound to the calling thread's looper, so when showItem runs on the main thread the
            // completion reaches handleMessage there.
            final ImageDownloadTask task = new ImageDownloadTask(0, fileName, new Handler(this), ItemDeatils.this);
            executor.execute(task);
        }
        // The icon is filled only when the file name is in the list; an empty list and a missing
        // name both give the outline icon.
        favourites = favDbHelper.getFavourites();
        if (favourites.size() == 0) {
            favButton.invalidate();
            favButton.setImageDrawable(getResources().getDrawable(R.drawable.like));
        } else {
            if (favourites.contains(fileName)) {
                favButton.invalidate();
                favButton.setImageDrawable(getResources().getDrawable(R.drawable.liked));
            } else {
                favButton.invalidate();
                favButton.setImageDrawable(getResources().getDrawable(R.drawable.like));
            }
        }
    }

    public final void saveScreenshot() {

        // The name is the current time in milliseconds; at 12345 it becomes nailPaints_12345.jpg.
        // A second save in the same millisecond writes to the same file.
        String screenShotName = "" + (new Date()).getTime();
        try {
            // Any failure ends in the catch and marks the save as failed. That covers a null
            // drawable after a failed asset load, a drawable that is not a BitmapDrawable, and the
            // exception saveBitmap throws.
            Bitmap bitmap = ((BitmapDrawable) mainImage.getDrawable()).getBitmap();
            saveBitmap(bitmap, "nailPaints_" + screenShotName + ".jpg");
            screenshotSaved = true;
        } catch (Exception e) {
            e.printStackTrace();
            screenshotSaved = false;
        }
    }

    public void saveBitmap(Bitmap bitmap, String filename) {
        // The file goes to a Screenshots folder at the root of external storage, which is why the
        // write permission is checked first. A failed mkdirs is not checked here and surfaces as a
        // write error below.
        String savedImagePath = Environment.getExternalStorageDirectory()
                .getAbsolutePath()
                + "/Screenshots";
        File dir = new File(savedImagePath);
        if (!dir.exists()) dir.mkdirs();

        File output = new File(savedImagePath, filename);
        // From API 24 a file URI cannot be handed to another app. So the content URI is built the
        // way FileProvider would build it: the configured root with the longest path prefix of the
        // file's canonical path is chosen, and the rest becomes the relative path.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            FileProvider.SimplePathStrategy pathStrategy = FileProvider.getPathStrategy(this, "welvirex.nailpolish.provider");
            String path;
            String name;
            try {
                String canonicalPath = output.getCanonicalPath();
                Map.Entry<String, File> mostSpecific = null;
                for (Map.Entry<String, File> root : pathStrategy.mRoots.entrySet()) {
                    final String rootPath = root.getValue().getPath();
                    // If roots at /a and /a/Screenshots both prefix /a/Screenshots/x.jpg, the
                    // second one wins because its path is longer.
                    if (canonicalPath.startsWith(rootPath) &&
                            (mostSpecific == null ||
                                    rootPath.length() > mostSpecific.getValue().getPath().length())) {
                        mostSpecific = root;
                    }
                }

                // A missing root throws before anything is written; saveScreenshot catches it and
                // the share is dropped.
                if (mostSpecific == null) {
                    throw new IllegalArgumentException("Failed to find configured root that contains "
                            + canonicalPath);
                }

                final String rootPath = mostSpecific.getValue().getPath();
                // Example: root /storage/emulated/0 has no trailing slash, so for
                // /storage/emulated/0/Screenshots/nailPaints_12345.jpg the substring skips the
                // root and the slash, giving Screenshots/nailPaints_12345.jpg.
                if (rootPath.endsWith("/")) {
                    path = canonicalPath.substring(rootPath.length());
                } else {
                    path = canonicalPath.substring(rootPath.length() + 1);
                }
                name = mostSpecific.getKey();
            } catch (IOException e) {
                throw new IllegalArgumentException("Failed to resolve canonical path for "
                        + output);
            }

            // Encode the tag and path separately
            path = Uri.encode(name) + '/' + Uri.encode(path, "/");
            Uri uri = new Uri.Builder().scheme("content")
                    .authority(pathStrategy.mAuthority).encodedPath(path).build();
            this.shareUri = uri;
        } else {
            shareUri = Uri.fromFile(output);
        }
        // shareUri is already set at this point. If the write fails it names an unwritten file,
        // but screenshotSaved stays false, so nothing is shared.
        FileOutputStream outStream = null;
        try {
            outStream = new FileOutputStream(output);
            // PNG is lossless, so the quality value 85 has no effect.
            bitmap.compress(Bitmap.CompressFormat.PNG, 85, outStream);
            outStream.flush();
            outStream.close();
            if (!sharing) {
                Toast.makeText(this, getResources().getString(R.string.saved_at_location) + output.getPath(), Toast.LENGTH_SHORT).show();
            }

        } catch (Exception e) {
            e.printStackTrace();
            try {
                if (outStream != null) outStream.close();
            } catch (IOException closeError) {
                closeError.printStackTrace();
            }
            // Rethrown so that saveScreenshot marks the save as failed.
            throw new IllegalStateException("Failed to write " + output, e);
        }
    }

}
