/*
 * Lists favourite file names from FavouritesDatabase in a grid and switches to an empty-state view
 * when there are none. onCreate only binds the views and the store. The names, the Item objects
 * and the adapter are rebuilt in each onResume, which also starts a DelayedShowThread. Tapping a
 * cell opens ItemDeatils with the tapped position and the full item list.
 */
package welvirex.nailpolish;

import app.media.DelayedShowThread;
import app.media.FavouritesClickListener;
import app.media.FavouritesDatabase;
import app.media.ImageListAdapter;
import app.media.Item;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.LinearLayout;

import com.startapp.android.publish.ads.banner.Banner;

import java.util.ArrayList;

public class Favourits extends Activity implements AdapterView.OnItemClickListener {
    public GridView gridView;
    public LinearLayout emptyView;
    
    public FavouritesDatabase favouritesStore;
    public ArrayList<String> favourites;
    
    /**
     * Set by onResume and read by onItemClick, which sends the whole list to the detail screen.
     */
    public ArrayList<Item> items;

    public Banner banner;
    
    /**
     * Returns the banner found in onCreate; it is null before onCreate runs.
     */
    public static Banner getBanner(Favourits context) {
    	return context.banner;
    }
    
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.favourits);
        
        this.gridView = findViewById(R.id.gridview);
        this.emptyView = findViewById(R.id.no_favs);
        
        banner = findViewById(R.id.addView);
        
        this.favouritesStore = new FavouritesDatabase(this);
        
        findViewById(R.id.get_fav_btn).setOnClickListener(new FavouritesClickListener(this));
    }

    public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
        Intent intent = new Intent(this, ItemDeatils.class);
        // position indexes the same items list that is sent in the bundle, so both follow the
        // grid's order.
        intent.putExtra("position", position);
        Bundle bundle = new Bundle();
        bundle.putParcelableArrayList("items", items);
        intent.putExtras(bundle);
        startActivity(intent);
        Log.d("DEV_USER", "position" + position);
    }

    @Override
    public void onResume() {
        super.onResume();
        
        	// The store is read on every resume, so the grid follows changes made while this
        	// screen was hidden.
        	favourites = this.favouritesStore.getFavourites();

        // A null result and an empty list both show the empty view.
        if(favourites != null && favourites.size() != 0) {
        	emptyView.setVisibility(View.GONE);
        	gridView.setVisibility(View.VISIBLE);

        	// just populating an ArrayList with Item instances, using the file-names retrieved as favourites
            ArrayList<Item> items = new ArrayList<Item>();
            // Example: a 5-character name becomes an assets item and an 8-character name a storage
            // item; a name of exactly 7 counts as assets.
            for (String fileName : favourites) {
                Item item = new Item();
                item.fileName = fileName;
                // names longer than 7 characters are taken as stored files, shorter ones as assets
                if(fileName.length() > 7) item.source = "storage";
                else item.source = "assets";
                items.add(item);
            }
            this.items = items;

            // set-up the grid view with the adapter and the data
            gridView.setAdapter(new ImageListAdapter(items, this));
            // also register a listener for the click-events on the items in the GridView
            gridView.setOnItemClickListener(this);

        } else {
        	gridView.setVisibility(View.GONE);
        	emptyView.setVisibility(View.VISIBLE);
        }
        
        // A new thread is started on each resume, in the empty case as well.
        new DelayedShowThread(this).start();
    }
}
