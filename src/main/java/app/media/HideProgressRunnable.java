/*
 * Hides the ItemList download status layout with GONE, which also gives up its space in the
 * layout. It touches a view, so it must run on the UI thread.
 */
package app.media;

import welvirex.nailpolish.ItemList;

import android.view.View;

public class HideProgressRunnable implements Runnable {
    public final ItemList list;

    public HideProgressRunnable(ItemList listRef){
        list=listRef;
    }
    public void run() {
        list.downloadStatusLayout.setVisibility(View.GONE);

    }
}
