package app.media;

import welvirex.nailpolish.Favourits;

/**
 * Background thread that waits 1.5 seconds and then hands a ShowViewRunnable to the Favourits
 * activity's UI thread, which makes the banner visible.
 */
public class DelayedShowThread extends Thread{
    public final Favourits favourites;

    public DelayedShowThread(Favourits favouritesRef){
        favourites=favouritesRef;
    }

    public void run(){
        try {
            // An interrupt only ends the wait early; the banner is still shown.
            Thread.sleep(1500);
        }
        catch(InterruptedException ex){
        }
        // View changes must happen on the UI thread, so the work is posted there rather than done
        // on this thread.
        favourites.runOnUiThread(new ShowViewRunnable(this));
    }

}
