package app.media;

import welvirex.nailpolish.OtherApps;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import java.util.ArrayList;

/**
 * Handles taps on the other-apps list by opening the chosen entry's url with an ACTION_VIEW
 * intent, so the system picks the app that shows it. A long click does nothing.
 */
public class OtherAppsClickListener implements OtherApps.AppClickListener{
    public final ArrayList<OtherApps.AppItem> items;
    public final OtherApps apps;

    public OtherAppsClickListener(OtherApps appsRef, ArrayList<OtherApps.AppItem> itemsRef){
        apps=appsRef;
        items=itemsRef;
    }

    public void onItemClick(View view, int position) {
        // If no installed app can handle the url, startActivity throws ActivityNotFoundException.
        Intent i = new Intent(Intent.ACTION_VIEW);
        // position indexes items, so this list must match the one the adapter displays.
        OtherApps.AppItem item = items.get(position);
        i.setData(Uri.parse(item.url));
        apps.startActivity(i);

    }

    public void onItemLongClick(View view, int position) {

    }
}
