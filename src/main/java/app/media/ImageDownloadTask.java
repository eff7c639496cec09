/*
 * Fetches one image by id into the app-private imageDir directory and reports the outcome through
 * a Handler, for use on a worker thread. If a file named after the id already exists, no download
 * is attempted. Otherwise it buffers the HTTP response in memory, reads the image bounds, picks a
 * power-of-two sample size that shrinks large images toward about 100 pixels, and saves the result
 * as PNG. Each branch of run ends by sending one message whose what is the task's index and whose
 * obj is a status string naming the id.
 */
package app.media;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.util.Log;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class ImageDownloadTask implements Runnable {

    /**
     * Sent back as the message's what field, so the receiving Handler can tell tasks apart.
     */
    public int index;
    public Handler handler;
    public String imageId;
    public Activity activity;
    public ImageDownloadTask(int index, String imageId, Handler handler, Activity activity){
        this.index = index;
        this.handler = handler;
        this.imageId = imageId;
        this.activity = activity;
    }

    /**
     * obtainMessage(what, obj) puts index in what and the status text in obj, then delivers it on
     * the Handler's thread.
     */
    public void sendResult(int index, String result){
        handler.obtainMessage(index, result).sendToTarget();
    }

    public void run() {
        Log.i("AM_LongThread", "Starting Thread : " + index);

        ContextWrapper cw = new ContextWrapper(activity.getApplicationContext());
        File directory = cw.getDir("imageDir", Context.MODE_PRIVATE);
        File file = new File(directory, imageId);

        // An existing file counts as success without checking its content.
        if(!file.exists()) {
            String apiUrl = "https://drive.google.com/uc?id=1" + imageId;
            InputStream is = null;
            InputStream byteArrayInput = null;
            Bitmap bitmap = null;
            HttpURLConnection conn = null;
            try {
                URL url = new URL(apiUrl);
                conn = (HttpURLConnection) url.openConnection();
                // Both connecting and reading give up after 30 seconds; a timeout lands in the
                // catch below and leaves bitmap null.
                conn.setConnectTimeout(30000);
                conn.setReadTimeout(30000);
                conn.setInstanceFollowRedirects(true);
                is = conn.getInputStream();
                // Read the whole response into memory

                ByteArrayOutputStream bos = new ByteArrayOutputStream();
                byte[] chunk = new byte[1024];
                int bytesRead;
                while((bytesRead = is.read(chunk)) != -1)
                {
                    bos.write(chunk, 0, bytesRead);
                }

                byte[] body = bos.toByteArray();
                // A second stream over the same bytes feeds the final decode, because the network
                // stream can only be read once.
                byteArrayInput = new ByteArrayInputStream(body);

                final BitmapFactory.Options options = new BitmapFactory.Options();
                options.inJustDecodeBounds = true;
                // The bounds pass reads the buffered bytes, since the loop above has drained the
                // network stream.
                BitmapFactory.decodeByteArray(body, 0, body.length, options);
                // Calculate inSampleSize
                options.inSampleSize = 1;
                final int height = options.outHeight;
                final int width = options.outWidth;
                // Example: a 1000x800 image gives halves 500 and 400; inSampleSize doubles to 2
                // (250 and 200 are still over 100), then to 4, and stops because 400/4 is 100, not
                // over it, so the image decodes at about 250x200. Images no larger than 100 on
                // both sides keep a sample size of 1.
                if (height > 100 || width > 100) {
                    final int halfHeight = height / 2;
                    final int halfWidth = width / 2;

                    // Calculate the largest inSampleSize value that is a power of 2 and keeps both
                    // height and width larger than the requested height and width.
                    while ((halfHeight / options.inSampleSize) > 100
                            && (halfWidth / options.inSampleSize) > 100) {
                        options.inSampleSize *= 2;
                    }
                }

                // Without this reset the second decode would again return only bounds, and bitmap
                // would stay null.
                options.inJustDecodeBounds = false;

                bitmap = BitmapFactory.decodeStream(byteArrayInput, null, options);
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                if (conn != null) {
                    conn.disconnect();
                }
                try {
                    if (is != null) {
                        is.close();
                    }
                    if (byteArrayInput != null) {
                        byteArrayInput.close();
                    }
                } catch (IOException e) {
                    Log.e("AM_LongThread", "Error in when close the inputstream." + e);
                }
            }

            // A null bitmap also covers bytes that the decoder could not read as an image.
            if (bitmap != null) {
                FileOutputStream fos = null;
                boolean writeSuccess;
                try {
                    fos = new FileOutputStream(file);
                    // PNG is lossless and ignores the quality argument, so the file holds the
                    // downsampled bitmap exactly.
                    bitmap.compress(Bitmap.CompressFormat.PNG, 100, fos);
                    writeSuccess = true;
                } catch (Exception e) {
                    writeSuccess = false;
                    e.printStackTrace();
                } finally {
                    try {
                        if (fos != null) {
                            fos.close();
                        }
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }


                if (writeSuccess) {
                    sendResult(index, "Thread Completed " + imageId);
                } else {
                    sendResult(index, "Thread Failed " + imageId);
                }
            } else {
                sendResult(index, "Thread Failed " + imageId);
            }
        } else {
            sendResult(index, "Thread Completed " + imageId);
        }
        Log.i("AM_LongThread", "Thread Completed "+index);
    }
}
