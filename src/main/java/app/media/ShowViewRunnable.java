/*
 * Posted by DelayedShowThread to the UI thread. It makes the favourites screen's banner visible,
 * reaching the activity through the owning thread's favourites field.
 */
package app.media;

import welvirex.nailpolish.Favourits;

import android.view.View;

public class ShowViewRunnable implements Runnable {
    public final DelayedShowThread owner;

    public ShowViewRunnable(DelayedShowThread ownerInstance){
        owner=ownerInstance;
    }

    public void run() {
        Favourits.getBanner(owner.favourites).setVisibility(View.VISIBLE);
    }
}
