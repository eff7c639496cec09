/*
 * Gives an AdapterView one image row per Item and picks where each picture loads from by the
 * item's source. Items whose source equals "assets", ignoring case, are read from the app's assets
 * under images/. Any other source is read by file name from the app-private imageDir directory. A
 * row the list passes back for reuse is reused, so each call sets the image again. getItem returns
 * null and getItemId returns 0 for every index, so callers read the items list directly.
 */
package app.media;

import welvirex.nailpolish.R;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.res.AssetManager;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;

public class ImageListAdapter extends BaseAdapter {

    public Activity activity;
    public ArrayList<Item> items;

    public ImageListAdapter(ArrayList<Item> itemsReference,Activity a){
        items=itemsReference;
        activity=a;
    }
    public int getCount() {
        return items.size();
    }

    public Object getItem(int index) {
        return null;
    }

    public long getItemId(int index) {
        return 0;
    }

    public View getView(int index, View view, ViewGroup parent) {
        // A new row is inflated only when no recycled row is passed in; otherwise the given view
        // is reused.
        if(view==null){
            LayoutInflater inflater=activity.getLayoutInflater();
            view=inflater.inflate(R.layout.item_view,null);
        }

        ImageView img=view.findViewById(R.id.mvi_img_id);
        Item item=items.get(index);
        String source=item.source;
        String name=item.fileName;
        // source must be non-null because equalsIgnoreCase is called on it; "Assets" and "ASSETS"
        // both match.
        if(source.equalsIgnoreCase("assets")){
            AssetManager am = activity.getAssets();
            InputStream inputStream;
            try {
                // For example, fileName "a.png" opens the asset path images/a.png.
                inputStream = am.open("images/" + name);
                img.setImageDrawable(Drawable.createFromStream(inputStream, null));
                inputStream.close();
            } catch (IOException e) {

            }
        }
        else{
            ContextWrapper cw = new ContextWrapper(activity.getApplicationContext());
            // getDir creates the private app_imageDir folder if it does not exist; MODE_PRIVATE
            // limits it to this app.
            File directory = cw.getDir("imageDir", Context.MODE_PRIVATE);
            try {
                File f = new File(directory, name);
                FileInputStream in = new FileInputStream(f);
                // decodeStream returns null for data it cannot decode, which leaves the image
                // empty.
                img.setImageBitmap(BitmapFactory.decodeStream(in));
                in.close();
            } catch (IOException e) {
                e.printStackTrace();
                // A recycled row would otherwise keep the picture of the item it showed before.
                img.setImageDrawable(null);
            }
        }
        return view;
    }
}
