/*
 * Posted by DetailsDelayThread to the UI thread. It makes the details screen's ad banner visible,
 * reaching the activity through the owning thread's details field.
 */
package app.media;

import welvirex.nailpolish.ItemDeatils;

import android.view.View;

public class DetailsShowRunnable implements Runnable {
    public final DetailsDelayThread owner;

    public DetailsShowRunnable(DetailsDelayThread ownerInstance){
        owner=ownerInstance;
    }

    public void run() {
        ItemDeatils.getAdBanner(owner.details).setVisibility(View.VISIBLE);
    }
}
