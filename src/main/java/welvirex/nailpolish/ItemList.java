/*
 * Builds a grid of images. onCreate lists the bundled asset images, then runs a connectivity
 * check. When it passes, one ImageDownloadTask per name in the string array is queued on a local
 * pool. Each task reports back through handleMessage, which counts finished and failed downloads,
 * moves the progress bar and status text, and puts each finished image at the front of the list.
 * Without a connection, files already in the private imageDir directory are added instead. Tapping
 * a cell opens ItemDeatils with the whole list and the tapped position.
 */
package welvirex.nailpolish;

import app.media.DelayedPostRunnable;
import app.media.HideProgressRunnable;
import app.media.ImageDownloadTask;
import app.media.ImageListAdapter;
import app.media.Item;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.content.res.AssetManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.os.StrictMode;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.io.File;
import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

/**
 * Activity showing a grid of thumbnails.
 * Downloads images and displays them in the GridView.
 */

public class ItemList extends Activity implements Handler.Callback, AdapterView.OnItemClickListener {
    public TextView statusText;
    public ProgressBar progressBar;
    public int downloadedCount = 0;
    /**
     * A float, so the percentage below is not integer division. It starts at 50 and both branches
     * of onCreate replace it with the array length before any report arrives.
     */
    public float totalCount = 50;
    public ArrayList<Item> items;
    public ImageListAdapter itemAdapter;

    public RelativeLayout downloadStatusLayout;

    /**
     * The text is set at once; the hiding work is handed to DelayedPostRunnable with a Handler on
     * the main looper.
     */
    public final void showStatus(String status)
    {
        statusText.setText(status);
        Handler delayHandler = new Handler(Looper.getMainLooper());
        HideProgressRunnable hideProgressRunnable = new HideProgressRunnable(
                this);
        runOnUiThread(new DelayedPostRunnable(this, delayHandler, hideProgressRunnable));
    }

    @Override
    public boolean handleMessage(Message message) {
        // Successes and failures share one counter. With 40 names, the 10th report gives 10 / 40 *
        // 100 = 25, and the 40th gives 100, which sets a final status. That status depends only on
        // the kind of the last report: if it failed, the failure text shows even after 39
        // successes.
        if (message.obj.toString().contains("Thread Completed")) {
            downloadedCount++;
            float percent = downloadedCount / totalCount * 100;
            progressBar.setProgress((int) percent);
            String fileName = message.obj.toString().replace("Thread Completed ", "");
            Item item = new Item();
            item.fileName = fileName;
            item.source = "storage";
            // Each finished image goes to index 0, ahead of the assets, so the newest download
            // appears first.
            items.add(0, item);
            itemAdapter.notifyDataSetChanged();
            if (percent < 100) {
                statusText.setText(getResources().getString(R.string.downloading) + downloadedCount + "/" + (int) totalCount + "]");
            } else {
                showStatus(getResources().getString(R.string.app_updated));
            }
        } else if (message.obj.toString().contains("Thread Failed")) {
            downloadedCount++;
            float percent = downloadedCount / totalCount * 100;
            progressBar.setProgress((int) percent);
            if (percent < 100) {
                statusText.setText("Failed [" + downloadedCount + "/" + (int) totalCount + "]");
            } else {
                showStatus(getResources().getString(R.string.download_failed));
            }
        } else {
            // Any other message text is shown as it arrives.
            statusText.setText(message.obj.toString());
        }
        // Returning true marks the message handled, so the Handler's own handleMessage is skipped.
        return true;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.item_list);
        statusText = findViewById(R.id.tvDownloadCount);
        progressBar = findViewById(R.id.progressBar);
        downloadStatusLayout = findViewById(R.id.download_status);

        GridView grid = findViewById(R.id.gridview);
        items = new ArrayList<>();
        AssetManager am = getAssets();
        try {
            // Names containing any of the three strings are only logged. Every other entry under
            // assets/images becomes an assets item, and a failed listing leaves the grid without
            // assets.
            for (String fileName : am.list("images")) {
                if(fileName.contains("android-logo-mask.png") || fileName.contains("android-logo-shine.png") || fileName.contains("clock64.png")){
                    Log.d("ROWAN", fileName);
                }else{
                    Item item = new Item();
                    item.fileName = fileName;
                    item.source = "assets";
                    items.add(item);
                }
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        itemAdapter = new ImageListAdapter(items, this);
        grid.setAdapter(itemAdapter);
        grid.setOnItemClickListener(this);
        int NUMBER_OF_CORES = Runtime.getRuntime().availableProcessors();
        // This pool is local; once the downloads are queued it is shut down, so its threads end
        // when the queue is done.
        ThreadPoolExecutor executor = new ThreadPoolExecutor(
                NUMBER_OF_CORES * 2,
                NUMBER_OF_CORES * 2,
                60L,
                TimeUnit.SECONDS,
                new LinkedBlockingQueue<Runnable>());
        // Check if the device is connected to an Internet connection
        boolean isConnected = false;
        // First, a local check: only an active network that is connected or connecting goes on to
        // the HTTP probe.
        ConnectivityManager connectivityManager = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        //we are connected to a network
        NetworkInfo netInfo = connectivityManager.getActiveNetworkInfo();
        if (netInfo != null && netInfo.isConnectedOrConnecting()) {
            isConnected = true;
        }
        if (isConnected) {
            // Allowing every operation on this thread lets the network check below run on the main
            // thread; it blocks onCreate for up to the 1500 ms connect timeout, and as long again
            // while the response is read.
            StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
            StrictMode.setThreadPolicy(policy);
            // Reset so that only a confirmed probe marks the device online.
            isConnected = false;
            ConnectivityManager cm =
                    (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo activeNetwork = cm.getActiveNetworkInfo();
            if (null != activeNetwork && activeNetwork.isConnected()) {
                try {
                    URL url = new URL("http://clients3.google.com/generate_204");
                    HttpURLConnection urlc = (HttpURLConnection) url.openConnection();
                    urlc.setRequestProperty("User-Agent", "Android");
                    urlc.setRequestProperty("Connection", "close");
                    urlc.setConnectTimeout(1500);
                    urlc.setReadTimeout(1500);
                    urlc.connect();
                    // Online only for a 204 reply with an empty body. Any other status or body, or
                    // any IOException such as a timeout, takes the offline branch.
                    isConnected = (urlc.getResponseCode() == 204 &&
                            urlc.getContentLength() == 0);
                    urlc.disconnect();
                } catch (IOException e) {
                    Log.i("warning", "Error checking internet connection", e);
                }
            }
        }
        if (isConnected) {
            String[] arr = getResources().getStringArray(R.array.arr);
            // The count becomes the number of names, so the progress reaches 100 only after every
            // task has reported. Each task gets its array index as its id.
            totalCount = arr.length;
            for (int i = 0; i < arr.length; i++) {
                String fileName = arr[i];
                ImageDownloadTask task = new ImageDownloadTask(i, fileName, new Handler(this), ItemList.this);
                executor.execute(task);
            }
            executor.shutdown();
            statusText.setText(getResources().getString(R.string.download_start));
        }else {
            // Offline, the status asks for a connection. Each name whose file already exists in
            // imageDir becomes a storage item, and these go before the assets in array order.
            showStatus(getResources().getString(R.string.connect_internet));
            ArrayList<Item> newItems = new ArrayList<>();
            String[] arr = getResources().getStringArray(R.array.arr);
            totalCount = arr.length;
            for (int i = 0; i < arr.length; i++) {
                File file;
                String fileName = arr[i];
                Item item = null;
                ContextWrapper cw = new ContextWrapper(getApplicationContext());
                File directory = cw.getDir("imageDir", Context.MODE_PRIVATE);
                try {
                    file = new File(directory, fileName);
                    if (file.exists()) {
                        item = new Item();
                        item.fileName = fileName;
                        item.source = "storage";
                        newItems.add(item);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            items.addAll(0, newItems);
            itemAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View clickedView, int position, long id) {
        // The whole list goes along as parcelables with the tapped index, under the "items" and
        // "position" keys that ItemDeatils reads.
        Intent in = new Intent(this, ItemDeatils.class);
        in.putExtra("position", position);
        Bundle bundle = new Bundle();
        bundle.putParcelableArrayList("items", items);
        in.putExtras(bundle);
        startActivity(in);
        Log.d("ROWAN", "position" + position);
    }
}
